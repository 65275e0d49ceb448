/*
 * Stand-in for the runtime library's numerics: Radau5. No served package has the implicit Radau IIA
 * method, so this stand-in integrates with the Dormand-Prince 5(4) pair of Dopri5.
 */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;

public class Radau5 extends Dopri5 {
  public Radau5(ODE ode) {
    super(ode);
  }
}
