/*
 * Stand-in for the runtime library's View: what the simulation and the model ask of a generated view.
 */
package org.colos.ejs.library;

import java.awt.Component;

import org.colos.ejs.library.control.ControlElement;

public interface View {
  ControlElement getElement(String name);

  Component getComponent(String name);

  void update();

  void reset();

  void initialize();

  void read(String variable);

  void blockVariable(String variable);
}
