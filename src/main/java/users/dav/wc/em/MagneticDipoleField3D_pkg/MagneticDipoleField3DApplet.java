/*
 * Serves as the applet entry point for the magnetic dipole simulation. Class loading switches off
 * five optional runtime tools, and init registers resource folders, builds the model with or
 * without the parent frame, and keeps the model's simulation and view. Reset, initialize and stop
 * each forward to the model or its simulation.
 */
package users.dav.wc.em.MagneticDipoleField3D_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class MagneticDipoleField3DApplet extends LauncherApplet {
  // ____________________ static initialization _____________
  static {
    // A static initializer runs once, when the class loads and before any instance exists, so
    // these flags are already set when init builds the model.
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadVideoTool = false;
    OSPRuntime.loadDataTool = false;
    OSPRuntime.loadFourierTool = false;
    OSPRuntime.loadExportTool = false;
  }

  public void init() {
    super.init();
    // Registers the same folder three ways: as an applet search path, as a path under the code
    // base URL, and as a bare relative path.
    ResourceLoader.addAppletSearchPath("/users/dav/wc/em/");
    ResourceLoader.addSearchPath(getCodeBase() + "users/dav/wc/em/");
    ResourceLoader.addSearchPath("users/dav/wc/em/");

    MagneticDipoleField3D._addHtmlPageInfo("Magnetic Dipole Field", "_default_",
        "Magnetic Dipole Field",
        "/users/dav/wc/em/MagneticDipoleField3D/MagneticDipoleField3D.html");

    // Both branches assign _simulation, which initEmersion() below depends on; only the
    // parent-frame branch names "drawingFrame" as the view.
    if (getParentFrame() != null) {
      _model = new MagneticDipoleField3D("drawingFrame", getParentFrame(), getCodeBase(), this,
          null, true);
      _simulation = _model._getSimulation(); // sets simulation
      _view = _model._getView(); // sets view
    }

    else { // no parent frame
      _model = new MagneticDipoleField3D(null, null, getCodeBase(), this, null, true);
      _simulation = _model._getSimulation(); // sets simulation
      _view = _model._getView(); // sets view
    }

    _simulation.initEmersion();
  }

  public void _reset() {
    _model._reset();
  }

  public void _initialize() {
    _model._initialize();
  }

  public void stop() {
    // Passes the applet's stop to the simulation's onExit, so init must already have assigned
    // _model.
    _model.getSimulation().onExit();
  }

}
