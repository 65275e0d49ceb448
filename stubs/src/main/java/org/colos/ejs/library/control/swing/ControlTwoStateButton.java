/*
 * Stand-in for the runtime library's ControlTwoStateButton: a JButton whose variable true shows
 * imageOn and makes a click run actionOn; false shows imageOff and runs actionOff.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.Icon;
import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlTwoStateButton extends ControlElement {
  private boolean state;
  private Icon imageOn, imageOff;

  @Override
  protected Object createObject() {
    JButton button = new JButton();
    button.addActionListener(event -> gesture("variable", !state, state ? "actionOn" : "actionOff"));
    return button;
  }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "variable":
        state = toBoolean(value);
        break;
      case "imageOn":
        imageOn = toIcon(value);
        break;
      case "imageOff":
        imageOff = toIcon(value);
        break;
      default:
        super.set(property, value);
    }
    ((JButton) getObject()).setIcon(state ? imageOn : imageOff);
  }
}
