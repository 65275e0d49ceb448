/*
 * Stand-in for the runtime library's numerics: the Fehlberg 7(8) pair, propagating the 8th order.
 */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;

public class Fehlberg8 extends EmbeddedRungeKutta {
  public Fehlberg8(ODE ode) {
    super(ode, Fehlberg78.A, Fehlberg78.B8, Fehlberg78.B7, 7);
  }
}
