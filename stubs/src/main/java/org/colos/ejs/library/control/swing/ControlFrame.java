/*
 * Stand-in for the runtime library's ControlFrame: a JFrame, or a JPanel when the view was built to
 * replace this element (an applet or a caller's frame holds it then).
 */
package org.colos.ejs.library.control.swing;

import java.awt.BorderLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.colos.ejs.library.control.EjsControl;
import org.opensourcephysics.display.OSPRuntime;

public class ControlFrame extends ControlWindow {
  private boolean exit;

  @Override
  protected Object createObject() {
    if (control.isReplaced(name)) return new JPanel(new BorderLayout());
    GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    int screen = EjsControl.getDefaultScreen(); // the window opens there when that screen exists
    JFrame frame = screen > 0 && screen < screens.length
        ? new JFrame(screens[screen].getDefaultConfiguration()) : new JFrame();
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        if (!exit) return;
        control.getSimulation().onExit();
        if (!OSPRuntime.isLauncherMode()) System.exit(0);
      }
    });
    return frame;
  }

  @Override
  protected void set(String property, Object value) {
    if (!(getObject() instanceof JFrame)) {
      super.set(property, value);
      return;
    }
    JFrame frame = (JFrame) getObject();
    switch (property) {
      case "title":
        frame.setTitle(value.toString());
        break;
      case "exit":
        exit = toBoolean(value);
        break;
      case "size":
        frame.setSize(toSize(value, frame.getSize()));
        break;
      case "location": // on its screen
        Rectangle bounds = frame.getGraphicsConfiguration().getBounds();
        String[] xy = value.toString().split(",");
        frame.setLocation(bounds.x + Integer.parseInt(xy[0].trim()), bounds.y + Integer.parseInt(xy[1].trim()));
        break;
      default:
        super.set(property, value);
    }
  }
}
