/*
 * Stand-in for the runtime library's ControlTrail3D: a MultiTrail that adds its input point at each
 * update while active, and is cleared when the view resets.
 */
package org.colos.ejs.library.control.drawing3d;

import org.opensourcephysics.drawing3d.MultiTrail;

public class ControlTrail3D extends ControlElement3D {
  private final double[] input = new double[3];
  private boolean active = true;

  @Override
  protected Object createObject() {
    return new MultiTrail();
  }

  @Override
  protected void set(String property, Object value) {
    int axis = "XYZ".indexOf(property.charAt(property.length() - 1));
    if (property.startsWith("input")) input[axis] = toDouble(value);
    else if (property.equals("active")) active = toBoolean(value);
    else super.set(property, value);
  }

  @Override
  protected void update() {
    super.update();
    if (active) ((MultiTrail) getObject()).addPoint(input[0], input[1], input[2]);
  }

  @Override
  protected void reset() {
    ((MultiTrail) getObject()).clear();
  }
}
