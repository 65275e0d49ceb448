/*
 * Stand-in for the runtime library's numerics: what the event solver needs of a solver. A solver is
 * built by reflection with a public (ODE) constructor and advances the ODE's own state array in place.
 */
package org.opensourcephysics.numerics;

public interface ODESolverInterpolator {
  /** Sets the size of the internal steps (the first try of an adaptive solver) */
  void setStepSize(double stepSize);

  double getInternalStepSize();

  void setTolerances(double absoluteTolerance, double relativeTolerance);

  /**
   * Advances the state by one internal step no longer than maxStep and returns its length, or 0 when
   * the step size collapsed and the state was left as it was
   */
  double internalStep(double maxStep);

  /** The last component of the ODE's state */
  double getIndependentVariableValue();
}
