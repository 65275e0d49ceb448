/*
 * Stand-in for the runtime library's numerics: the adaptive Dormand-Prince 8(5,3) method,
 * by commons-math's DormandPrince853Integrator.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince853Integrator;
import org.opensourcephysics.numerics.ODE;

public class Dopri853 extends CommonsMathSolver {
  public Dopri853(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator integrator(double h) {
    return new DormandPrince853Integrator(1e-12 * h, h, abs, rel);
  }
}
