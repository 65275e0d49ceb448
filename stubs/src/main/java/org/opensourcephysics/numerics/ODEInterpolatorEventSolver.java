/*
 * Stand-in for the runtime library's numerics: steps a solver by a fixed step size, through as many
 * internal steps as the solver needs. It locates no events and does no interpolation, so the setters
 * for those have nothing to do here.
 */
package org.opensourcephysics.numerics;

public class ODEInterpolatorEventSolver {
  private final ODESolverInterpolator solver;
  private double stepSize, internalStepSize;
  private int maximumInternalSteps = 10000;
  private int errorCode;

  public ODEInterpolatorEventSolver(ODESolverInterpolator solver) {
    this.solver = solver;
  }

  public ODESolverInterpolator getSolver() {
    return solver;
  }

  public void initialize(double stepSize) {
    this.stepSize = internalStepSize = stepSize;
    reinitialize();
  }

  public void setStepSize(double stepSize) {
    this.stepSize = stepSize;
  }

  public void setInternalStepSize(double stepSize) {
    internalStepSize = stepSize;
  }

  public void setMaximumInternalSteps(int steps) {
    maximumInternalSteps = steps;
  }

  public void setTolerances(double absoluteTolerance, double relativeTolerance) {
    solver.setTolerances(absoluteTolerance, relativeTolerance);
  }

  /** Starts again from the ODE's current state, with the internal step size */
  public void reinitialize() {
    errorCode = 0;
    solver.setStepSize(internalStepSize);
  }

  public void userReinitialize() {
    reinitialize();
  }

  /** 0, or 1 when a step needed more internal steps than the maximum, 2 when the step size collapsed */
  public int getErrorCode() {
    return errorCode;
  }

  /** Advances exactly one step size (less after an error) and returns what was advanced */
  public double step() {
    double done = 0;
    for (int steps = 0; Math.abs(stepSize - done) > 1e-12 * Math.abs(stepSize); steps++) {
      if (steps >= maximumInternalSteps) {
        errorCode = 1;
        break;
      }
      double h = solver.internalStep(stepSize - done);
      if (h == 0) {
        errorCode = 2;
        break;
      }
      done += h;
    }
    return done;
  }

  /** Advances one internal step */
  public double maxStep() {
    double h = solver.internalStep(stepSize);
    if (h == 0) errorCode = 2;
    return h;
  }

  public double getIndependentVariableValue() {
    return solver.getIndependentVariableValue();
  }

  public void setBestInterpolation(boolean best) {}

  public void setEstimateFirstStep(boolean estimate) {}

  public void setEnableExceptions(boolean enable) {}

  public void removeAllEvents() {}
}
