/*
 * Stand-in for the runtime library's ControlButton: a JButton that runs its action.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlButton extends ControlElement {
  @Override
  protected Object createObject() {
    JButton button = new JButton();
    button.addActionListener(event -> gesture(null, null, "action"));
    return button;
  }
}
