/*
 * Stand-in for the runtime library's link to a Moodle server (eMersion). No such server is here: it
 * keeps the applet, the simulation and the six parameters' values, and sends nothing.
 */
package org.colos.ejs.library;

import java.util.LinkedHashMap;
import java.util.Map;

public class MoodleConnection {
  private final LauncherApplet applet;
  private final Simulation simulation;
  private final Map<String, String> parameters = new LinkedHashMap<>();

  public MoodleConnection(LauncherApplet applet, Simulation simulation) {
    this.applet = applet;
    this.simulation = simulation;
    for (String name : new String[] {"moodle_upload_file", "ejsapp_id", "user_id", "context_id",
        "language", "username"}) {
      parameters.put(name, applet.getParameter(name));
    }
  }
}
