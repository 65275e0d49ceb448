/*
 * Stand-in for the runtime library's VectorField: arrows of the arrays [i][j][k] on the grid
 * minimum..maximum (an axis with one point sits at its middle), coloured by magnitude in levels
 * from colorMinimum to colorMaximum. Zero vectors are not drawn.
 */
package org.opensourcephysics.drawing3d;

import java.awt.Color;
import java.awt.Graphics2D;

public class VectorField extends Element {
  public double[][][] xComponent, yComponent, zComponent, magnitude;
  public final double[] minimum = {-1, -1, -1}, maximum = {1, 1, 1};
  public double colorMinimum, colorMaximum = 1;
  public int levels = 16;
  /** Arrows from p - v/2 to p + v/2, else from p to p + v */
  public boolean centered;

  private double grid(int axis, int index, int count) {
    return count == 1 ? (minimum[axis] + maximum[axis]) / 2
        : minimum[axis] + index * (maximum[axis] - minimum[axis]) / (count - 1);
  }

  @Override
  void draw(Graphics2D g, DrawingPanel3D panel) {
    if (xComponent == null) return;
    double back = centered ? 0.5 : 0;
    for (int i = 0; i < xComponent.length; i++) {
      for (int j = 0; j < xComponent[i].length; j++) {
        for (int k = 0; k < xComponent[i][j].length; k++) {
          double[] v = {xComponent[i][j][k], yComponent[i][j][k], zComponent[i][j][k]};
          if (v[0] == 0 && v[1] == 0 && v[2] == 0) continue;
          double[] p = {grid(0, i, xComponent.length), grid(1, j, xComponent[i].length),
              grid(2, k, xComponent[i][j].length)};
          double[] start = {p[0] - back * v[0], p[1] - back * v[1], p[2] - back * v[2]};
          double[] from = panel.project(this, start);
          double[] to = panel.project(this, new double[] {start[0] + v[0], start[1] + v[1], start[2] + v[2]});
          int level = (int) ((magnitude[i][j][k] - colorMinimum) / (colorMaximum - colorMinimum) * levels);
          level = Math.max(0, Math.min(levels - 1, level));
          g.setColor(Color.getHSBColor(0.7f * (levels - 1 - level) / Math.max(1, levels - 1), 1, 0.9f));
          g.drawLine((int) from[0], (int) from[1], (int) to[0], (int) to[1]);
          double dx = to[0] - from[0], dy = to[1] - from[1], length = Math.hypot(dx, dy);
          if (length < 1) continue;
          dx = Math.min(3, length / 3) * dx / length; // the head
          dy = Math.min(3, length / 3) * dy / length;
          g.drawLine((int) to[0], (int) to[1], (int) (to[0] - 2 * dx + dy), (int) (to[1] - 2 * dy - dx));
          g.drawLine((int) to[0], (int) to[1], (int) (to[0] - 2 * dx - dy), (int) (to[1] - 2 * dy + dx));
        }
      }
    }
  }
}
