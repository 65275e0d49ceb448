/*
 * Stand-in for the runtime library's JSliderDouble: a JSlider holding a double in [minimum, maximum].
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JSlider;

/**
 * Maps minimum..maximum onto 1000 integer ticks, so values snap to a thousandth of the range.
 */
public class JSliderDouble extends JSlider {
  private static final int STEPS = 1000;
  private double minimum, maximum = 1;

  public JSliderDouble() {
    super(0, STEPS, 0);
  }

  public double getDoubleValue() {
    return minimum + getValue() * (maximum - minimum) / STEPS;
  }

  public void setDoubleValue(double value) {
    setValue((int) Math.round((value - minimum) / (maximum - minimum) * STEPS));
  }

  public void setDoubleMinimum(double value) {
    double current = getDoubleValue();
    minimum = value;
    setDoubleValue(current);
  }

  public void setDoubleMaximum(double value) {
    double current = getDoubleValue();
    maximum = value;
    setDoubleValue(current);
  }
}
