/*
 * Runs the simulation under hosts other than its own main: in the stub applet viewer's frame, as a
 * frame-less applet whose parameters come from a proxy AppletStub, and as a pane in a caller's
 * frame. It also opens the Description page and parses the start options. Tests store their model
 * in the inherited field, so the shared @After step can end any simulation that still holds its
 * handle.
 */
package users.dav.wc.em.MagneticDipoleField3D_pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.colos.ejs.library.utils.LocaleItem;
import org.junit.Test;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.drawing3d.DrawingPanel3D;

/** The applet, eMersion, the description, embedding and the start options */
public class HostTest extends ModelTestSupport {
  /**
   * True when a visible frame has exactly this title; the tests use it to show that the program's
   * own window stays hidden under another host.
   */
  private static boolean windowShows(String title) {
    for (Frame frame : Frame.getFrames()) if (frame.isVisible() && frame.getTitle().equals(title)) return true;
    return false;
  }

  /** An applet outside any frame, with these parameters */
  private static MagneticDipoleField3DApplet applet(String... parameters) throws Exception {
    // Parameters come as name, value pairs; an odd count throws here on parameters[i + 1].
    Map<String, String> values = new HashMap<>();
    for (int i = 0; i < parameters.length; i += 2) values.put(parameters[i], parameters[i + 1]);
    MagneticDipoleField3DApplet applet = new MagneticDipoleField3DApplet();
    // The proxy answers getParameter from the map, giving null for a name not passed, and
    // getCodeBase with the root of the test class path; every other stub call returns null.
    applet.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
        new Class<?>[] {AppletStub.class}, (proxy, method, args) -> method.getName().equals("getParameter")
            ? values.get(args[0]) : method.getName().equals("getCodeBase") ? HostTest.class.getResource("/") : null));
    applet.init();
    return applet;
  }

  @Test
  public void appletRunsInsideTheHostAndEndsWhenClosed() throws Exception {
    String name = MagneticDipoleField3DApplet.class.getName();
    appletviewer.AppletViewer.main(new String[] {name, "locale=es"});
    JFrame host = null;
    // If no visible frame has the class name as its title, host stays null and the next line
    // throws.
    for (Frame frame : Frame.getFrames()) if (frame.isVisible() && frame.getTitle().equals(name)) host = (JFrame) frame;
    MagneticDipoleField3DApplet applet = (MagneticDipoleField3DApplet) host.getContentPane().getComponent(0);
    model = (MagneticDipoleField3D) applet._model;
    waitPaused();
    assertTrue(SwingUtilities.isDescendingFrom(model._view.drawingPanel3D, applet));
    assertFalse(windowShows("Magnetic Dipole Fields"));
    assertEquals(LocaleItem.getLocaleItem("es"), model._simulation.getLocaleItem());
    // The default handle is (0.5, 0, 0), where r = 0.5 and sin² of the polar angle is 1, so every
    // traced point must give 0.5. More than 20 points shows that the trace actually ran.
    assertTrue(assertOnFieldLine(model._view.positiveFieldlineTrail.getSegments(), 0.5) > 20);
    JFrame frame = host;
    // Closing runs the viewer's windowClosing, which stops and destroys the applet. The handle
    // must then become null, and the frame, which disposes on close, must no longer be
    // displayable.
    edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    assertNull(model.handle);
    assertFalse(frame.isDisplayable());
  }

  @Test
  public void appletWithoutFrameCapturesTheWindowAndKeepsEmersionWithAllSixParameters() throws Exception {
    // The six eMersion names sit at even indices 0 to 10; locale gets a tag that matches no known
    // locale.
    String[] six = {"moodle_upload_file", "f", "ejsapp_id", "1", "user_id", "2", "context_id", "3",
        "language", "en", "username", "u", "locale", "zz"};
    MagneticDipoleField3DApplet applet = applet(six);
    model = (MagneticDipoleField3D) applet._model;
    assertNotNull(applet._simulation.eMersion);
    assertSame(((JFrame) model._view.drawingFrame).getContentPane(), applet.getContentPane());
    assertFalse(model._view.drawingFrame.isVisible());
    assertTrue("an unknown tag keeps the item", applet._simulation.getLocaleItem().isDefaultItem());
    edt(() -> model._simulation.onExit());
    // missing takes 0, 2, ..., 10, renaming one of the six names to none each time, so that one
    // parameter is absent. Every such applet must lack eMersion; the locale pair is never changed.
    for (int missing = 0; missing < 12; missing += 2) {
      String[] five = six.clone();
      five[missing] = "none";
      applet = applet(five);
      assertNull(applet._simulation.eMersion);
      applet.stop();
    }
  }

  @Test
  public void descriptionOpensFromTheRightClickMenu() throws Exception {
    start();
    JMenuItem item = (JMenuItem) model._view.drawingPanel3D.getComponentPopupMenu().getComponent(0);
    assertEquals("Description", item.getText());
    edt(() -> item.doClick());
    JDialog description = null;
    // If several dialogs are showing, the last one found is taken.
    for (Window window : Window.getWindows()) if (window.isVisible() && window instanceof JDialog) description = (JDialog) window;
    assertEquals(757, description.getWidth());
    assertEquals(452, description.getHeight());
    JEditorPane page = (JEditorPane) ((JScrollPane) description.getContentPane()).getViewport().getView();
    assertTrue(page.getPage().getPath().endsWith("/users/dav/wc/em/MagneticDipoleField3D/MagneticDipoleField3D.html"));
    description.dispose();
  }

  @Test
  public void modelPaneRunsInTheCallersFrame() throws Exception {
    JFrame frame = new JFrame("caller");
    JComponent pane = MagneticDipoleField3D.getModelPane(new String[0], frame);
    assertTrue(pane instanceof JPanel);
    frame.add(pane);
    frame.setSize(531, 491);
    edt(() -> frame.setVisible(true));
    assertFalse(windowShows("Magnetic Dipole Fields"));
    DrawingPanel3D panel = null;
    // Only direct children are searched; without a DrawingPanel3D, panel stays null and the next
    // line throws.
    for (Component child : pane.getComponents()) if (child instanceof DrawingPanel3D) panel = (DrawingPanel3D) child;
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    // The pause lets the trace run before the panel is painted off-screen.
    Thread.sleep(1000);
    panel.paint(image.getGraphics());
    int magenta = 0;
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) if (image.getRGB(x, y) == Color.MAGENTA.getRGB()) magenta++;
    }
    assertTrue("the traced line is drawn", magenta > 50);
    frame.dispose();
  }

  @Test
  public void startOptionsSetLookAndFeelAndLauncherMode() throws Exception {
    // -_lookAndFeel takes a short name such as Nimbus or a full class name; the two flags set
    // JFrame's default decoration.
    MagneticDipoleField3D._common_initialization(new String[] {"-_lookAndFeel", "Nimbus", "-_doNotDecorateWindows"});
    assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    assertFalse(JFrame.isDefaultLookAndFeelDecorated());
    MagneticDipoleField3D._common_initialization(new String[] {"-_lookAndFeel",
        "javax.swing.plaf.metal.MetalLookAndFeel", "-_decorateWindows"});
    assertEquals("Metal", UIManager.getLookAndFeel().getName());
    assertTrue(JFrame.isDefaultLookAndFeelDecorated());
    // Decoration and launcher mode are static and shared by all tests, so both are reset before
    // the launcher property is tried with no arguments.
    JFrame.setDefaultLookAndFeelDecorated(false);
    OSPRuntime.setLauncherMode(false);
    System.setProperty("org.osp.launcher", "true");
    MagneticDipoleField3D._common_initialization(new String[0]);
    System.clearProperty("org.osp.launcher");
    assertTrue(OSPRuntime.isLauncherMode());
  }
}
