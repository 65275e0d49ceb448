/*
 * Checks the choice of ODE solver, by name or by class, for both halves of the field line. It also
 * covers the lookups by ODE name, what a step does when the tolerance cannot be met, and switching
 * model pages off and on.
 */
package users.dav.wc.em.MagneticDipoleField3D_pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.opensourcephysics.numerics.rk.RK4;

/** Solver choice and page switches, through the model's public calls */
public class SolverTest extends ModelTestSupport {
  /**
   * Package prefix shared by the expected solver class names.
   */
  private static final String BASE = "org.opensourcephysics.numerics.";

  /** Traces the line from the handle again; an adaptive solver keeps it within 1% of the field line */
  private void trace(boolean adaptive) throws Exception {
    edt(() -> {
      model._view.eraseButton.doClick();
      model.computeFieldline(true);
    });
    waitPaused();
    // Fixed-step solvers only have to finish; their points are not checked against the line.
    if (!adaptive) return;
    edt(() -> {
      assertTrue(assertOnFieldLine(model._view.positiveFieldlineTrail.getSegments(), 0.5) > 20);
      assertTrue(assertOnFieldLine(model._view.negativeFieldlineTrail.getSegments(), 0.5) > 20);
    });
  }

  @Test
  public void everySolverNameTracesTheLine() throws Exception {
    start();
    model._simulation.setStepsPerDisplay(1000);
    String[][] table = {{"Cash-Karp", "rk.CashKarp45"}, {"Bogacki-Shampine", "rk.BogackiShampine23"},
        {"Fehlberg 7(8)", "rk.Fehlberg78"}, {"Fehlberg 8", "rk.Fehlberg8"}, {"DOPRI5", "rk.Dopri5"},
        {"dopri 853", "rk.Dopri853"}, {"Radau", "rk.Radau5"}, {"QSS", "qss.Qss3"}, {"Euler", "rk.Euler"},
        {"Euler-Richardson", "rk.EulerRichardson"}, {"Velocity Verlet", "symplectic.VelocityVerlet"},
        {"Runge-Kutta", "rk.RK4"}, {"RK4", "rk.RK4"}};
    // The first eight rows (i < 8) name adaptive solvers, and only their traces are checked. Both
    // Runge-Kutta and RK4 map to rk.RK4.
    for (int i = 0; i < table.length; i++) {
      assertEquals(BASE + table[i][1], model._setSolverClass("Positive Fieldline", table[i][0]));
      assertEquals(BASE + table[i][1], model._setSolverClass("Negative Fieldline", table[i][0]));
      // The solver actually installed, not just the returned name, must match.
      assertEquals(BASE + table[i][1], model._getEventSolver("Negative Fieldline").getSolver().getClass().getName());
      trace(i < 8);
    }
  }

  @Test
  public void unknownNamesAndTheClassFormUseTheSameTable() throws Exception {
    start();
    // An unknown solver name, an unknown ODE name and a null name each give null.
    assertNull(model._setSolverClass("Positive Fieldline", "leapfrog"));
    assertNull(model._setSolverClass("No Such ODE", "RK4"));
    assertNull(model._setSolverClass("Positive Fieldline", (String) null));
    model._setSolverClass("Negative Fieldline", RK4.class);
    assertTrue(model._getEventSolver("Negative Fieldline").getSolver() instanceof RK4);
    assertNotNull(model._getODE("Positive Fieldline"));
    assertNull(model._getODE("No Such ODE"));
    assertNull(model._getEventSolver("No Such ODE"));
  }

  @Test
  public void aStepThatCannotMeetTheToleranceParksTheLine() throws Exception {
    start();
    edt(() -> {
      model.tol = 1e-30;
      model._stepModel();
      // With tol at 1e-30, one step fails: the error code is set, both halves stop, and xp and xn
      // read 0.
      assertNotEquals(0, model._getEventSolver("Positive Fieldline").getErrorCode());
      assertFalse(model.pActive);
      assertFalse(model.nActive);
      assertEquals(0, model.xp, 0);
      assertEquals(0, model.xn, 0);
    });
  }

  @Test
  public void pagesSwitchOffAndOn() throws Exception {
    start();
    edt(() -> {
      // With the positive page off, a step leaves xp at 0.5 while the negative half moves up. Once
      // the page is back on, the positive half moves down.
      model._setPageEnabled("Positive Fieldline", false);
      model._stepModel();
      assertEquals(0.5, model.xp, 0);
      assertTrue(model.zn > 0);
      model._setPageEnabled("Positive Fieldline", true);
      model._stepModel();
      assertTrue(model.zp < 0);
      // With both halves inactive, zp returns to 0 only when the FixRel page is enabled.
      model.pActive = model.nActive = false;
      model._setPageEnabled("FixRel Page", false);
      model._updateModel();
      assertTrue(model.zp < 0);
      model._setPageEnabled("FixRel Page", true);
      model._updateModel();
      assertEquals(0, model.zp, 0);
      model.showLines = false;
      model._setPageEnabled("Init Page", false);
      model._initializeModel();
      assertFalse(model.showLines);
      model._setPageEnabled("Init Page", true);
      model._initializeModel();
      assertTrue(model.showLines);
    });
    // An unknown page name is printed to System.out, so the stream is captured and then restored
    // before the check.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    model._setPageEnabled("Other Page", false);
    System.setOut(out);
    assertTrue(printed.toString().contains("Page not found: Other Page"));
  }
}
