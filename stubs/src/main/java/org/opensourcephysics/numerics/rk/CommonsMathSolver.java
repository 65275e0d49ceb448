/*
 * Stand-in for the runtime library's numerics: hands an internal step to a commons-math integrator,
 * which integrates the ODE from 0 to the step over a copy of the state.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.exception.MathIllegalStateException;
import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.opensourcephysics.numerics.AbstractSolver;
import org.opensourcephysics.numerics.ODE;

public abstract class CommonsMathSolver extends AbstractSolver implements FirstOrderDifferentialEquations {
  private double[] y, rate;

  protected CommonsMathSolver(ODE ode) {
    super(ode);
  }

  /** The integrator for an interval of length h */
  protected abstract FirstOrderIntegrator integrator(double h);

  public double internalStep(double maxStep) {
    double[] state = ode.getState();
    int n = state.length;
    if (y == null || y.length != n) {
      y = new double[n];
      rate = new double[n];
    }
    double h = Math.min(step, maxStep);
    System.arraycopy(state, 0, y, 0, n);
    try {
      integrator(h).integrate(this, 0, y, h, y);
    } catch (MathIllegalArgumentException | MathIllegalStateException ex) {
      return 0;
    }
    System.arraycopy(y, 0, state, 0, n);
    return h;
  }

  public int getDimension() {
    return y.length;
  }

  /** Rates the ODE leaves unwritten keep their last values, as in the solver's own arrays */
  public void computeDerivatives(double t, double[] s, double[] d) {
    ode.getRate(s, rate);
    System.arraycopy(rate, 0, d, 0, rate.length);
  }
}
