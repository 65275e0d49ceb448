/*
 * Stand-in for the runtime library's ControlSlider: a JSliderDouble; each change by the user runs
 * the dragaction.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JSlider;

import org.colos.ejs.library.control.ControlElement;

/**
 * Wraps a JSliderDouble; the setting flag keeps slider changes made by set from reaching the model
 * as a user drag.
 */
public class ControlSlider extends ControlElement {
  private boolean setting;

  @Override
  protected Object createObject() {
    JSliderDouble slider = new JSliderDouble();
    slider.addChangeListener(event -> {
      if (!setting) gesture("variable", slider.getDoubleValue(), "dragaction");
    });
    return slider;
  }

  @Override
  protected void set(String property, Object value) {
    JSliderDouble slider = (JSliderDouble) getObject();
    setting = true;
    switch (property) {
      case "variable":
        slider.setDoubleValue(toDouble(value));
        break;
      case "minimum":
        slider.setDoubleMinimum(toDouble(value));
        break;
      case "maximum":
        slider.setDoubleMaximum(toDouble(value));
        break;
      case "orientation":
        slider.setOrientation(value.equals("VERTICAL") ? JSlider.VERTICAL : JSlider.HORIZONTAL);
        break;
      default:
        super.set(property, value);
    }
    setting = false;
  }
}
