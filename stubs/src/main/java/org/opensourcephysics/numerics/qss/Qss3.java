/*
 * Stand-in for the runtime library's numerics: Qss3. No served package has the third-order quantized
 * state system method, so this stand-in integrates with the Dormand-Prince 5(4) pair of Dopri5.
 */
package org.opensourcephysics.numerics.qss;

import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.rk.Dopri5;

public class Qss3 extends Dopri5 {
  public Qss3(ODE ode) {
    super(ode);
  }
}
