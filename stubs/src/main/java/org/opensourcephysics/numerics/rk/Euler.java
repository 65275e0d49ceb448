/*
 * Stand-in for the runtime library's numerics: the explicit Euler method, with a fixed step,
 * by commons-math's EulerIntegrator.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.EulerIntegrator;
import org.opensourcephysics.numerics.ODE;

public class Euler extends CommonsMathSolver {
  public Euler(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator integrator(double h) {
    return new EulerIntegrator(h);
  }
}
