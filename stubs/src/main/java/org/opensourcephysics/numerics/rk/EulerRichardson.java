/*
 * Stand-in for the runtime library's numerics: the Euler-Richardson (midpoint) method, with a
 * fixed step, by commons-math's MidpointIntegrator.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.MidpointIntegrator;
import org.opensourcephysics.numerics.ODE;

public class EulerRichardson extends CommonsMathSolver {
  public EulerRichardson(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator integrator(double h) {
    return new MidpointIntegrator(h);
  }
}
