package users.dav.wc.em.MagneticDipoleField3D_pkg;

import java.awt.Frame;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

// EJS Simulation Class: users.dav.wc.em.MagneticDipoleField3D_pkg.MagneticDipoleField3DSimulation
class MagneticDipoleField3DSimulation extends Simulation {
  public MagneticDipoleField3DSimulation(final MagneticDipoleField3D _model, String _name,
      Frame _desktopFrame, java.net.URL _codebase, boolean _resetAfterAutoplay) {
    videoUtil = new VideoUtil();
    try {
      // Reading a system property can throw a SecurityException in a restricted applet, so any
      // failure falls back to not running under EJS.
      setUnderEjs("true".equals(System.getProperty("osp_ejs")));
    } catch (Exception e) {
      setUnderEjs(false);
    }
    setCodebase(_codebase);
    setModel(_model);
    // The model's _simulation must be set before the view is constructed, and _model._view is
    // assigned inside the setView call, so both model fields exist before anything below runs.
    _model._simulation = this;
    setView(_model._view = new MagneticDipoleField3DView(this, _name, _desktopFrame));
    // The window name passed here must match getMainWindow and getWindowsList.
    if (_model._isApplet()) {
      _model._getApplet().captureWindow(_model, "drawingFrame");
    }
    // set simulation attributes
    setFPS(20);
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    // The order of setAutoplay and reset differs by flag. With the flag, autoplay is cleared
    // before the reset; without it, the reset runs first and autoplay is cleared afterwards.
    if (_resetAfterAutoplay) {
      setAutoplay(false);
      reset();
    } else {
      reset();
      setAutoplay(false);
    }
    addDescriptionPage("Magnetic Dipole Field", 757, 452, true);
    recreateDescriptionPanel();
    // An applet "locale" parameter takes precedence; otherwise the current locale item is
    // reapplied. A missing applet or parameter falls through to the else branch.
    if ((_model._getApplet() != null) && (_model._getApplet().getParameter("locale") != null)) {
      setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),
          false);
    } else {
      setLocaleItem(getLocaleItem(), false);
    }
  }

  /**
   * A new list is returned on each call; it holds the same single window name as getMainWindow.
   */
  public java.util.List<String> getWindowsList() {
    java.util.List<String> _list = new java.util.ArrayList<String>();
    _list.add("drawingFrame");
    return _list;
  }

  public String getMainWindow() {
    return "drawingFrame";
  }

  /**
   * Only drawingFrame, the buttons, the labels, the fields and the checkboxes receive properties
   * here. The other getElement calls set nothing.
   */
  protected void setViewLocale() {
    // Starting: attributes in drawingFrame
    getView().getElement("drawingFrame").setProperty("title", "Magnetic Dipole Fields")
        .setProperty("size", "531,491");
    // Ending: attributes in drawingFrame
    // Starting: attributes in sidePanel
    getView().getElement("sidePanel");
    // Ending: attributes in sidePanel
    // Starting: attributes in rotationSlider
    getView().getElement("rotationSlider");
    // Ending: attributes in rotationSlider
    // Starting: attributes in controlPanel
    getView().getElement("controlPanel");
    // Ending: attributes in controlPanel
    // Starting: attributes in buttonsPanel
    getView().getElement("buttonsPanel");
    // Ending: attributes in buttonsPanel
    // Starting: attributes in playPauseButton
    getView().getElement("playPauseButton")
        .setProperty("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif")
        .setProperty("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif");
    // Ending: attributes in playPauseButton
    // Starting: attributes in resetButton
    getView().getElement("resetButton").setProperty("image",
        "/org/opensourcephysics/resources/controls/images/reset.gif");
    // Ending: attributes in resetButton
    // Starting: attributes in eraseButton
    getView().getElement("eraseButton").setProperty("image",
        "/org/opensourcephysics/resources/controls/images/erase.gif");
    // Ending: attributes in eraseButton
    // Starting: attributes in centerPanel
    getView().getElement("centerPanel");
    // Ending: attributes in centerPanel
    // Starting: attributes in dipolePanel
    getView().getElement("dipolePanel");
    // Ending: attributes in dipolePanel
    // Starting: attributes in dipoleLabel
    getView().getElement("dipoleLabel").setProperty("text", " |m| = ");
    // Ending: attributes in dipoleLabel
    // Starting: attributes in dipoleField
    getView().getElement("dipoleField").setProperty("format", "0.0#").setProperty("size", "0,24")
        .setProperty("tooltip", "dipole moment");
    // Ending: attributes in dipoleField
    // Starting: attributes in nbPanel
    getView().getElement("nbPanel");
    // Ending: attributes in nbPanel
    // Starting: attributes in nbLabel
    getView().getElement("nbLabel").setProperty("text", " N = ");
    // Ending: attributes in nbLabel
    // Starting: attributes in nbField
    getView().getElement("nbField").setProperty("format", "0").setProperty("size", "0,24")
        .setProperty("tooltip", "B field grid size");
    // Ending: attributes in nbField
    // Starting: attributes in checkPanel
    getView().getElement("checkPanel");
    // Ending: attributes in checkPanel
    // Starting: attributes in showFieldCheck
    getView().getElement("showFieldCheck").setProperty("text", "Field")
        .setProperty("tooltip", "Show the field vectors");
    // Ending: attributes in showFieldCheck
    // Starting: attributes in showLinesCheck
    getView().getElement("showLinesCheck").setProperty("text", "Lines")
        .setProperty("tooltip", "Show the field lines");
    // Ending: attributes in showLinesCheck
    // Starting: attributes in drawingPanel3D
    getView().getElement("drawingPanel3D");
    // Ending: attributes in drawingPanel3D
    // Starting: attributes in northPole
    getView().getElement("northPole");
    // Ending: attributes in northPole
    // Starting: attributes in southPole
    getView().getElement("southPole");
    // Ending: attributes in southPole
    // Starting: attributes in fieldLinesGroup
    getView().getElement("fieldLinesGroup");
    // Ending: attributes in fieldLinesGroup
    // Starting: attributes in fieldline_handle_marker
    getView().getElement("fieldline_handle_marker");
    // Ending: attributes in fieldline_handle_marker
    // Starting: attributes in positiveFieldlineTrail
    getView().getElement("positiveFieldlineTrail");
    // Ending: attributes in positiveFieldlineTrail
    // Starting: attributes in negativeFieldlineTrail
    getView().getElement("negativeFieldlineTrail");
    // Ending: attributes in negativeFieldlineTrail
    // Starting: attributes in group3D
    getView().getElement("group3D");
    // Ending: attributes in group3D
    // Starting: attributes in vectorField
    getView().getElement("vectorField");
    // Ending: attributes in vectorField
    // Starting: attributes in plane3D
    getView().getElement("plane3D");
    // Ending: attributes in plane3D
    // Starting: attributes in rotationY3D
    getView().getElement("rotationY3D");
    // Ending: attributes in rotationY3D
    super.setViewLocale();
  }

  @Override
  public LauncherApplet initEmersion() {
    // Use super.initEmersion to retrieve data for eMersion connection to Moodle
    LauncherApplet applet = super.initEmersion();
    // A MoodleConnection is created only when the applet exists and all six parameters are
    // present. If any one is missing, eMersion is left as it was.
    if (applet != null
        && applet.getParameter("moodle_upload_file") != null
        && applet.getParameter("ejsapp_id") != null
        && applet.getParameter("user_id") != null
        && applet.getParameter("context_id") != null
        && applet.getParameter("language") != null
        && applet.getParameter("username") != null) {
      // The following command will take care of all data transfers between Moodle and Emersion
      eMersion = new MoodleConnection(applet, this);
    }
    // The applet from super is returned even when it is null or no connection was made.
    return applet;
  }
}
