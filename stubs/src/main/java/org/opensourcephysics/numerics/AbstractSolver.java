/*
 * Stand-in for the runtime library's numerics: what every solver here keeps, its ODE, the internal
 * step size and the tolerances.
 */
package org.opensourcephysics.numerics;

public abstract class AbstractSolver implements ODESolverInterpolator {
  protected final ODE ode;
  protected double step = 0.1, abs = 1e-6, rel = 1e-6;

  protected AbstractSolver(ODE ode) {
    this.ode = ode;
  }

  public void setStepSize(double stepSize) {
    step = stepSize;
  }

  public double getInternalStepSize() {
    return step;
  }

  public void setTolerances(double absoluteTolerance, double relativeTolerance) {
    abs = absoluteTolerance;
    rel = relativeTolerance;
  }

  public double getIndependentVariableValue() {
    double[] y = ode.getState();
    return y[y.length - 1];
  }
}
