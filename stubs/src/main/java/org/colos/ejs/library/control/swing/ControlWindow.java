/*
 * Stand-in for the runtime library's ControlWindow: the base of window elements. While windows are
 * kept hidden none shows; when that ends, each window that asked to be visible shows, unless an
 * applet captured it.
 */
package org.colos.ejs.library.control.swing;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.control.ControlElement;

public abstract class ControlWindow extends ControlElement {
  private static boolean keepHidden;
  private static final List<ControlWindow> waiting = new ArrayList<>();
  private boolean visible, captured;

  public static void setKeepHidden(boolean hidden) {
    keepHidden = hidden;
    if (hidden) return;
    for (ControlWindow window : waiting) window.show();
    waiting.clear();
  }

  /** An applet took this window's content: the window never shows */
  public void setCaptured() {
    captured = true;
  }

  private void show() {
    if (!captured) ((Window) getObject()).setVisible(visible);
  }

  @Override
  protected void set(String property, Object value) {
    if (!property.equals("visible") || !(getObject() instanceof Window)) {
      super.set(property, value);
    } else {
      visible = toBoolean(value);
      if (keepHidden) waiting.add(this);
      else show();
    }
  }
}
