/*
 * Stand-in for the runtime library's numerics: an ordinary differential equation, dy/dt = rate(y).
 */
package org.opensourcephysics.numerics;

public interface ODE {
  /** The state array; its last component is the independent variable (rate 1) */
  double[] getState();

  void getRate(double[] state, double[] rate);
}
