/*
 * Builds the Swing and 3D display of a magnetic dipole simulation with the EJS control library,
 * and keeps that display and the model in step. The constructor links the view and the model and
 * creates every element in createControl on the Swing event thread. It then registers listeners
 * for 25 shared variables. Values move by variable name in both directions: propagateValues copies
 * model fields into the controls, and read(String) copies one named control value back into a
 * model field. A per-variable flag, cleared by blockVariable and set again by read(String) or
 * reset, decides whether propagateValues may overwrite that control.
 */
package users.dav.wc.em.MagneticDipoleField3D_pkg;

/**
 * The superclass keeps its elements in a store keyed by name; addElement, getElement, setValue,
 * getBoolean, getDouble and getInt all take those names, and this class maps each name onto a
 * public field of the model.
 */
class MagneticDipoleField3DView extends org.colos.ejs.library.control.EjsControl implements org.colos.ejs.library.View {

  /**
   * Set once by the constructor; propagateValues asks it for the playing and paused states.
   */
  private MagneticDipoleField3DSimulation _simulation = null;
  /**
   * The model whose public fields this view reads and writes directly; the constructor gets it by
   * casting the simulation's model and stores this view in its _view field.
   */
  private MagneticDipoleField3D _model = null;

  /**
   * Each public component field below is assigned in createControl from the Swing or 3D object
   * behind the element of the same name, so it is null until createControl has run.
   */
  public java.awt.Component drawingFrame;
  /**
   * East side of drawingFrame; it holds only the rotation slider.
   */
  public javax.swing.JPanel sidePanel;
  /**
   * Vertical slider bound to theta, with limits from model methods; it is enabled only while
   * showField is true. theta also sets the angle of rotationY3D, so dragging the slider turns the
   * field group.
   */
  public org.colos.ejs.library.control.swing.JSliderDouble rotationSlider;
  /**
   * South strip of drawingFrame with an etched border: buttons on the west, the number fields in
   * the center and the check boxes on the east.
   */
  public javax.swing.JPanel controlPanel;
  public javax.swing.JPanel buttonsPanel;
  /**
   * Two-state button bound to _isPaused, which propagateValues refreshes from the simulation on
   * every call; it is enabled only while showLines is true.
   */
  public javax.swing.JButton playPauseButton;
  /**
   * Clicking calls the model's reset-button method; like every element here, it also carries
   * updateAfterModelAction() as its second action.
   */
  public javax.swing.JButton resetButton;
  /**
   * Hidden whenever showLines is false.
   */
  public javax.swing.JButton eraseButton;
  /**
   * Visible only while showField is true, so the moment and grid-size fields disappear together
   * with the vectors.
   */
  public javax.swing.JPanel centerPanel;
  /**
   * Holds the moment label and field; nbPanel sits to its east inside centerPanel and holds the
   * grid-size pair.
   */
  public javax.swing.JPanel dipolePanel;
  public javax.swing.JLabel dipoleLabel;
  /**
   * Number field bound to moment with format 0.0#, so a moment of 2 shows as 2.0, 1.5 as 1.5 and
   * 1.234 as 1.23.
   */
  public javax.swing.JTextField dipoleField;
  public javax.swing.JPanel nbPanel;
  public javax.swing.JLabel nbLabel;
  /**
   * Number field bound to nb with format 0, so no decimals are shown; read(String) takes its value
   * with getInt.
   */
  public javax.swing.JTextField nbField;
  public javax.swing.JPanel checkPanel;
  /**
   * Bound to showField, which sets the visibility of group3D and centerPanel and the enabled state
   * of rotationSlider.
   */
  public javax.swing.JCheckBox showFieldCheck;
  /**
   * Bound to showLines, which sets the visibility of fieldLinesGroup and eraseButton and the
   * enabled state of playPauseButton.
   */
  public javax.swing.JCheckBox showLinesCheck;
  /**
   * The x, y and z bounds of this 3D panel come from model methods; its camera and decoration
   * settings are fixed strings, and reset sets them again.
   */
  public org.opensourcephysics.drawing3d.DrawingPanel3D drawingPanel3D;
  /**
   * Each pole is a cylinder on the z axis at a height from a model method, sized magnetSize in all
   * three directions. The poles sit directly under drawingPanel3D, outside group3D, so rotationY3D
   * does not turn them.
   */
  public org.opensourcephysics.drawing3d.ElementCylinder northPole;
  public org.opensourcephysics.drawing3d.ElementCylinder southPole;
  /**
   * Visible only while showLines is true. It holds the handle marker and both trails and lies
   * outside group3D, so changing theta leaves the field lines in place.
   */
  public org.opensourcephysics.drawing3d.Group fieldLinesGroup;
  /**
   * Small orange box positioned by the handle array and draggable in any direction (ENABLED_ANY);
   * releasing it calls a model method. handle is one of the arrays read(String) copies back into
   * the model.
   */
  public org.opensourcephysics.drawing3d.ElementShape fieldline_handle_marker;
  /**
   * The positive trail takes its points from xp, yp, zp and the negative trail from xn, yn, zn.
   * Each trail's active property is bound to pActive or nActive respectively; both are magenta,
   * width 2, and cannot be dragged.
   */
  public org.opensourcephysics.drawing3d.MultiTrail positiveFieldlineTrail;
  public org.opensourcephysics.drawing3d.MultiTrail negativeFieldlineTrail;
  /**
   * Holds the vector field and the plane; it is visible only while showField is true and is turned
   * about the y axis by rotationY3D.
   */
  public org.opensourcephysics.drawing3d.Group group3D;
  /**
   * Arrow grid whose components come from the three-dimensional arrays xBField, yBField and
   * zBField and whose colour values come from mColor. With autoscale off, colours use the fixed
   * range 0 to 4 in 32 levels, so each level spans 4/32 = 0.125.
   */
  public org.opensourcephysics.drawing3d.VectorField vectorField;
  /**
   * Plane inside group3D, so it turns with the vectors; its x and y sizes come from model methods.
   */
  public org.opensourcephysics.drawing3d.ElementPlane plane3D;
  /**
   * Rotation about the y axis by theta, applied to group3D, so the vector field and plane turn
   * together while the poles and field lines stay fixed.
   */
  public org.opensourcephysics.drawing3d.utils.transformations.AxisRotation rotationY3D;

	/**
	 * Sets the fixed property strings of the elements again, with the same values createControl
	 * gives them, then re-enables propagation for all 25 variables before the superclass reset.
	 * Lines that only fetch an element set nothing. Bindings to variables and model methods are
	 * not repeated here.
	 */
	@Override
	public void reset() {
  		//---- Element: drawingFrame setProperties
  		getElement("drawingFrame").setProperty("title","Magnetic Dipole Fields")
  			.setProperty("visible","true");
  		//---- Element: sidePanel setProperties
  		getElement("sidePanel");
  		//---- Element: rotationSlider setProperties
  		getElement("rotationSlider").setProperty("orientation","VERTICAL");
  		//---- Element: controlPanel setProperties
  		getElement("controlPanel").setProperty("borderType","LOWERED_ETCHED");
  		//---- Element: buttonsPanel setProperties
  		getElement("buttonsPanel");
  		//---- Element: playPauseButton setProperties
  		getElement("playPauseButton").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
  			.setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
  		//---- Element: resetButton setProperties
  		getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif");
  		//---- Element: eraseButton setProperties
  		getElement("eraseButton").setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif");
  		//---- Element: centerPanel setProperties
  		getElement("centerPanel");
  		//---- Element: dipolePanel setProperties
  		getElement("dipolePanel");
  		//---- Element: dipoleLabel setProperties
  		getElement("dipoleLabel").setProperty("text"," |m| = ");
  		//---- Element: dipoleField setProperties
  		getElement("dipoleField").setProperty("format","0.0#")
  			.setProperty("columns","4")
  			.setProperty("size","0,24")
  			.setProperty("tooltip","dipole moment");
  		//---- Element: nbPanel setProperties
  		getElement("nbPanel");
  		//---- Element: nbLabel setProperties
  		getElement("nbLabel").setProperty("text"," N = ");
  		//---- Element: nbField setProperties
  		getElement("nbField").setProperty("format","0")
  			.setProperty("columns","4")
  			.setProperty("size","0,24")
  			.setProperty("tooltip","B field grid size");
  		//---- Element: checkPanel setProperties
  		getElement("checkPanel");
  		//---- Element: showFieldCheck setProperties
  		getElement("showFieldCheck").setProperty("selected","true")
  			.setProperty("text","Field")
  			.setProperty("tooltip","Show the field vectors");
  		//---- Element: showLinesCheck setProperties
  		getElement("showLinesCheck").setProperty("text","Lines")
  			.setProperty("tooltip","Show the field lines");
  		//---- Element: drawingPanel3D setProperties
  		getElement("drawingPanel3D").setProperty("projectionMode","PERSPECTIVE_ON")
  			.setProperty("cameraAzimuth","1.3800000000000006")
  			.setProperty("cameraAltitude","0.29999999999999993")
  			.setProperty("cameraFocusX","0.0")
  			.setProperty("cameraFocusY","0.0")
  			.setProperty("cameraFocusZ","0.0")
  			.setProperty("cameraRotation","0.0")
  			.setProperty("cameraDistanceToScreen","5.0")
  			.setProperty("illumination","true")
  			.setProperty("decorationType","CENTERED_AXES")
  			.setProperty("allowQuickRedraw","false")
  			.setProperty("squareAspect","true")
  			.setProperty("showCoordinates","BOTTOM_LEFT")
  			.setProperty("background","WHITE")
  			.setProperty("foreground","BLACK");
  		//---- Element: northPole setProperties
  		getElement("northPole").setProperty("x","0")
  			.setProperty("y","0")
  			.setProperty("enabledPosition","ENABLED_NONE")
  			.setProperty("fillColor","GRAY")
  			.setProperty("drawingLines","false");
  		//---- Element: southPole setProperties
  		getElement("southPole").setProperty("x","0")
  			.setProperty("y","0")
  			.setProperty("enabledPosition","ENABLED_NONE")
  			.setProperty("fillColor","GREEN")
  			.setProperty("drawingLines","false");
  		//---- Element: fieldLinesGroup setProperties
  		getElement("fieldLinesGroup");
  		//---- Element: fieldline_handle_marker setProperties
  		getElement("fieldline_handle_marker").setProperty("sizeX",".05")
  			.setProperty("sizeY","0.05")
  			.setProperty("sizeZ","0.05")
  			.setProperty("enabledPosition","ENABLED_ANY")
  			.setProperty("fillColor","ORANGE");
  		//---- Element: positiveFieldlineTrail setProperties
  		getElement("positiveFieldlineTrail").setProperty("enabledPosition","ENABLED_NONE")
  			.setProperty("lineColor","MAGENTA")
  			.setProperty("lineWidth","2");
  		//---- Element: negativeFieldlineTrail setProperties
  		getElement("negativeFieldlineTrail").setProperty("enabledPosition","ENABLED_NONE")
  			.setProperty("lineColor","MAGENTA")
  			.setProperty("lineWidth","2");
  		//---- Element: group3D setProperties
  		getElement("group3D");
  		//---- Element: vectorField setProperties
  		getElement("vectorField").setProperty("elementposition","CENTERED")
  			.setProperty("autoscale","false")
  			.setProperty("minimum","0")
  			.setProperty("maximum","4")
  			.setProperty("levels","32");
  		//---- Element: plane3D setProperties
  		getElement("plane3D").setProperty("fillColor","255,175,175,64")
  			.setProperty("resolution","0,0,0");
  		//---- Element: rotationY3D setProperties
  		getElement("rotationY3D");
  		// Lifts every block set by blockVariable, so after a reset propagateValues again writes
  		// each model value into its control.
  		__pActive_canBeChanged__ = true;
  		__nActive_canBeChanged__ = true;
  		__handle_canBeChanged__ = true;
  		__xp_canBeChanged__ = true;
  		__yp_canBeChanged__ = true;
  		__zp_canBeChanged__ = true;
  		__tp_canBeChanged__ = true;
  		__xn_canBeChanged__ = true;
  		__yn_canBeChanged__ = true;
  		__zn_canBeChanged__ = true;
  		__tn_canBeChanged__ = true;
  		__tol_canBeChanged__ = true;
  		__ds_canBeChanged__ = true;
  		__showLines_canBeChanged__ = true;
  		__showField_canBeChanged__ = true;
  		__magnetSize_canBeChanged__ = true;
  		__nb_canBeChanged__ = true;
  		__xBField_canBeChanged__ = true;
  		__yBField_canBeChanged__ = true;
  		__zBField_canBeChanged__ = true;
  		__mColor_canBeChanged__ = true;
  		__range_canBeChanged__ = true;
  		__scale_canBeChanged__ = true;
  		__moment_canBeChanged__ = true;
  		__theta_canBeChanged__ = true;
		// Runs last, once all flags are true again.
		super.reset();
	}

  /**
   * The order matters: the model must know its view and be reset before initialize and the first
   * update, and elements must exist before menu entries and listeners are added for them.
   */
  public MagneticDipoleField3DView(MagneticDipoleField3DSimulation _simulation, String _name, java.awt.Frame _frame) {
    super(_simulation,_name,_frame);
    this._simulation = _simulation;
    this._model = (MagneticDipoleField3D) _simulation.getModel();
    // Gives the model a reference back to this view before any other model code runs here.
    _model._view = this;
    // Registers the simulation and model under the names that action strings such as
    // _model._method_for_resetButton_action() refer to.
    addTarget("_simulation",_simulation);
    addTarget("_model",_model);

    // Puts the model into its starting state before initialize, so the first update sees the
    // initial values.
    _model._resetModel();
    initialize();

    // Simulation updates stay off while the controls are built and first filled, and are turned
    // back on once every element exists.
    setUpdateSimulation(false);
    try {
			// If jnlp.codebase is not set or not a valid URL, new URL throws; the exception is
			// swallowed and construction goes on without calling setUserCodebase.
			setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase")));
		} catch (Exception e) {}
    // This first update runs before any element has been created.
    update();
    // Swing components are built on the event dispatch thread: when already on it, createControl
    // runs directly; otherwise invokeAndWait blocks this thread until createControl has finished.
    if (javax.swing.SwingUtilities.isEventDispatchThread()) {
      createControl();
    } else {
      try {
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            MagneticDipoleField3DView.this.createControl();
          }
        });
      } catch (java.lang.reflect.InvocationTargetException exc) {
        // An exception from createControl, or an interrupted wait, is only printed, and
        // construction goes on with whatever elements were added by then.
        exc.printStackTrace();
      } catch (InterruptedException exc) {
        exc.printStackTrace();
      }
    }
    // Needs the elements created just above.
    addElementsMenuEntries();
    // Second update, which fills the newly built controls from the model.
    update();


    setUpdateSimulation(true);

    // Add listeners for variable sharing
    addListener("pActive","apply(\"pActive\")");
    // Like pActive on the line above, each shared variable is registered with an apply action that
    // names the variable itself; these are the same 25 names that read(String), propagateValues
    // and blockVariable handle.
    addListener("nActive","apply(\"nActive\")");
    addListener("handle","apply(\"handle\")");
    addListener("xp","apply(\"xp\")");
    addListener("yp","apply(\"yp\")");
    addListener("zp","apply(\"zp\")");
    addListener("tp","apply(\"tp\")");
    addListener("xn","apply(\"xn\")");
    addListener("yn","apply(\"yn\")");
    addListener("zn","apply(\"zn\")");
    addListener("tn","apply(\"tn\")");
    addListener("tol","apply(\"tol\")");
    addListener("ds","apply(\"ds\")");
    addListener("showLines","apply(\"showLines\")");
    addListener("showField","apply(\"showField\")");
    addListener("magnetSize","apply(\"magnetSize\")");
    addListener("nb","apply(\"nb\")");
    addListener("xBField","apply(\"xBField\")");
    addListener("yBField","apply(\"yBField\")");
    addListener("zBField","apply(\"zBField\")");
    addListener("mColor","apply(\"mColor\")");
    addListener("range","apply(\"range\")");
    addListener("scale","apply(\"scale\")");
    addListener("moment","apply(\"moment\")");
    addListener("theta","apply(\"theta\")");
  }

	/**
	 * One flag per shared variable, each starting true; false means propagateValues leaves that
	 * control's value alone.
	 */
	private boolean __pActive_canBeChanged__ = true;
	private boolean __nActive_canBeChanged__ = true;
	private boolean __handle_canBeChanged__ = true;
	private boolean __xp_canBeChanged__ = true;
	private boolean __yp_canBeChanged__ = true;
	private boolean __zp_canBeChanged__ = true;
	private boolean __tp_canBeChanged__ = true;
	private boolean __xn_canBeChanged__ = true;
	private boolean __yn_canBeChanged__ = true;
	private boolean __zn_canBeChanged__ = true;
	private boolean __tn_canBeChanged__ = true;
	private boolean __tol_canBeChanged__ = true;
	private boolean __ds_canBeChanged__ = true;
	private boolean __showLines_canBeChanged__ = true;
	private boolean __showField_canBeChanged__ = true;
	private boolean __magnetSize_canBeChanged__ = true;
	private boolean __nb_canBeChanged__ = true;
	private boolean __xBField_canBeChanged__ = true;
	private boolean __yBField_canBeChanged__ = true;
	private boolean __zBField_canBeChanged__ = true;
	private boolean __mColor_canBeChanged__ = true;
	private boolean __range_canBeChanged__ = true;
	private boolean __scale_canBeChanged__ = true;
	private boolean __moment_canBeChanged__ = true;
	private boolean __theta_canBeChanged__ = true;

  /**
   * Model fields therefore change only through read(String), one variable name at a time.
   */
  public void read() { // Empty read to stop inheriting read from superclass
  }

  /**
   * Copies one named control value into the matching model field and allows propagation for it
   * again. Names are compared with equals on the literal, so a null or unknown name matches
   * nothing and the model is left unchanged.
   */
  public void read(String _n) {
    if ("pActive".equals(_n)) {
      // Scalar fields are replaced outright; setting the flag true again lets the value just read
      // flow back out on the next propagateValues.
      _model.pActive = getBoolean("pActive");
      __pActive_canBeChanged__ = true;
    }
    if ("nActive".equals(_n)) {
      _model.nActive = getBoolean("nActive");
      __nActive_canBeChanged__ = true;
    }
    if ("handle".equals(_n)) {
    	// Arrays are copied element by element into the model's existing array rather than
    	// replacing it, so the model keeps its own array object.
    	double[] pval = (double[]) getValue("handle").getObject();
			// Only the shorter length is copied. If the control holds 4 values and handle has 3,
			// the fourth is dropped; if the control holds 2, handle[2] keeps its old value.
			int plength = pval.length; if (plength > _model.handle.length) plength = _model.handle.length;
			for (int i = 0; i < plength; i++) {
      	 _model.handle[i] = pval[i];
			}
      __handle_canBeChanged__ = true;
    }
    if ("xp".equals(_n)) {
      _model.xp = getDouble("xp");
      __xp_canBeChanged__ = true;
    }
    if ("yp".equals(_n)) {
      _model.yp = getDouble("yp");
      __yp_canBeChanged__ = true;
    }
    if ("zp".equals(_n)) {
      _model.zp = getDouble("zp");
      __zp_canBeChanged__ = true;
    }
    if ("tp".equals(_n)) {
      _model.tp = getDouble("tp");
      __tp_canBeChanged__ = true;
    }
    if ("xn".equals(_n)) {
      _model.xn = getDouble("xn");
      __xn_canBeChanged__ = true;
    }
    if ("yn".equals(_n)) {
      _model.yn = getDouble("yn");
      __yn_canBeChanged__ = true;
    }
    if ("zn".equals(_n)) {
      _model.zn = getDouble("zn");
      __zn_canBeChanged__ = true;
    }
    if ("tn".equals(_n)) {
      _model.tn = getDouble("tn");
      __tn_canBeChanged__ = true;
    }
    if ("tol".equals(_n)) {
      _model.tol = getDouble("tol");
      __tol_canBeChanged__ = true;
    }
    if ("ds".equals(_n)) {
      _model.ds = getDouble("ds");
      __ds_canBeChanged__ = true;
    }
    if ("showLines".equals(_n)) {
      _model.showLines = getBoolean("showLines");
      __showLines_canBeChanged__ = true;
    }
    if ("showField".equals(_n)) {
      _model.showField = getBoolean("showField");
      __showField_canBeChanged__ = true;
    }
    if ("magnetSize".equals(_n)) {
      _model.magnetSize = getDouble("magnetSize");
      __magnetSize_canBeChanged__ = true;
    }
    if ("nb".equals(_n)) {
      // nb is read with getInt to match its integer field.
      _model.nb = getInt("nb");
      __nb_canBeChanged__ = true;
    }
    if ("xBField".equals(_n)) {
    	// Three-level copy, cut at each level to the shorter of the two arrays. For a 5x5x5
    	// control array and a 4x4x4 model grid, indices 0 to 3 are copied in each direction and
    	// the rest of the control array is ignored.
    	double[][][] pval = (double[][][]) getValue("xBField").getObject();
			int plength = pval.length; if (plength > _model.xBField.length) plength = _model.xBField.length;
			for (int i = 0; i < plength; i++) {
				// Inner lengths are checked for each sub-array, so ragged arrays never index past
				// the end of either side.
				int plength2 = pval[i].length; if (plength2 > _model.xBField[i].length) plength2 = _model.xBField[i].length;
				for (int j = 0; j < plength2; j++) {
					int plength3 = pval[i][j].length; if (plength3 > _model.xBField[i][j].length) plength3 = _model.xBField[i][j].length;
					for (int k = 0; k < plength3; k++) {
						_model.xBField[i][j][k] = pval[i][j][k];
					}
				}
			}
      __xBField_canBeChanged__ = true;
    }
    if ("yBField".equals(_n)) {
    	// Same clipped copy as xBField, into the model's y-component grid.
    	double[][][] pval = (double[][][]) getValue("yBField").getObject();
			int plength = pval.length; if (plength > _model.yBField.length) plength = _model.yBField.length;
			for (int i = 0; i < plength; i++) {
				int plength2 = pval[i].length; if (plength2 > _model.yBField[i].length) plength2 = _model.yBField[i].length;
				for (int j = 0; j < plength2; j++) {
					int plength3 = pval[i][j].length; if (plength3 > _model.yBField[i][j].length) plength3 = _model.yBField[i][j].length;
					for (int k = 0; k < plength3; k++) {
						_model.yBField[i][j][k] = pval[i][j][k];
					}
				}
			}
      __yBField_canBeChanged__ = true;
    }
    if ("zBField".equals(_n)) {
    	// Same clipped copy as xBField, into the model's z-component grid.
    	double[][][] pval = (double[][][]) getValue("zBField").getObject();
			int plength = pval.length; if (plength > _model.zBField.length) plength = _model.zBField.length;
			for (int i = 0; i < plength; i++) {
				int plength2 = pval[i].length; if (plength2 > _model.zBField[i].length) plength2 = _model.zBField[i].length;
				for (int j = 0; j < plength2; j++) {
					int plength3 = pval[i][j].length; if (plength3 > _model.zBField[i][j].length) plength3 = _model.zBField[i][j].length;
					for (int k = 0; k < plength3; k++) {
						_model.zBField[i][j][k] = pval[i][j][k];
					}
				}
			}
      __zBField_canBeChanged__ = true;
    }
    if ("mColor".equals(_n)) {
    	// mColor uses the same clipped three-level copy and keeps the model's array object.
    	double[][][] pval = (double[][][]) getValue("mColor").getObject();
			int plength = pval.length; if (plength > _model.mColor.length) plength = _model.mColor.length;
			for (int i = 0; i < plength; i++) {
				int plength2 = pval[i].length; if (plength2 > _model.mColor[i].length) plength2 = _model.mColor[i].length;
				for (int j = 0; j < plength2; j++) {
					int plength3 = pval[i][j].length; if (plength3 > _model.mColor[i][j].length) plength3 = _model.mColor[i][j].length;
					for (int k = 0; k < plength3; k++) {
						_model.mColor[i][j][k] = pval[i][j][k];
					}
				}
			}
      __mColor_canBeChanged__ = true;
    }
    if ("range".equals(_n)) {
      _model.range = getDouble("range");
      __range_canBeChanged__ = true;
    }
    if ("scale".equals(_n)) {
      _model.scale = getDouble("scale");
      __scale_canBeChanged__ = true;
    }
    if ("moment".equals(_n)) {
      _model.moment = getDouble("moment");
      __moment_canBeChanged__ = true;
    }
    if ("theta".equals(_n)) {
      // theta drives both rotationSlider and rotationY3D.
      _model.theta = getDouble("theta");
      __theta_canBeChanged__ = true;
    }
  }

  /**
   * Pushes model values into the controls: the play and pause states on every call, and each
   * shared variable only while its flag is true.
   */
  @Override
  public void propagateValues() {
      // These two states have no flags and are read from the simulation on every call, which keeps
      // playPauseButton matching the run state.
      setValue("_isPlaying",_simulation.isPlaying());
      setValue("_isPaused",_simulation.isPaused());
    // A blocked variable keeps whatever its control currently holds until read(String) for that
    // name, or reset, sets the flag again.
    if (__pActive_canBeChanged__) setValue("pActive", _model.pActive);
    if (__nActive_canBeChanged__) setValue("nActive", _model.nActive);
    if (__handle_canBeChanged__) setValue("handle", _model.handle);
    if (__xp_canBeChanged__) setValue("xp", _model.xp);
    if (__yp_canBeChanged__) setValue("yp", _model.yp);
    if (__zp_canBeChanged__) setValue("zp", _model.zp);
    if (__tp_canBeChanged__) setValue("tp", _model.tp);
    if (__xn_canBeChanged__) setValue("xn", _model.xn);
    if (__yn_canBeChanged__) setValue("yn", _model.yn);
    if (__zn_canBeChanged__) setValue("zn", _model.zn);
    if (__tn_canBeChanged__) setValue("tn", _model.tn);
    if (__tol_canBeChanged__) setValue("tol", _model.tol);
    if (__ds_canBeChanged__) setValue("ds", _model.ds);
    if (__showLines_canBeChanged__) setValue("showLines", _model.showLines);
    if (__showField_canBeChanged__) setValue("showField", _model.showField);
    if (__magnetSize_canBeChanged__) setValue("magnetSize", _model.magnetSize);
    if (__nb_canBeChanged__) setValue("nb", _model.nb);
    // The three field grids and mColor go through the same flag test as the scalars.
    if (__xBField_canBeChanged__) setValue("xBField", _model.xBField);
    if (__yBField_canBeChanged__) setValue("yBField", _model.yBField);
    if (__zBField_canBeChanged__) setValue("zBField", _model.zBField);
    if (__mColor_canBeChanged__) setValue("mColor", _model.mColor);
    if (__range_canBeChanged__) setValue("range", _model.range);
    if (__scale_canBeChanged__) setValue("scale", _model.scale);
    if (__moment_canBeChanged__) setValue("moment", _model.moment);
    if (__theta_canBeChanged__) setValue("theta", _model.theta);

  }

  /**
   * Stops propagateValues from writing the named variable into its control. Unknown names are
   * ignored, and blocking twice has the same effect as blocking once. read(String) for the same
   * name, or reset, lifts the block.
   */
  public void blockVariable(String _n) {
    if ("pActive".equals(_n)) __pActive_canBeChanged__ = false;
    if ("nActive".equals(_n)) __nActive_canBeChanged__ = false;
    if ("handle".equals(_n)) __handle_canBeChanged__ = false;
    if ("xp".equals(_n)) __xp_canBeChanged__ = false;
    if ("yp".equals(_n)) __yp_canBeChanged__ = false;
    if ("zp".equals(_n)) __zp_canBeChanged__ = false;
    if ("tp".equals(_n)) __tp_canBeChanged__ = false;
    if ("xn".equals(_n)) __xn_canBeChanged__ = false;
    if ("yn".equals(_n)) __yn_canBeChanged__ = false;
    if ("zn".equals(_n)) __zn_canBeChanged__ = false;
    if ("tn".equals(_n)) __tn_canBeChanged__ = false;
    if ("tol".equals(_n)) __tol_canBeChanged__ = false;
    if ("ds".equals(_n)) __ds_canBeChanged__ = false;
    if ("showLines".equals(_n)) __showLines_canBeChanged__ = false;
    if ("showField".equals(_n)) __showField_canBeChanged__ = false;
    if ("magnetSize".equals(_n)) __magnetSize_canBeChanged__ = false;
    if ("nb".equals(_n)) __nb_canBeChanged__ = false;
    if ("xBField".equals(_n)) __xBField_canBeChanged__ = false;
    if ("yBField".equals(_n)) __yBField_canBeChanged__ = false;
    if ("zBField".equals(_n)) __zBField_canBeChanged__ = false;
    if ("mColor".equals(_n)) __mColor_canBeChanged__ = false;
    if ("range".equals(_n)) __range_canBeChanged__ = false;
    if ("scale".equals(_n)) __scale_canBeChanged__ = false;
    if ("moment".equals(_n)) __moment_canBeChanged__ = false;
    if ("theta".equals(_n)) __theta_canBeChanged__ = false;
  }

  /**
   * Creates every element under its name and attaches it to a parent, a shared variable or a model
   * method, storing each Swing or 3D object in the public field of the same name. Each parent is
   * added before the children that name it. Every element gets updateAfterModelAction() as its
   * second action. The first element is a hidden 100 by 100 frame with waitForReset set; no field
   * stores it. drawingFrame uses a border layout, with sidePanel on the east, controlPanel on the
   * south and drawingPanel3D in the center.
   */
  private void createControl() {
  		//---- Element: _TOP_SECRET_ 
  		addElement(new org.colos.ejs.library.control.swing.ControlFrame(), "_TOP_SECRET_")
  			.setProperty("waitForReset","true")
  			.setProperty("visible","false")
  			.setProperty("background","green")
  			.setProperty("size","100,100");
  		//---- Element: drawingFrame 
  		drawingFrame = (java.awt.Component) addElement(new org.colos.ejs.library.control.swing.ControlFrame(), "drawingFrame")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("exit","true")
  			.setProperty("waitForReset","true")
  			.setProperty("title","Magnetic Dipole Fields")
  			.setProperty("layout","border")
  			.setProperty("visible","true")
  			.setProperty("location","64,80")
  			.setProperty("size","531,491")
  			.getObject();
  		//---- Element: sidePanel 
  		sidePanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "sidePanel")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","east")
  			.setProperty("parent","drawingFrame")
  			.setProperty("layout","border")
  			.getObject();
  		//---- Element: rotationSlider 
  		rotationSlider = (org.colos.ejs.library.control.swing.JSliderDouble) addElement(new org.colos.ejs.library.control.swing.ControlSlider(), "rotationSlider")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","center")
  			.setProperty("parent","sidePanel")
  			.setProperty("variable","theta")
  			.setProperty("minimum","%_model._method_for_rotationSlider_minimum()%")
  			.setProperty("maximum","%_model._method_for_rotationSlider_maximum()%")
  			.setProperty("orientation","VERTICAL")
  			.setProperty("enabled","showField")
  			.setProperty("dragaction","_model._method_for_rotationSlider_dragaction()")
  			.getObject();
  		//---- Element: controlPanel 
  		controlPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "controlPanel")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","south")
  			.setProperty("parent","drawingFrame")
  			.setProperty("layout","border")
  			.setProperty("borderType","LOWERED_ETCHED")
  			.getObject();
  		//---- Element: buttonsPanel 
  		buttonsPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "buttonsPanel")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","west")
  			.setProperty("parent","controlPanel")
  			.setProperty("layout","FLOW:center,0,0")
  			.getObject();
  		//---- Element: playPauseButton 
  		playPauseButton = (javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlTwoStateButton(), "playPauseButton")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","buttonsPanel")
  			.setProperty("variable","_isPaused")
  			.setProperty("enabled","showLines")
  			.setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
  			.setProperty("actionOn","_model._method_for_playPauseButton_actionOn()")
  			.setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif")
  			.setProperty("actionOff","_model._method_for_playPauseButton_actionOff()")
  			.getObject();
  		//---- Element: resetButton 
  		resetButton = (javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlButton(), "resetButton")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","buttonsPanel")
  			.setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif")
  			.setProperty("action","_model._method_for_resetButton_action()")
  			.getObject();
  		//---- Element: eraseButton 
  		eraseButton = (javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlButton(), "eraseButton")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","buttonsPanel")
  			.setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif")
  			.setProperty("action","_model._method_for_eraseButton_action()")
  			.setProperty("visible","showLines")
  			.getObject();
  		//---- Element: centerPanel 
  		centerPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "centerPanel")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","center")
  			.setProperty("parent","controlPanel")
  			.setProperty("layout","FLOW:center,0,0")
  			.setProperty("visible","showField")
  			.getObject();
  		//---- Element: dipolePanel 
  		dipolePanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "dipolePanel")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","center")
  			.setProperty("parent","centerPanel")
  			.setProperty("layout","border")
  			.getObject();
  		//---- Element: dipoleLabel 
  		dipoleLabel = (javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(), "dipoleLabel")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","west")
  			.setProperty("parent","dipolePanel")
  			.setProperty("text"," |m| = ")
  			.getObject();
  		//---- Element: dipoleField 
  		dipoleField = (javax.swing.JTextField) addElement(new org.colos.ejs.library.control.swing.ControlParsedNumberField(), "dipoleField")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","center")
  			.setProperty("parent","dipolePanel")
  			.setProperty("variable","moment")
  			.setProperty("format","0.0#")
  			.setProperty("action","_model._method_for_dipoleField_action()")
  			.setProperty("columns","4")
  			.setProperty("size","0,24")
  			.setProperty("tooltip","dipole moment")
  			.getObject();
  		//---- Element: nbPanel 
  		nbPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "nbPanel")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","east")
  			.setProperty("parent","centerPanel")
  			.setProperty("layout","border")
  			.getObject();
  		//---- Element: nbLabel 
  		nbLabel = (javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(), "nbLabel")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","west")
  			.setProperty("parent","nbPanel")
  			.setProperty("text"," N = ")
  			.getObject();
  		//---- Element: nbField 
  		nbField = (javax.swing.JTextField) addElement(new org.colos.ejs.library.control.swing.ControlParsedNumberField(), "nbField")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","center")
  			.setProperty("parent","nbPanel")
  			.setProperty("variable","nb")
  			.setProperty("format","0")
  			.setProperty("action","_model._method_for_nbField_action()")
  			.setProperty("columns","4")
  			.setProperty("size","0,24")
  			.setProperty("tooltip","B field grid size")
  			.getObject();
  		//---- Element: checkPanel 
  		checkPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "checkPanel")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","east")
  			.setProperty("parent","controlPanel")
  			.setProperty("layout","HBOX")
  			.getObject();
  		//---- Element: showFieldCheck 
  		showFieldCheck = (javax.swing.JCheckBox) addElement(new org.colos.ejs.library.control.swing.ControlCheckBox(), "showFieldCheck")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","center")
  			.setProperty("parent","checkPanel")
  			.setProperty("variable","showField")
  			.setProperty("selected","true")
  			.setProperty("text","Field")
  			.setProperty("actionon","_model._method_for_showFieldCheck_actionon()")
  			.setProperty("tooltip","Show the field vectors")
  			.getObject();
  		//---- Element: showLinesCheck 
  		showLinesCheck = (javax.swing.JCheckBox) addElement(new org.colos.ejs.library.control.swing.ControlCheckBox(), "showLinesCheck")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","checkPanel")
  			.setProperty("variable","showLines")
  			.setProperty("text","Lines")
  			.setProperty("tooltip","Show the field lines")
  			.getObject();
  		//---- Element: drawingPanel3D 
  		drawingPanel3D = (org.opensourcephysics.drawing3d.DrawingPanel3D) addElement(new org.colos.ejs.library.control.drawing3d.ControlDrawingPanel3D(), "drawingPanel3D")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("position","center")
  			.setProperty("parent","drawingFrame")
  			.setProperty("minimumX","%_model._method_for_drawingPanel3D_minimumX()%")
  			.setProperty("maximumX","%_model._method_for_drawingPanel3D_maximumX()%")
  			.setProperty("minimumY","%_model._method_for_drawingPanel3D_minimumY()%")
  			.setProperty("maximumY","%_model._method_for_drawingPanel3D_maximumY()%")
  			.setProperty("minimumZ","%_model._method_for_drawingPanel3D_minimumZ()%")
  			.setProperty("maximumZ","%_model._method_for_drawingPanel3D_maximumZ()%")
  			.setProperty("projectionMode","PERSPECTIVE_ON")
  			.setProperty("cameraAzimuth","1.3800000000000006")
  			.setProperty("cameraAltitude","0.29999999999999993")
  			.setProperty("cameraFocusX","0.0")
  			.setProperty("cameraFocusY","0.0")
  			.setProperty("cameraFocusZ","0.0")
  			.setProperty("cameraRotation","0.0")
  			.setProperty("cameraDistanceToScreen","5.0")
  			.setProperty("illumination","true")
  			.setProperty("decorationType","CENTERED_AXES")
  			.setProperty("allowQuickRedraw","false")
  			.setProperty("squareAspect","true")
  			.setProperty("showCoordinates","BOTTOM_LEFT")
  			.setProperty("background","WHITE")
  			.setProperty("foreground","BLACK")
  			.getObject();
  		//---- Element: northPole 
  		northPole = (org.opensourcephysics.drawing3d.ElementCylinder) addElement(new org.colos.ejs.library.control.drawing3d.ControlCylinder3D(), "northPole")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","drawingPanel3D")
  			.setProperty("x","0")
  			.setProperty("y","0")
  			.setProperty("z","%_model._method_for_northPole_z()%")
  			.setProperty("sizeX","magnetSize")
  			.setProperty("sizeY","magnetSize")
  			.setProperty("sizeZ","magnetSize")
  			.setProperty("enabledPosition","ENABLED_NONE")
  			.setProperty("fillColor","GRAY")
  			.setProperty("drawingLines","false")
  			.getObject();
  		//---- Element: southPole 
  		southPole = (org.opensourcephysics.drawing3d.ElementCylinder) addElement(new org.colos.ejs.library.control.drawing3d.ControlCylinder3D(), "southPole")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","drawingPanel3D")
  			.setProperty("x","0")
  			.setProperty("y","0")
  			.setProperty("z","%_model._method_for_southPole_z()%")
  			.setProperty("sizeX","magnetSize")
  			.setProperty("sizeY","magnetSize")
  			.setProperty("sizeZ","magnetSize")
  			.setProperty("enabledPosition","ENABLED_NONE")
  			.setProperty("fillColor","GREEN")
  			.setProperty("drawingLines","false")
  			.getObject();
  		//---- Element: fieldLinesGroup 
  		fieldLinesGroup = (org.opensourcephysics.drawing3d.Group) addElement(new org.colos.ejs.library.control.drawing3d.ControlGroup3D(), "fieldLinesGroup")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","drawingPanel3D")
  			.setProperty("visible","showLines")
  			.getObject();
  		//---- Element: fieldline_handle_marker 
  		fieldline_handle_marker = (org.opensourcephysics.drawing3d.ElementShape) addElement(new org.colos.ejs.library.control.drawing3d.ControlShape3D(), "fieldline_handle_marker")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","fieldLinesGroup")
  			.setProperty("position","handle")
  			.setProperty("sizeX",".05")
  			.setProperty("sizeY","0.05")
  			.setProperty("sizeZ","0.05")
  			.setProperty("enabledPosition","ENABLED_ANY")
  			.setProperty("releaseAction","_model._method_for_fieldline_handle_marker_releaseAction()")
  			.setProperty("fillColor","ORANGE")
  			.getObject();
  		//---- Element: positiveFieldlineTrail 
  		positiveFieldlineTrail = (org.opensourcephysics.drawing3d.MultiTrail) addElement(new org.colos.ejs.library.control.drawing3d.ControlTrail3D(), "positiveFieldlineTrail")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","fieldLinesGroup")
  			.setProperty("inputX","xp")
  			.setProperty("inputY","yp")
  			.setProperty("inputZ","zp")
  			.setProperty("enabledPosition","ENABLED_NONE")
  			.setProperty("active","pActive")
  			.setProperty("lineColor","MAGENTA")
  			.setProperty("lineWidth","2")
  			.getObject();
  		//---- Element: negativeFieldlineTrail 
  		negativeFieldlineTrail = (org.opensourcephysics.drawing3d.MultiTrail) addElement(new org.colos.ejs.library.control.drawing3d.ControlTrail3D(), "negativeFieldlineTrail")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","fieldLinesGroup")
  			.setProperty("inputX","xn")
  			.setProperty("inputY","yn")
  			.setProperty("inputZ","zn")
  			.setProperty("enabledPosition","ENABLED_NONE")
  			.setProperty("active","nActive")
  			.setProperty("lineColor","MAGENTA")
  			.setProperty("lineWidth","2")
  			.getObject();
  		//---- Element: group3D 
  		group3D = (org.opensourcephysics.drawing3d.Group) addElement(new org.colos.ejs.library.control.drawing3d.ControlGroup3D(), "group3D")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","drawingPanel3D")
  			.setProperty("visible","showField")
  			.getObject();
  		//---- Element: vectorField 
  		vectorField = (org.opensourcephysics.drawing3d.VectorField) addElement(new org.colos.ejs.library.control.drawing3d.ControlVectorField3D(), "vectorField")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","group3D")
  			.setProperty("minimumX","%_model._method_for_vectorField_minimumX()%")
  			.setProperty("maximumX","%_model._method_for_vectorField_maximumX()%")
  			.setProperty("minimumY","%_model._method_for_vectorField_minimumY()%")
  			.setProperty("maximumY","%_model._method_for_vectorField_maximumY()%")
  			.setProperty("minimumZ","%_model._method_for_vectorField_minimumZ()%")
  			.setProperty("maximumZ","%_model._method_for_vectorField_maximumZ()%")
  			.setProperty("xcomponent","xBField")
  			.setProperty("ycomponent","yBField")
  			.setProperty("zcomponent","zBField")
  			.setProperty("elementposition","CENTERED")
  			.setProperty("magnitude","mColor")
  			.setProperty("autoscale","false")
  			.setProperty("minimum","0")
  			.setProperty("maximum","4")
  			.setProperty("levels","32")
  			.getObject();
  		//---- Element: plane3D 
  		plane3D = (org.opensourcephysics.drawing3d.ElementPlane) addElement(new org.colos.ejs.library.control.drawing3d.ControlPlane3D(), "plane3D")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","group3D")
  			.setProperty("sizeX","%_model._method_for_plane3D_sizeX()%")
  			.setProperty("sizeY","%_model._method_for_plane3D_sizeY()%")
  			.setProperty("fillColor","255,175,175,64")
  			.setProperty("resolution","0,0,0")
  			.getObject();
  		//---- Element: rotationY3D 
  		rotationY3D = (org.opensourcephysics.drawing3d.utils.transformations.AxisRotation) addElement(new org.colos.ejs.library.control.drawing3d.utils.ControlRotationY3DTransformation(), "rotationY3D")
  			.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
  			.setProperty("parent","group3D")
  			.setProperty("angle","theta")
  			.getObject();
  }

}
