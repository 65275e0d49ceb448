/*
 * Stand-in for the runtime library's ControlPanel: a JPanel.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.colos.ejs.library.control.ControlElement;

/**
 * Gives a lowered etched border only for LOWERED_ETCHED; every other property or value goes to the
 * base element.
 */
public class ControlPanel extends ControlElement {
  @Override
  protected Object createObject() {
    return new JPanel();
  }

  @Override
  protected void set(String property, Object value) {
    if (property.equals("borderType") && value.equals("LOWERED_ETCHED")) {
      ((JPanel) getObject()).setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    } else {
      super.set(property, value);
    }
  }
}
