/*
 * Checks the program started as main does: its window and layout, the trace in both directions
 * from the handle, play/pause, reset, the Lines check and closing. The JUnit tests run in launcher
 * mode, set by ModelTestSupport, where closing ends only the simulation. To see a real exit, one
 * test starts this class's main in a separate JVM, where that @BeforeClass step does not run.
 */
package users.dav.wc.em.MagneticDipoleField3D_pkg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.junit.Test;

/** Start, play/pause, reset, the Lines check and closing the window */
public class SimulationTest extends ModelTestSupport {
  @Test
  public void startsTracesBothWaysAndParksAtTheHandle() throws Exception {
    start();
    MagneticDipoleField3DView view = model._view;
    JFrame frame = (JFrame) view.drawingFrame;
    assertEquals("Magnetic Dipole Fields", frame.getTitle());
    assertEquals(531, frame.getWidth());
    assertEquals(491, frame.getHeight());
    assertEquals(new Point(64, 80), frame.getLocation());
    assertTrue(frame.isVisible());
    BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
    assertSame(view.drawingPanel3D, layout.getLayoutComponent(BorderLayout.CENTER));
    assertSame(view.sidePanel, layout.getLayoutComponent(BorderLayout.EAST));
    assertSame(view.controlPanel, layout.getLayoutComponent(BorderLayout.SOUTH));
    assertTrue(model.showLines);
    assertFalse(model.showField);
    assertFalse(view.showFieldCheck.isSelected());
    assertTrue(view.showLinesCheck.isSelected());
    edt(() -> {
      // Both trails must stay on the line of constant 0.5 through the default handle, and each
      // half's position must end exactly back at (0.5, 0, 0). The values are read on the event
      // thread, where the model changes them.
      assertTrue(assertOnFieldLine(view.positiveFieldlineTrail.getSegments(), 0.5) > 20);
      assertTrue(assertOnFieldLine(view.negativeFieldlineTrail.getSegments(), 0.5) > 20);
      assertArrayEquals(new double[] {0.5, 0, 0}, new double[] {model.xp, model.yp, model.zp}, 0);
      assertArrayEquals(new double[] {0.5, 0, 0}, new double[] {model.xn, model.yn, model.zn}, 0);
    });
  }

  @Test
  public void playPauseButtonRunsAndShowsTheState() throws Exception {
    start();
    MagneticDipoleField3DView view = model._view;
    // An icon's description ends with its file name: play.gif while paused, pause.gif while
    // playing.
    assertTrue(((ImageIcon) view.playPauseButton.getIcon()).getDescription().endsWith("play.gif"));
    edt(() -> view.playPauseButton.doClick());
    assertTrue(edt(() -> model._simulation.isPlaying()));
    assertTrue(((ImageIcon) view.playPauseButton.getIcon()).getDescription().endsWith("pause.gif"));
    edt(() -> view.playPauseButton.doClick());
    assertTrue(edt(() -> model._simulation.isPaused()));
    assertTrue(((ImageIcon) view.playPauseButton.getIcon()).getDescription().endsWith("play.gif"));
  }

  @Test
  public void resetRestoresInitialValues() throws Exception {
    start();
    MagneticDipoleField3DView view = model._view;
    // Everything runs in one event-thread task, so no step or update falls between the changes and
    // the reset.
    edt(() -> {
      view.showFieldCheck.doClick();
      view.dipoleField.setText("5");
      view.dipoleField.postActionEvent();
      model.handle[0] = 0.8;
      model.theta = 1;
      view.resetButton.doClick();
      assertEquals(2.0, model.moment, 0);
      assertEquals(0.0, model.theta, 0);
      assertArrayEquals(new double[] {0.5, 0, 0}, model.handle, 0);
      assertEquals("2.0", view.dipoleField.getText());
      assertEquals(0.0, view.rotationSlider.getDoubleValue(), 1e-3);
      assertTrue(model._simulation.isPaused());
      // After reset, the first segment must hold only the point at the handle.
      assertEquals(1, view.positiveFieldlineTrail.getSegments().get(0).size());
      // A negative z component shows that the Init page recomputed the field grid.
      assertTrue("the init page ran", model.zBField[0][0][0] < 0);
    });
  }

  @Test
  public void linesCheckShowsLinesEraseAndEnablesPlay() throws Exception {
    start();
    MagneticDipoleField3DView view = model._view;
    edt(() -> view.showLinesCheck.doClick());
    assertFalse(model.showLines);
    assertFalse(view.fieldLinesGroup.visible);
    assertFalse(view.eraseButton.isVisible());
    assertFalse(view.playPauseButton.isEnabled());
    edt(() -> view.showLinesCheck.doClick());
    assertTrue(view.fieldLinesGroup.visible);
    assertTrue(view.eraseButton.isVisible());
    assertTrue(view.playPauseButton.isEnabled());
  }

  @Test
  public void closingInLauncherModeEndsTheSimulationOnly() throws Exception {
    start();
    JFrame frame = (JFrame) model._view.drawingFrame;
    // In launcher mode, closing ends only the simulation: the handle becomes null and the frame is
    // disposed. A later _play then leaves the simulation paused.
    edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    assertNull(model.handle);
    assertFalse(frame.isDisplayable());
    edt(() -> model._play());
    assertTrue(model._simulation.isPaused());
  }

  @Test
  public void closingTheWindowExits() throws Exception {
    // The child JVM uses this JVM's java binary and class path, and inheritIO shows its output
    // here. Exit value 0 within 60 seconds means the program ended the JVM itself.
    Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"), getClass().getName()).inheritIO().start();
    assertTrue(process.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, process.exitValue());
  }

  /** Starts the program and closes its window; exits 3 if the program does not exit */
  public static void main(String[] args) throws Exception {
    MagneticDipoleField3D.main(args);
    edt(() -> {
      for (Frame frame : Frame.getFrames()) {
        if (frame.isVisible()) frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }
    });
    // If the program has not exited after 20 seconds, exit 3 makes the parent's check for 0 fail.
    Thread.sleep(20000);
    System.exit(3);
  }
}
