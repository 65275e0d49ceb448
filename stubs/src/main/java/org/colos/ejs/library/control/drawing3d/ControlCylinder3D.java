/*
 * Stand-in for the runtime library's ControlCylinder3D: an ElementCylinder.
 */
package org.colos.ejs.library.control.drawing3d;

import org.opensourcephysics.drawing3d.ElementCylinder;

public class ControlCylinder3D extends ControlElement3D {
  @Override
  protected Object createObject() {
    return new ElementCylinder();
  }
}
