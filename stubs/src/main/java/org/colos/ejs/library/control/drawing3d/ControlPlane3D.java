/*
 * Stand-in for the runtime library's ControlPlane3D: an ElementPlane.
 */
package org.colos.ejs.library.control.drawing3d;

import org.opensourcephysics.drawing3d.ElementPlane;

public class ControlPlane3D extends ControlElement3D {
  @Override
  protected Object createObject() {
    return new ElementPlane();
  }
}
