/*
 * Stand-in for the runtime library's ControlDrawingPanel3D: a DrawingPanel3D, repainted at each update.
 */
package org.colos.ejs.library.control.drawing3d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing3d.DrawingPanel3D;
import org.opensourcephysics.drawing3d.Element;

public class ControlDrawingPanel3D extends ControlElement {
  @Override
  protected Object createObject() {
    return new DrawingPanel3D();
  }

  @Override
  protected void set(String property, Object value) {
    DrawingPanel3D panel = (DrawingPanel3D) getObject();
    int axis = "XYZ".indexOf(property.charAt(property.length() - 1));
    if (property.startsWith("minimum")) panel.minimum[axis] = toDouble(value);
    else if (property.startsWith("maximum")) panel.maximum[axis] = toDouble(value);
    else if (property.equals("cameraAzimuth")) panel.cameraAzimuth = toDouble(value);
    else if (property.equals("cameraAltitude")) panel.cameraAltitude = toDouble(value);
    else if (property.equals("foreground")) panel.setForeground(toColor(value));
    else super.set(property, value);
  }

  @Override
  protected void addChild(ControlElement child) {
    ((DrawingPanel3D) getObject()).addElement((Element) child.getObject());
  }

  @Override
  protected void update() {
    super.update();
    ((DrawingPanel3D) getObject()).repaint();
  }
}
