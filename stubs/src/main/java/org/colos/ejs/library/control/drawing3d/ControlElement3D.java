/*
 * Stand-in for the runtime library's 3D control elements: the properties every drawing3d element has.
 */
package org.colos.ejs.library.control.drawing3d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing3d.Element;

public abstract class ControlElement3D extends ControlElement {
  @Override
  protected void set(String property, Object value) {
    Element element = (Element) getObject();
    switch (property) {
      case "x":
        element.x = toDouble(value);
        break;
      case "y":
        element.y = toDouble(value);
        break;
      case "z":
        element.z = toDouble(value);
        break;
      case "sizeX":
        element.sizeX = toDouble(value);
        break;
      case "sizeY":
        element.sizeY = toDouble(value);
        break;
      case "visible":
        element.visible = toBoolean(value);
        break;
      case "enabledPosition":
        // Only ENABLED_ANY makes the element draggable in this stub, while the library also allows
        // dragging along one axis for ENABLED_X, ENABLED_Y or ENABLED_Z.
        element.draggable = value.equals("ENABLED_ANY");
        break;
      case "fillColor":
        element.fillColor = toColor(value);
        break;
      case "lineColor":
        element.lineColor = toColor(value);
        break;
      case "lineWidth":
        element.lineWidth = (float) toDouble(value);
        break;
      default:
        super.set(property, value);
    }
  }
}
