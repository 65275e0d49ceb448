/*
 * Stand-in for the runtime library's Group: elements drawn together, through its transformations.
 */
package org.opensourcephysics.drawing3d;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.opensourcephysics.drawing3d.utils.transformations.AxisRotation;

public class Group extends Element {
  final List<Element> children = new ArrayList<>();
  public final List<AxisRotation> transformations = new ArrayList<>();

  public void addElement(Element element) {
    children.add(element);
    element.group = this;
  }

  /** Carries a point of a child's frame into this group's frame */
  void transform(double[] point) {
    for (AxisRotation rotation : transformations) rotation.transform(point);
  }

  /** Draws the children, those that can be dragged last so that they stay in sight */
  @Override
  void draw(Graphics2D g, DrawingPanel3D panel) {
    for (Element child : children) if (child.visible && !child.draggable) child.draw(g, panel);
    for (Element child : children) if (child.visible && child.draggable) child.draw(g, panel);
  }
}
