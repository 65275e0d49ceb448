/*
 * Stand-in for the runtime library's ControlRotationY3DTransformation: an AxisRotation about y by
 * its angle, for the group that is its parent.
 */
package org.colos.ejs.library.control.drawing3d.utils;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing3d.utils.transformations.AxisRotation;

public class ControlRotationY3DTransformation extends ControlElement {
  @Override
  protected Object createObject() {
    return new AxisRotation(new double[] {0, 1, 0});
  }

  @Override
  protected void set(String property, Object value) {
    if (property.equals("angle")) ((AxisRotation) getObject()).angle = toDouble(value);
    else super.set(property, value);
  }
}
