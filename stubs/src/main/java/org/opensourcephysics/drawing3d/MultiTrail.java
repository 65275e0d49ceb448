/*
 * Stand-in for the runtime library's MultiTrail: a line through the points added, in segments.
 */
package org.opensourcephysics.drawing3d;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiTrail extends Element {
  private final List<List<double[]>> segments = new ArrayList<>();

  /** Adds a point to the last segment, unless it equals the last point */
  public void addPoint(double x, double y, double z) {
    double[] point = {x, y, z};
    if (segments.isEmpty()) segments.add(new ArrayList<>());
    List<double[]> last = segments.get(segments.size() - 1);
    if (last.isEmpty() || !Arrays.equals(last.get(last.size() - 1), point)) last.add(point);
  }

  /** Starts a new segment at the point */
  public void moveToPoint(double x, double y, double z) {
    segments.add(new ArrayList<>());
    addPoint(x, y, z);
  }

  public void clear() {
    segments.clear();
  }

  /** The points of each segment */
  public List<List<double[]>> getSegments() {
    return segments;
  }

  @Override
  void draw(Graphics2D g, DrawingPanel3D panel) {
    g.setColor(lineColor);
    g.setStroke(new BasicStroke(lineWidth));
    for (List<double[]> segment : segments) {
      Path2D.Double line = new Path2D.Double();
      for (double[] point : segment) {
        double[] p = panel.project(this, point);
        if (point == segment.get(0)) line.moveTo(p[0], p[1]);
        else line.lineTo(p[0], p[1]);
      }
      g.draw(line);
    }
    g.setStroke(new BasicStroke());
  }
}
