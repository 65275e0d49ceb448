/*
 * Stand-in for the runtime library's ControlGroup3D: a Group of elements and transformations.
 */
package org.colos.ejs.library.control.drawing3d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing3d.Element;
import org.opensourcephysics.drawing3d.Group;
import org.opensourcephysics.drawing3d.utils.transformations.AxisRotation;

public class ControlGroup3D extends ControlElement3D {
  @Override
  protected Object createObject() {
    return new Group();
  }

  @Override
  protected void addChild(ControlElement child) {
    Group group = (Group) getObject();
    if (child.getObject() instanceof AxisRotation) group.transformations.add((AxisRotation) child.getObject());
    else group.addElement((Element) child.getObject());
  }
}
