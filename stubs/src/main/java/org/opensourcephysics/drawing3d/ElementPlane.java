/*
 * Stand-in for the runtime library's ElementPlane: a filled sizeX by sizeY rectangle centred on its
 * position, in the x-y plane of its group.
 */
package org.opensourcephysics.drawing3d;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

public class ElementPlane extends Element {
  @Override
  void draw(Graphics2D g, DrawingPanel3D panel) {
    Path2D.Double quad = new Path2D.Double();
    double[][] corners = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
    for (double[] c : corners) {
      double[] p = panel.project(this, new double[] {x + c[0] * sizeX / 2, y + c[1] * sizeY / 2, z});
      if (c == corners[0]) quad.moveTo(p[0], p[1]);
      else quad.lineTo(p[0], p[1]);
    }
    g.setColor(fillColor);
    g.fill(quad);
  }
}
