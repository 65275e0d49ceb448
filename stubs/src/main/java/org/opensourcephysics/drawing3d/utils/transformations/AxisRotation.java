/*
 * Stand-in for the runtime library's AxisRotation: a rotation by angle about an axis. About y it maps
 * (x, y, z) to (x cos t - z sin t, y, x sin t + z cos t).
 */
package org.opensourcephysics.drawing3d.utils.transformations;

public class AxisRotation {
  public double angle;
  private final double[] axis;

  /** @param axis a unit vector */
  public AxisRotation(double[] axis) {
    this.axis = axis;
  }

  /** Rotates the point in place (Rodrigues' formula, turning by -angle in the right-hand sense) */
  public void transform(double[] p) {
    double c = Math.cos(angle), s = -Math.sin(angle);
    double dot = axis[0] * p[0] + axis[1] * p[1] + axis[2] * p[2];
    double[] cross = {axis[1] * p[2] - axis[2] * p[1], axis[2] * p[0] - axis[0] * p[2],
        axis[0] * p[1] - axis[1] * p[0]};
    for (int i = 0; i < 3; i++) p[i] = p[i] * c + cross[i] * s + axis[i] * dot * (1 - c);
  }
}
