/*
 * Stand-in for the runtime library's Simulation: the run loop of a model and its view, on a Swing
 * timer so that all model work runs on the event thread, and the glue between them.
 */
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.tools.ResourceLoader;

public class Simulation {
  private static String pathToLibrary;
  public VideoUtil videoUtil;
  public MoodleConnection eMersion;
  private Model model;
  private View view;
  private URL codebase;
  private boolean underEjs, autoplay, playing, ended;
  private int stepsPerDisplay = 1;
  private final Timer timer = new Timer(50, event -> step());
  private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");
  private String descriptionName;
  private int descriptionWidth, descriptionHeight;
  private JEditorPane description;

  /** Kept: the stand-in loads nothing from the authoring tool's library */
  public static void setPathToLibrary(String path) {
    pathToLibrary = path;
  }

  public void setModel(Model model) {
    this.model = model;
  }

  public Model getModel() {
    return model;
  }

  public void setView(View view) {
    this.view = view;
  }

  public View getView() {
    return view;
  }

  public void setCodebase(URL codebase) {
    this.codebase = codebase;
  }

  public void setUnderEjs(boolean underEjs) {
    this.underEjs = underEjs;
  }

  /** The stand-in has no options of its own: the model reads its own */
  public void processArguments(String[] args) {}

  // ---- the run loop

  public void setFPS(int fps) {
    timer.setDelay(1000 / fps);
  }

  public void setStepsPerDisplay(int steps) {
    stepsPerDisplay = steps;
  }

  public void setAutoplay(boolean autoplay) {
    this.autoplay = autoplay;
  }

  private void step() {
    for (int i = 0; i < stepsPerDisplay && playing; i++) {
      model._stepModel();
      model._updateModel();
      view.update();
    }
  }

  public void play() {
    if (ended) return;
    playing = true;
    timer.start();
  }

  public void pause() {
    playing = false;
    timer.stop();
  }

  /** Pauses for good */
  public void setEnded() {
    pause();
    ended = true;
  }

  public boolean isPlaying() {
    return playing;
  }

  public boolean isPaused() {
    return !playing;
  }

  public void reset() {
    pause();
    model._resetModel();
    view.reset();
    initialize();
  }

  public void initialize() {
    view.initialize();
    model._resetSolvers();
    model._initializeModel();
    if (autoplay) play();
    update();
  }

  public void update() {
    view.update();
  }

  /** The second action of every element */
  public void updateAfterModelAction() {
    model._updateModel();
    view.update();
  }

  /** Ends the simulation and disposes its windows */
  public void onExit() {
    model._freeMemory();
    for (String name : getWindowsList()) {
      Component window = view.getComponent(name);
      if (window instanceof Window) ((Window) window).dispose();
    }
  }

  public List<String> getWindowsList() {
    return new ArrayList<String>();
  }

  public String getMainWindow() {
    return null;
  }

  public LauncherApplet initEmersion() {
    return model._getApplet();
  }

  // ---- locale and description

  public LocaleItem getLocaleItem() {
    return localeItem;
  }

  /** Sets the locale item (null keeps the current one) */
  public void setLocaleItem(LocaleItem item, boolean flag) {
    if (item != null) localeItem = item;
    setViewLocale();
    recreateDescriptionPanel();
  }

  protected void setViewLocale() {
    view.update();
  }

  public void addDescriptionPage(String name, int width, int height, boolean html) {
    descriptionName = name;
    descriptionWidth = width;
    descriptionHeight = height;
  }

  /** Shows the description page of the current locale item */
  public void recreateDescriptionPanel() {
    HtmlPageInfo info = model._getHtmlPageInfo(descriptionName, localeItem);
    description = new JEditorPane();
    description.setEditable(false);
    try {
      if (info != null) description.setPage(ResourceLoader.getResource(info.getLink()));
    } catch (IOException exc) {
      exc.printStackTrace();
    }
  }

  /** Opens the description window, owned by the main window */
  public void showDescription() {
    Component main = view.getComponent(getMainWindow());
    Window owner = main instanceof Window ? (Window) main : SwingUtilities.getWindowAncestor(main);
    JDialog window = new JDialog(owner, descriptionName);
    window.setContentPane(new JScrollPane(description));
    window.setSize(descriptionWidth, descriptionHeight);
    window.setLocationRelativeTo(owner);
    window.setVisible(true);
  }
}
