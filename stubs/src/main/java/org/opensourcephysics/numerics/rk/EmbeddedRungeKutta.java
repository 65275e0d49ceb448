/*
 * Stand-in for the runtime library's numerics: an explicit embedded Runge-Kutta pair with step-size
 * control by the tolerances. Subclasses give only the tableau.
 */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.AbstractSolver;
import org.opensourcephysics.numerics.ODE;

public abstract class EmbeddedRungeKutta extends AbstractSolver {
  private final double[][] a;
  private final double[] b, e;
  private final double exponent;
  private double first = 0.1;
  private double[][] k;
  private double[] tmp;

  /**
   * a: the rows of the stages after the first (row i has i+1 entries); b: the weights propagated;
   * e: the other weights; order: the lower order of the pair
   */
  protected EmbeddedRungeKutta(ODE ode, double[][] a, double[] b, double[] e, int order) {
    super(ode);
    this.a = a;
    this.b = b;
    this.e = e;
    exponent = -1.0 / (order + 1);
  }

  @Override
  public void setStepSize(double stepSize) {
    step = first = stepSize;
  }

  public double internalStep(double maxStep) {
    double[] y = ode.getState();
    int n = y.length, s = b.length;
    if (tmp == null || tmp.length != n) {
      k = new double[s][n];
      tmp = new double[n];
    }
    while (step >= 1e-12 * Math.max(Math.abs(y[n - 1]), first)) {
      double h = Math.min(step, maxStep), err = 0;
      for (int i = 0; i < s; i++) {
        for (int j = 0; j < n; j++) {
          double sum = 0;
          for (int m = 0; m < i; m++) sum += a[i - 1][m] * k[m][j];
          tmp[j] = y[j] + h * sum;
        }
        ode.getRate(tmp, k[i]);
      }
      for (int j = 0; j < n; j++) {
        double d = 0;
        for (int i = 0; i < s; i++) d += (b[i] - e[i]) * k[i][j];
        err = Math.max(err, Math.abs(h * d) / (abs + rel * Math.abs(y[j])));
      }
      if (err <= 1) {
        for (int j = 0; j < n; j++) {
          double sum = 0;
          for (int i = 0; i < s; i++) sum += b[i] * k[i][j];
          y[j] += h * sum;
        }
        double next = h * Math.min(5, 0.9 * Math.pow(err, exponent));
        step = h < step ? Math.max(step, next) : next; // a cut by maxStep does not shrink the step
        return h;
      }
      step = h * (err < Double.POSITIVE_INFINITY ? Math.max(0.1, 0.9 * Math.pow(err, exponent)) : 0.1);
    }
    return 0;
  }
}
