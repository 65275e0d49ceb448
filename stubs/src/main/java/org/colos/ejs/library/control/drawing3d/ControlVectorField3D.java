/*
 * Stand-in for the runtime library's ControlVectorField3D: a VectorField.
 */
package org.colos.ejs.library.control.drawing3d;

import org.opensourcephysics.drawing3d.VectorField;

public class ControlVectorField3D extends ControlElement3D {
  @Override
  protected Object createObject() {
    return new VectorField();
  }

  @Override
  protected void set(String property, Object value) {
    VectorField field = (VectorField) getObject();
    int axis = "XYZ".indexOf(property.charAt(property.length() - 1));
    switch (property) {
      case "xcomponent":
        field.xComponent = (double[][][]) value;
        break;
      case "ycomponent":
        field.yComponent = (double[][][]) value;
        break;
      case "zcomponent":
        field.zComponent = (double[][][]) value;
        break;
      case "magnitude":
        field.magnitude = (double[][][]) value;
        break;
      case "minimum":
        field.colorMinimum = toDouble(value);
        break;
      case "maximum":
        field.colorMaximum = toDouble(value);
        break;
      case "levels":
        field.levels = (int) toDouble(value);
        break;
      case "elementposition":
        field.centered = value.equals("CENTERED");
        break;
      default:
        if (property.startsWith("minimum")) field.minimum[axis] = toDouble(value);
        else if (property.startsWith("maximum")) field.maximum[axis] = toDouble(value);
        else super.set(property, value);
    }
  }
}
