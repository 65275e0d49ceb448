/*
 * Stand-in for the runtime library's numerics: the adaptive Dormand-Prince 5(4) pair,
 * by commons-math's DormandPrince54Integrator.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince54Integrator;
import org.opensourcephysics.numerics.ODE;

public class Dopri5 extends CommonsMathSolver {
  public Dopri5(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator integrator(double h) {
    return new DormandPrince54Integrator(1e-12 * h, h, abs, rel);
  }
}
