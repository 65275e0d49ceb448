package users.dav.wc.em.MagneticDipoleField3D_pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.opensourcephysics.display.OSPRuntime;

/** Starts the program as main does and runs on its event thread */
public abstract class ModelTestSupport {
  protected MagneticDipoleField3D model;

  @BeforeClass
  public static void keepJvm() {
    OSPRuntime.setLauncherMode(true); // closing a window must not end the test JVM
  }

  @After
  public void close() throws Exception {
    if (model != null && model.handle != null) edt(() -> model._simulation.onExit());
  }

  protected MagneticDipoleField3D start(String... args) throws Exception {
    MagneticDipoleField3D._common_initialization(args);
    model = new MagneticDipoleField3D(args);
    waitPaused();
    return model;
  }

  protected static void edt(Runnable task) throws Exception {
    SwingUtilities.invokeAndWait(task);
  }

  protected static <T> T edt(Callable<T> task) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(task.call());
      } catch (Exception exc) {
        throw new RuntimeException(exc);
      }
    });
    return result.get();
  }

  /** Waits until the simulation pauses, as it does when both halves of the line have ended */
  protected void waitPaused() throws Exception {
    for (int i = 0; i < 400 && !edt(() -> model._simulation.isPaused()); i++) Thread.sleep(50);
    assertTrue("the tracing ends", edt(() -> model._simulation.isPaused()));
  }

  /** Every point lies within 1% on the dipole field line r / sin^2(polar angle) = constant */
  protected static int assertOnFieldLine(List<List<double[]>> segments, double constant) {
    int count = 0;
    for (List<double[]> segment : segments) {
      for (double[] p : segment) {
        assertEquals(constant, lineConstant(p), constant / 100);
        count++;
      }
    }
    return count;
  }

  protected static double lineConstant(double[] p) {
    double r2 = p[0] * p[0] + p[1] * p[1] + p[2] * p[2];
    return Math.sqrt(r2) * r2 / (p[0] * p[0] + p[1] * p[1]);
  }
}
