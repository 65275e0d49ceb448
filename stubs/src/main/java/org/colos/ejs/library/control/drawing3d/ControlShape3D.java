/*
 * Stand-in for the runtime library's ControlShape3D: an ElementShape; dragging it is a gesture on
 * its position, releasing it runs the releaseAction.
 */
package org.colos.ejs.library.control.drawing3d;

import org.opensourcephysics.drawing3d.ElementShape;

public class ControlShape3D extends ControlElement3D {
  @Override
  protected Object createObject() {
    ElementShape shape = new ElementShape();
    shape.interaction = released -> {
      if (released) gesture(null, null, "releaseAction");
      else gesture("position", new double[] {shape.x, shape.y, shape.z}, null);
    };
    return shape;
  }

  @Override
  protected void set(String property, Object value) {
    if (property.equals("position") && value instanceof double[]) {
      double[] position = (double[]) value;
      ElementShape shape = (ElementShape) getObject();
      shape.x = position[0];
      shape.y = position[1];
      shape.z = position[2];
    } else {
      super.set(property, value);
    }
  }
}
