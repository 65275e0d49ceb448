/*
 * Stand-in for the runtime library's ControlParsedNumberField: a JTextField showing its variable in
 * a format. Typing blocks the variable so that the model does not overwrite the text; Enter sets a
 * number, of the variable's type, and runs the action; text that is no number shows the value again.
 */
package org.colos.ejs.library.control.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;

import org.colos.ejs.library.control.ControlElement;

public class ControlParsedNumberField extends ControlElement {
  private DecimalFormat format = new DecimalFormat("0.0#", DecimalFormatSymbols.getInstance(Locale.US));
  private Object value = 0.0;

  @Override
  protected Object createObject() {
    JTextField field = new JTextField();
    field.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent event) {
        if (event.getKeyChar() != '\n' && bindings.containsKey("variable")) {
          control.blockVariable(bindings.get("variable"));
        }
      }
    });
    field.addActionListener(event -> enter(field.getText().trim()));
    return field;
  }

  private void enter(String text) {
    double number;
    try {
      number = Double.parseDouble(text);
    } catch (NumberFormatException exc) {
      ((JTextField) getObject()).setText(format.format(value));
      if (bindings.containsKey("variable")) control.read(bindings.get("variable"));
      return;
    }
    gesture("variable", value instanceof Integer ? (Object) (int) Math.round(number) : (Object) number, "action");
  }

  @Override
  protected void set(String property, Object value) {
    if (property.equals("variable")) {
      this.value = value;
      ((JTextField) getObject()).setText(format.format(value));
    } else if (property.equals("format")) {
      format = new DecimalFormat(value.toString(), DecimalFormatSymbols.getInstance(Locale.US));
      ((JTextField) getObject()).setText(format.format(this.value));
    } else {
      super.set(property, value);
    }
  }
}
