/*
 * Stand-in for the runtime library's LauncherApplet: the base of a model's applet, which can take a
 * window of the view into itself.
 */
package org.colos.ejs.library;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.RootPaneContainer;

import org.colos.ejs.library.control.swing.ControlWindow;

public class LauncherApplet extends JApplet {
  public Model _model;
  public Simulation _simulation;
  public View _view;

  /** The frame that holds the applet, or null */
  public Frame getParentFrame() {
    Component parent = getParent();
    while (parent != null && !(parent instanceof Frame)) parent = parent.getParent();
    return (Frame) parent;
  }

  /**
   * Shows the view's component of that name inside the applet: a window's content pane is moved
   * in and the window never shows; a panel is added as it is
   */
  public void captureWindow(Model model, String windowName) {
    Component window = model._getView().getComponent(windowName);
    if (window instanceof RootPaneContainer) {
      ((ControlWindow) model._getView().getElement(windowName)).setCaptured();
      setContentPane(((RootPaneContainer) window).getContentPane());
    } else {
      getContentPane().add(window, BorderLayout.CENTER);
    }
  }
}
