/*
 * Drives the view as a user would: mouse events on the 3D panel, typing and Enter in text fields,
 * button clicks and the slider. After each action it checks the model and the view. The handle is
 * found by painting the panel off-screen and averaging its orange pixels. Most steps run on the
 * event thread through the inherited edt helper.
 */
package users.dav.wc.em.MagneticDipoleField3D_pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.Test;

/** Dragging the handle, erase, the Field check, the tilt slider, the |m| and N fields */
public class ViewTest extends ModelTestSupport {
  /** Where the panel paints the orange handle */
  private static Point handleOnScreen(JComponent panel) {
    // Only pixels exactly equal to Color.ORANGE count. The centre is their mean, truncated to
    // integers, and the assertion fails if none is painted.
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    panel.paint(image.getGraphics());
    int sumX = 0, sumY = 0, count = 0;
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        if (image.getRGB(x, y) == Color.ORANGE.getRGB()) {
          sumX += x;
          sumY += y;
          count++;
        }
      }
    }
    assertTrue("the handle is drawn", count > 0);
    return new Point(sumX / count, sumY / count);
  }

  private static void mouse(JComponent panel, int id, Point p) {
    // Button 1 is held, with one click, at panel coordinates p.
    panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
        p.x, p.y, 1, false, MouseEvent.BUTTON1));
  }

  /** Types the text into the field and presses Enter */
  private static void enter(JTextField field, String text) {
    // A typed key goes first, as in real typing; the moment test shows that update then leaves the
    // typed text alone.
    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
    field.setText(text);
    field.postActionEvent();
  }

  @Test
  public void draggingTheHandleTracesAfreshFromWhereItIsReleased() throws Exception {
    start();
    MagneticDipoleField3DView view = model._view;
    edt(() -> {
      Point at = handleOnScreen(view.drawingPanel3D);
      mouse(view.drawingPanel3D, MouseEvent.MOUSE_PRESSED, at);
      // Dragging 40 pixels up must lift the handle above z = 0.1 and keep the simulation paused;
      // the release starts it.
      mouse(view.drawingPanel3D, MouseEvent.MOUSE_DRAGGED, new Point(at.x, at.y - 40));
      assertTrue("the model's handle follows the drag", model.handle[2] > 0.1);
      assertTrue(model._simulation.isPaused());
      mouse(view.drawingPanel3D, MouseEvent.MOUSE_RELEASED, new Point(at.x, at.y - 40));
      assertTrue(model._simulation.isPlaying());
    });
    waitPaused();
    // Constant of the new line through the released handle.
    double constant = lineConstant(model.handle);
    edt(() -> {
      List<List<double[]>> segments = view.positiveFieldlineTrail.getSegments();
      // Segment 0 keeps the old line of constant 0.5, while segment 2 of each trail holds the
      // fresh trace on the new line.
      assertOnFieldLine(segments.subList(0, 1), 0.5);
      assertTrue(assertOnFieldLine(segments.subList(2, 3), constant) > 20);
      assertTrue(assertOnFieldLine(view.negativeFieldlineTrail.getSegments().subList(2, 3), constant) > 20);
    });
  }

  @Test
  public void eraseEmptiesBothTrails() throws Exception {
    start();
    edt(() -> model._view.eraseButton.doClick());
    // what stays is the point at the handle that the update after the click adds
    assertEquals(1, assertOnFieldLine(model._view.positiveFieldlineTrail.getSegments(), 0.5));
    assertEquals(1, assertOnFieldLine(model._view.negativeFieldlineTrail.getSegments(), 0.5));
  }

  @Test
  public void fieldCheckShowsTheArrowsOnTheGrid() throws Exception {
    start();
    MagneticDipoleField3DView view = model._view;
    edt(() -> view.showFieldCheck.doClick());
    assertTrue(model.showField);
    assertTrue(view.group3D.visible);
    assertTrue(view.centerPanel.isVisible());
    assertTrue(view.rotationSlider.isEnabled());
    // The vector field shares the model's arrays. The grid spans -1.4 to 1.4, with 32 colour
    // levels up to 4.
    assertSame(model.xBField, view.vectorField.xComponent);
    assertSame(model.mColor, view.vectorField.magnitude);
    assertEquals(-1.4, view.vectorField.minimum[0], 1e-12);
    assertEquals(1.4, view.vectorField.maximum[1], 1e-12);
    assertEquals(4, view.vectorField.colorMaximum, 0);
    assertEquals(32, view.vectorField.levels);
    assertTrue(view.vectorField.centered);
    // the field of a moment along z, in the plane z = 0, points down
    assertTrue(model.zBField[3][7][0] < 0 && model.zBField[20][12][0] < 0);
    edt(() -> view.showFieldCheck.doClick());
    assertFalse(view.group3D.visible);
    assertFalse(view.centerPanel.isVisible());
    assertFalse(view.rotationSlider.isEnabled());
  }

  @Test
  public void tiltTurnsTheArrowsOntoTheFieldOfTheMagnet() throws Exception {
    start();
    MagneticDipoleField3DView view = model._view;
    edt(() -> {
      view.showFieldCheck.doClick();
      view.rotationSlider.setValue(view.rotationSlider.getMaximum());
    });
    assertEquals(Math.PI / 2, model.theta, 1e-9);
    assertEquals(model.theta, view.rotationY3D.angle, 0);
    // Grid node [20][5][0], with 24 steps over 2.8: x = -1.4 + 20 × 2.8 / 24 ≈ 0.933 and y ≈
    // -0.817, with z taken as 0.
    double[] point = {-1.4 + 20 * 2.8 / 24, -1.4 + 5 * 2.8 / 24, 0};
    double[] arrow = {model.xBField[20][5][0], model.yBField[20][5][0], model.zBField[20][5][0]};
    // The same rotation takes both the point and the arrow into the magnet's frame, where the
    // point must lie in the plane x = 0.
    view.rotationY3D.transform(point);
    view.rotationY3D.transform(arrow);
    assertEquals(point[0], 0, 1e-12);
    double x = point[0], y = point[1], z = point[2], r = Math.sqrt(x * x + y * y + z * z);
    // Field of a unit dipole along z: (3xz, 3yz, 3z² - r²) / r⁵.
    double[] field = {3 * x * z / Math.pow(r, 5), 3 * y * z / Math.pow(r, 5), 3 * z * z / Math.pow(r, 5) - 1 / (r * r * r)};
    double norm = Math.sqrt(field[0] * field[0] + field[1] * field[1] + field[2] * field[2]);
    double length = Math.sqrt(arrow[0] * arrow[0] + arrow[1] * arrow[1] + arrow[2] * arrow[2]);
    // Only directions are compared, as unit vectors within 1e-9.
    for (int i = 0; i < 3; i++) assertEquals(field[i] / norm, arrow[i] / length, 1e-9);
  }

  @Test
  public void momentFieldSetsTheClampedMomentAndKeepsWhatIsTyped() throws Exception {
    start();
    MagneticDipoleField3DView view = model._view;
    edt(() -> {
      view.showFieldCheck.doClick();
      double arrow = model.zBField[0][0][0];
      view.dipoleField.dispatchEvent(new KeyEvent(view.dipoleField, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '7'));
      view.dipoleField.setText("7");
      view.update();
      assertEquals("typing is not overwritten", "7", view.dipoleField.getText());
      // 20 is clamped to 10 and shown as 10.0. The field scales with the moment, so going from 2
      // to 10 multiplies each arrow by 5.
      enter(view.dipoleField, "20");
      assertEquals(10, model.moment, 0);
      assertEquals("10.0", view.dipoleField.getText());
      assertEquals(5 * arrow, model.zBField[0][0][0], 1e-12);
      // 0 is raised to 0.01. Text that is not a number, or is empty, keeps 0.01 and rewrites the
      // field.
      enter(view.dipoleField, "0");
      assertEquals(0.01, model.moment, 0);
      assertEquals("0.01", view.dipoleField.getText());
      for (String text : new String[] {"abc", ""}) {
        enter(view.dipoleField, text);
        assertEquals(0.01, model.moment, 0);
        assertEquals("0.01", view.dipoleField.getText());
      }
      // A change made in the model shows in the field once nothing is being typed.
      model.moment = 3;
      view.update();
      assertEquals("3.0", view.dipoleField.getText());
    });
  }

  @Test
  public void gridSizeFieldRemakesTheArrays() throws Exception {
    start();
    MagneticDipoleField3DView view = model._view;
    edt(() -> view.showFieldCheck.doClick());
    // Each pair is {typed, expected}: 40 stays, 3 rises to 9 and 500 drops to 100. The arrays are
    // remade at that size and filled.
    int[][] cases = {{40, 40}, {3, 9}, {500, 100}};
    for (int[] c : cases) {
      edt(() -> enter(view.nbField, String.valueOf(c[0])));
      assertEquals(c[1], model.nb);
      assertEquals(String.valueOf(c[1]), view.nbField.getText());
      assertEquals(c[1], model.xBField.length);
      assertSame(model.zBField, view.vectorField.zComponent);
      assertTrue(model.zBField[c[1] - 1][0][0] < 0);
    }
  }
}
