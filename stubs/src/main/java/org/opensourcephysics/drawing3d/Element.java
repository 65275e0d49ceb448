/*
 * Stand-in for the runtime library's 3D elements (no real renderer here): the base of what a
 * DrawingPanel3D draws, with its position and size in the frame of its group.
 */
package org.opensourcephysics.drawing3d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.function.Consumer;

public abstract class Element {
  public double x, y, z, sizeX = 0.1, sizeY = 0.1;
  public boolean visible = true, draggable;
  public Color fillColor = Color.BLUE, lineColor = Color.BLACK;
  public float lineWidth = 1;
  /** Told of each drag (false) and of the release (true) of this element by the user */
  public Consumer<Boolean> interaction;
  Group group;

  /** Visible, and so are its groups */
  boolean isShown() {
    return visible && (group == null || group.isShown());
  }

  abstract void draw(Graphics2D g, DrawingPanel3D panel);
}
