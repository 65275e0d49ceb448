/*
 * Stand-in for the runtime library's numerics: the velocity Verlet method with a fixed step. The state
 * is taken as pairs (position, velocity); a component without a partner, and the independent variable,
 * is advanced by explicit Euler.
 */
package org.opensourcephysics.numerics.symplectic;

import org.opensourcephysics.numerics.AbstractSolver;
import org.opensourcephysics.numerics.ODE;

public class VelocityVerlet extends AbstractSolver {
  private double[] r0, r1, tmp;

  public VelocityVerlet(ODE ode) {
    super(ode);
  }

  public double internalStep(double maxStep) {
    double[] y = ode.getState();
    int n = y.length, paired = (n - 1) / 2 * 2;
    if (tmp == null || tmp.length != n) {
      r0 = new double[n];
      r1 = new double[n];
      tmp = new double[n];
    }
    double h = Math.min(step, maxStep);
    ode.getRate(y, r0);
    for (int j = 0; j < n; j++) tmp[j] = y[j] + h * r0[j];
    for (int j = 0; j < paired; j += 2) tmp[j] += 0.5 * h * h * r0[j + 1];
    ode.getRate(tmp, r1);
    for (int j = 1; j < paired; j += 2) tmp[j] = y[j] + 0.5 * h * (r0[j] + r1[j]);
    System.arraycopy(tmp, 0, y, 0, n);
    return h;
  }
}
