/*
 * Stand-in for the runtime library's numerics: the classical 4th-order Runge-Kutta method, with a fixed
 * step, by commons-math's ClassicalRungeKuttaIntegrator.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.ClassicalRungeKuttaIntegrator;
import org.opensourcephysics.numerics.ODE;

public class RK4 extends CommonsMathSolver {
  public RK4(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator integrator(double h) {
    return new ClassicalRungeKuttaIntegrator(h);
  }
}
