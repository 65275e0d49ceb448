/*
 * Stand-in for the runtime library's DrawingPanel3D (no real 3D renderer here): an orthographic
 * drawing seen from the camera's azimuth and altitude, the box minimum..maximum fitting the panel,
 * with centred axes. An element that can be moved is dragged in the plane of the screen.
 */
package org.opensourcephysics.drawing3d;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Each point passes through its groups' rotations, then onto the screen's right and up vectors
 * around the box centre. paintComponent recomputes scale from the box diagonal, and drags use that
 * scale to move the picked element.
 */
public class DrawingPanel3D extends JPanel {
  public final double[] minimum = {-1, -1, -1}, maximum = {1, 1, 1};
  public double cameraAzimuth, cameraAltitude;
  private final Group elements = new Group();
  double scale = 1;
  private Element dragged;
  private int lastX, lastY;

  public DrawingPanel3D() {
    MouseAdapter mouse = new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent event) {
        if (SwingUtilities.isLeftMouseButton(event)) dragged = find(elements, event.getX(), event.getY());
        lastX = event.getX();
        lastY = event.getY();
      }

      @Override
      public void mouseDragged(MouseEvent event) {
        if (dragged == null) return;
        double[] u = screenRight(), v = screenUp();
        double du = (event.getX() - lastX) / scale, dv = (lastY - event.getY()) / scale;
        dragged.x += du * u[0] + dv * v[0];
        dragged.y += du * u[1] + dv * v[1];
        dragged.z += du * u[2] + dv * v[2];
        lastX = event.getX();
        lastY = event.getY();
        if (dragged.interaction != null) dragged.interaction.accept(false);
        repaint();
      }

      @Override
      public void mouseReleased(MouseEvent event) {
        if (dragged != null && dragged.interaction != null) dragged.interaction.accept(true);
        dragged = null;
      }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  public void addElement(Element element) {
    elements.children.add(element);
  }

  /** The last shown element that can be dragged and lies within a few pixels of (x, y) */
  private Element find(Group group, int x, int y) {
    Element found = null;
    for (Element element : group.children) {
      Element inside = element instanceof Group ? find((Group) element, x, y) : null;
      if (inside != null) found = inside;
      if (!element.draggable || !element.isShown()) continue;
      double[] p = project(element, new double[] {element.x, element.y, element.z});
      if (Math.hypot(p[0] - x, p[1] - y) <= Math.max(5, element.sizeX * scale / 2)) found = element;
    }
    return found;
  }

  private double[] screenRight() {
    return new double[] {-Math.sin(cameraAzimuth), Math.cos(cameraAzimuth), 0};
  }

  private double[] screenUp() {
    double a = cameraAzimuth, b = cameraAltitude;
    return new double[] {-Math.sin(b) * Math.cos(a), -Math.sin(b) * Math.sin(a), Math.cos(b)};
  }

  /** The screen point of a point given in the frame of the element's group */
  double[] project(Element element, double[] point) {
    double[] p = point.clone();
    for (Group group = element.group; group != null; group = group.group) group.transform(p);
    double[] u = screenRight(), v = screenUp();
    double su = 0, sv = 0;
    for (int i = 0; i < 3; i++) {
      double d = p[i] - (minimum[i] + maximum[i]) / 2;
      su += d * u[i];
      sv += d * v[i];
    }
    return new double[] {getWidth() / 2.0 + scale * su, getHeight() / 2.0 - scale * sv};
  }

  @Override
  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    Graphics2D g = (Graphics2D) graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    double diagonal = Math.sqrt(Math.pow(maximum[0] - minimum[0], 2)
        + Math.pow(maximum[1] - minimum[1], 2) + Math.pow(maximum[2] - minimum[2], 2));
    // The box diagonal fits the smaller panel side: a 2 by 2 by 2 box (diagonal about 3.46) in a
    // 400 by 300 panel gives about 86.6 pixels per unit.
    scale = Math.min(getWidth(), getHeight()) / diagonal;
    g.setColor(getForeground());
    for (int axis = 0; axis < 3; axis++) {
      double[] from = new double[3], to = new double[3];
      for (int i = 0; i < 3; i++) from[i] = to[i] = (minimum[i] + maximum[i]) / 2;
      from[axis] = minimum[axis];
      to[axis] = maximum[axis];
      double[] a = project(elements, from), b = project(elements, to);
      g.drawLine((int) a[0], (int) a[1], (int) b[0], (int) b[1]);
      g.drawString("XYZ".substring(axis, axis + 1), (int) b[0] + 3, (int) b[1]);
    }
    elements.draw(g, this);
  }
}
