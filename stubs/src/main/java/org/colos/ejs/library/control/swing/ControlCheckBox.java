/*
 * Stand-in for the runtime library's ControlCheckBox: a JCheckBox; ticking it runs actionon.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JCheckBox;

import org.colos.ejs.library.control.ControlElement;

public class ControlCheckBox extends ControlElement {
  @Override
  protected Object createObject() {
    JCheckBox check = new JCheckBox();
    // Unticking runs no action in this stub, unlike the library's checkbox, which runs actionoff
    // when it is cleared.
    check.addActionListener(event -> gesture("variable", check.isSelected(), check.isSelected() ? "actionon" : null));
    return check;
  }

  @Override
  protected void set(String property, Object value) {
    if (property.equals("variable") || property.equals("selected")) {
      ((JCheckBox) getObject()).setSelected(toBoolean(value));
    } else {
      super.set(property, value);
    }
  }
}
