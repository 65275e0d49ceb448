/*
 * Stand-in for the runtime library's ElementCylinder: drawn as a filled square.
 */
package org.opensourcephysics.drawing3d;

import java.awt.Graphics2D;

public class ElementCylinder extends Element {
  @Override
  void draw(Graphics2D g, DrawingPanel3D panel) {
    double[] p = panel.project(this, new double[] {x, y, z});
    int size = (int) Math.max(2, sizeX * panel.scale);
    g.setColor(fillColor);
    g.fillRect((int) p[0] - size / 2, (int) p[1] - size / 2, size, size);
  }
}
