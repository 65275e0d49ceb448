package users.dav.wc.em.MagneticDipoleField3D_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.EJSODE;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODEInterpolatorEventSolver;
import org.opensourcephysics.numerics.ODESolverInterpolator;
import org.opensourcephysics.numerics.rk.CashKarp45;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * A class for model -- MagneticDipoleField3D
 *
 */
public class MagneticDipoleField3D extends Model {
	public MagneticDipoleField3DSimulation _simulation = null;
	public MagneticDipoleField3DView _view = null;
	public MagneticDipoleField3D _model = this;
	private static Map<String, Set<HtmlPageInfo>> __htmlPagesMap;

	/** Adds a page info to the specified class */
	public static void _addHtmlPageInfo(String className, String localeItemName, String pageDescription, String pageRelativePath) {
		Set<HtmlPageInfo> infoSet = __htmlPagesMap.get(className);
		if(infoSet==null) {
			infoSet = new HashSet<>();
			__htmlPagesMap.put(className, infoSet);
		}
		// A locale name that LocaleItem does not recognise adds nothing.
		LocaleItem item = LocaleItem.getLocaleItem(localeItemName);
		if(item!=null) {
			infoSet.add(new HtmlPageInfo(item, pageDescription, pageRelativePath));
		}
	}

	/** Info on the HTML pages associated with this model */
	public static HtmlPageInfo _getHtmlPageClassInfo(String className, LocaleItem localeItem) {
		Set<HtmlPageInfo> infoSet = __htmlPagesMap.get(className);
		if(infoSet==null) return null; // No pages for this class
		HtmlPageInfo defaultInfo = null;
		// An exact locale match wins. Otherwise the default item is returned. If several defaults
		// exist, the one returned depends on HashSet iteration order. Returns null if the class
		// has no pages.
		for(HtmlPageInfo info : infoSet) {
			if(info.getLocaleItem().isDefaultItem()) defaultInfo = info;
			if(info.getLocaleItem().equals(localeItem)) return info;
		}
		return defaultInfo;
	}

	/** Info on the HTML pages associated with this model */
	@Override
	public HtmlPageInfo _getHtmlPageInfo(String className, LocaleItem localeItem) {
		return _getHtmlPageClassInfo(className,localeItem);
	}

	/** Gets the EJS XML model */
	public static String _getEjsModel() {
		return "/users/dav/wc/em/MagneticDipoleField3D.ejs";
	}

	/** Gets the EJS model directory */
	public static String _getModelDirectory() {
		return "users/dav/wc/em/";
	}

	/** Gets the EJS applet dimension */
	public static Dimension _getEjsAppletDimension() {
		return new Dimension(531,514);
	}

	/** Gets the EJS Applet resources */
	public static Set<String> _getEjsResources() {
		Set<String> resources = new HashSet<>();
		resources.add("/users/dav/wc/em/MagneticDipoleField3D/MagneticDipoleField3D.html");
		resources.add("/users/dav/wc/em/MagneticDipoleField3D/DipleField3D.jpg");
		resources.add("/users/dav/wc/em/MagneticDipoleField3D/dipole_eqn.gif");
		resources.add("/users/dav/wc/em/MagneticDipoleField3D/field_eqn.gif");
		resources.add("/users/dav/wc/em/MagneticDipoleField3D/MagneticDipoleField3D.html");
		return resources;
	}

	/** Initialization before creation of objects */
	public static boolean _common_initialization(String[] args) {
		String laf = null;
		boolean decorateWindows = true;
		if(args!=null) { // command line arguments
			for(int i=0; i<args.length; i++) {
				// "-_lookAndFeel" consumes the following argument as its value.
				if(args[i].equals("-_lookAndFeel")) laf = args[++i];
				else if(args[i].equals("-_decorateWindows")) decorateWindows = true;
				else if(args[i].equals("-_doNotDecorateWindows")) decorateWindows = false;
			}
		}
		if(laf!=null) OSPRuntime.setLookAndFeel(decorateWindows, laf);
		ResourceLoader.addSearchPath("users/dav/wc/em/");
		boolean fromEjs = false;
		boolean fromOspLauncher = false;
		try {
			fromOspLauncher = "true".equals(System.getProperty("org.osp.launcher"));
			if(fromOspLauncher) OSPRuntime.setLauncherMode(true);
		} catch(Exception exc) {}
		try {
			if(System.getProperty("osp_ejs")!=null) {
				fromEjs = true;
				Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.7/bin/config/");
			}
		} catch(Exception exc) {
			fromEjs = false;
		}
		try {
			// A missing or non-numeric "screen" property throws and is ignored, leaving the
			// default screen.
			EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
		} catch(Exception exc) {}
		if(!fromEjs) Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.7/bin/config/");
		_addHtmlPageInfo("Magnetic Dipole Field", "_default_", "Magnetic Dipole Field", "/users/dav/wc/em/MagneticDipoleField3D/MagneticDipoleField3D.html");
		// This always returns true, so the failure branches in main and getModelPane are not
		// taken.
		return true;
	}

	/** A main method to execute the the model as an application */
	public static void main(String[] _args) {
		if(!_common_initialization(_args)) {
			if(OSPRuntime.isLauncherMode()) return;
			System.exit(-1);
		}
		new MagneticDipoleField3D(_args);
	}

	/** Creates a "html page" to be displayed at  document/textframe */
	public static JComponent getModelPane(String[] _args, JFrame _frame) {
		if(!_common_initialization(_args)) return null;
		MagneticDipoleField3D _model = new MagneticDipoleField3D("drawingFrame", _frame, null, null, _args, true);
		return (JComponent) _model._getView().getComponent("drawingFrame");
	}

	/**
	 * Constructs and initializes this model without arguments and without a simulation
	 */
	public MagneticDipoleField3D() {
		this(null, null, null, null, null, false);
	}

	/**
	 * Constructs and initializes this model with the given arguments
	 */
	public MagneticDipoleField3D(String[] _args) {
		this(null, null, null, null, _args, true);
	}

	/**
	 * A constructor for the model
	 */
	public MagneticDipoleField3D(String _name, Frame _frame, URL _codebase, LauncherApplet _applet, String[] _arguments, boolean _hasSimulation) {
		// Control windows stay hidden while the simulation is built and the arguments are applied,
		// and are released at the end.
		ControlWindow.setKeepHidden(true);
		__theArguments = _arguments;
		__theApplet = _applet;
		NumberFormat nf = NumberFormat.getInstance();
		if(nf instanceof DecimalFormat) {
			java.text.DecimalFormatSymbols dfs = ((DecimalFormat) nf).getDecimalFormatSymbols();
			dfs.setDecimalSeparator('.');
		}
		_simulation = new MagneticDipoleField3DSimulation(this, _name, _frame, _codebase, _hasSimulation);
		_view = (MagneticDipoleField3DView) _simulation.getView();
		_simulation.processArguments(_arguments);
		ControlWindow.setKeepHidden(false);
	}

	/** Gets the EJS XML model */
	@Override
	public String _getClassEjsModel() {
		return _getEjsModel();
	}

	/** Gets the EJS Applet resources */
	@Override
	public Set<String> _getClassEjsResources() {
		return _getEjsResources();
	}

	/** Gets the EJS model directory */
	@Override
	public String _getClassModelDirectory() {
		return _getModelDirectory();
	}

	/** Gets the view associated with this model */
	@Override
	public View _getView() {
		return _view;
	}

	/** Gets the simulation associated with this model */
	@Override
	public Simulation _getSimulation() {
		return _simulation;
	}

	/** Gets the preferred number of steps per display */
	@Override
	public int _getPreferredStepsPerDisplay() {
		return 10;
	}

	/** Resets the simulation */
	@Override
	public void _resetModel() {
		_isEnabled_initialization1 = true;
		_isEnabled_evolution1 = true;
		_isEnabled_evolution2 = true;
		_isEnabled_constraints1 = true;
		pActive = true;
		nActive = true;
		handle = new double[] {1.0/2,0.0,0};
		xp = 1.0/2;
		yp = 0.0;
		zp = 0.0;
		tp = 0.0;
		xn = 1.0/2;
		yn = 0.0;
		zn = 0.0;
		tn = 0.0;
		tol = 0.0000001;
		ds = 0.01;
		magnetSize = 0.1;
		nb = 25;
		// The field arrays are sized from nb, so nb must be set first. The third dimension of 1 is
		// the single z = 0 layer.
		xBField = new double[nb][nb][1];
		for(int n=0;n<nb;n++) for(int m=0;m<nb;m++) for(int l=0;l<1;l++) xBField[n][m][l] = 0;
		yBField = new double[nb][nb][1];
		for(int n=0;n<nb;n++) for(int m=0;m<nb;m++) for(int l=0;l<1;l++) yBField[n][m][l] = 0;
		zBField = new double[nb][nb][1];
		for(int n=0;n<nb;n++) for(int m=0;m<nb;m++) for(int l=0;l<1;l++) zBField[n][m][l] = 0;
		mColor = new double[nb][nb][1];
		for(int n=0;n<nb;n++) for(int m=0;m<nb;m++) for(int l=0;l<1;l++) mColor[n][m][l] = 0;
		range = 2.0;
		scale = 1.4;
		moment = 2.0;
		theta = 0.0;
		/** Creates the ODEs */
		_ODEi_evolution1 = new _ODE_evolution1();
		_ODEi_evolution2 = new _ODE_evolution2();
	}

	/** Initializes the ODE solvers */
	public void _initializeSolvers() {
		for(EJSODE ode : _privateOdesList.values()) ode.initializeSolver();
	}

	/** Initializes the model */
	@Override
	public void _initializeModel() {
		__shouldBreak = false;
		if(_isEnabled_initialization1) _initialization1();
		if(__shouldBreak) return;
		// The solvers are initialized after the init page, so they start from any positions that
		// page set.
		_initializeSolvers();
	}

	/** Automatic reset of the ODE solvers  */
	@Override
	public void _automaticResetSolvers() {
		_ODEi_evolution1.automaticResetSolver();
		_ODEi_evolution2.automaticResetSolver();
	}

	/** Resets the ODE solvers  */
	@Override
	public void _resetSolvers() {
		_ODEi_evolution1.resetSolver();
		_ODEi_evolution2.resetSolver();
	}

	/** Steps the evolution */
	@Override
	public void _stepModel() {
		__shouldBreak = false;
		if(_isEnabled_evolution1) _ODEi_evolution1.step();
		if(_isEnabled_evolution2) _ODEi_evolution2.step();
	}

	/** Updates the model */
	@Override
	public void _updateModel() {
		__shouldBreak = false;
		if(_isEnabled_constraints1) _constraints1();
		if(__shouldBreak) return;
	}

	/** Frees all resources */
	@Override
	public void _freeMemory() {
		// The simulation is ended before the arrays and ODEs it uses are released.
		getSimulation().setEnded();
		handle = null;
		xBField = null;
		yBField = null;
		zBField = null;
		mColor = null;
		// Removes all the references to ODE instances.
		_ODEi_evolution1 = null;
		_ODEi_evolution2 = null;
		System.gc();
	}

	/** The table with the ODEs */
	protected Hashtable<String,EJSODE> _privateOdesList = new Hashtable<String,EJSODE>();

	/** Returns the specified ODE  */
	public EJSODE _getODE(String odeName) {
		try {
			// Hashtable rejects a null key with an exception, so a null name also yields null
			// here.
			return _privateOdesList.get(odeName);
		} catch(Exception exc) {
			return null;
		}
	}

	/** Gets inner ODE event solver method for ODE parameters */
	public ODEInterpolatorEventSolver _getEventSolver(String odeName) {
		try {
			// An unknown name gives null from the table, and the resulting exception is turned
			// into null.
			return _privateOdesList.get(odeName).getEventSolver();
		} catch(Exception exc) {
			return null;
		}
	}

	/** Sets the inner ODE solver as specified by a solver class */
	public void _setSolverClass(String odeName, Class<?> solverClass) {
		try {
			_privateOdesList.get(odeName).setSolverClass(solverClass);
		} catch(Exception exc) {
			System.err.println("There is no ODE with this name " + odeName);
		}
	}

	/** Sets the inner ODE solver as specified by a solver class name */
	public String _setSolverClass(String odeName, String solverClassName) {
		if(solverClassName==null) {
			System.err.println("Null solver class name!");
			return null;
		}
		try {
			return _privateOdesList.get(odeName).setSolverClass(solverClassName);
		} catch(Exception exc) {
			System.err.println("There is no ODE with this name " + odeName);
		}
		return null;
	}

	public boolean pActive = true;
	public boolean nActive = true;
	public double[] handle;
	public double xp = 1.0/2;
	public double yp = 0.0;
	public double zp = 0.0;
	public double tp = 0.0;
	public double xn = 1.0/2;
	public double yn = 0.0;
	public double zn = 0.0;
	public double tn = 0.0;
	public double tol = 0.0000001;
	public double ds = 0.01;
	public boolean showLines;
	public boolean showField;
	public double magnetSize = 0.1;
	public int nb = 25;
	public double[][][] xBField;
	public double[][][] yBField;
	public double[][][] zBField;
	public double[][][] mColor;
	public double range = 2.0;
	public double scale = 1.4;
	public double moment = 2.0;
	public double theta = 0.0;

	private boolean _isEnabled_initialization1 = true;
	private boolean _isEnabled_evolution1 = true;
	private boolean _isEnabled_evolution2 = true;
	private boolean _isEnabled_constraints1 = true;

	static {
		try {
			if(System.getProperty("os.name", "").toLowerCase().startsWith("mac")) {
				System.setProperty("apple.laf.useScreenMenuBar", "true");
				System.setProperty("com.apple.mrj.application.apple.menu.about.name", "MagneticDipoleField3D");
			}
		} catch(Exception exc) {}
		__translatorUtil = new TranslatorUtil();
		// The map is created here, so it exists before _common_initialization adds pages.
		__htmlPagesMap = new HashMap<>();
	}

	/** Enables or disables the page with the given name */
	public void _setPageEnabled(String _pageName, boolean _enabled) {
		boolean _pageFound = false;
		if("Init Page".equals(_pageName)) {
			_pageFound = true;
			_isEnabled_initialization1 = _enabled;
		}
		if("Positive Fieldline".equals(_pageName)) {
			_pageFound = true;
			_isEnabled_evolution1 = _enabled;
			// Toggling an evolution page flags both solvers for reinitialization.
			_automaticResetSolvers();
		}
		if("Negative Fieldline".equals(_pageName)) {
			_pageFound = true;
			_isEnabled_evolution2 = _enabled;
			_automaticResetSolvers();
		}
		if("FixRel Page".equals(_pageName)) {
			_pageFound = true;
			_isEnabled_constraints1 = _enabled;
		}
		// An unknown page name only prints a warning; no flag changes.
		if(!_pageFound) System.out.println("_setPageEnabled() warning. Page not found: " + _pageName);
	}

	/** The ODE named "evolution1" */
	private _ODE_evolution1 _ODEi_evolution1;

	/** Implementation of the ODE for evolution1 */
	private class _ODE_evolution1 implements EJSODE {
		/** The solver */
		private ODESolverInterpolator __solver = null;
		private ODEInterpolatorEventSolver __eventSolver = null;
		private Class<?> __solverClass = null;
		private double[] __state = null;
		private boolean   __mustInitialize = true;
		private boolean   __isEnabled = true;
		private boolean   __mustUserReinitialize = false;
		private boolean   __mustReinitialize = true;

		/** Creates the ODE with the default solver class */
		_ODE_evolution1() {
			__solverClass = CashKarp45.class;
			__instantiateSolver();
			// The registry key is the page name, so _setPageEnabled, _getODE and _setSolverClass
			// all use "Positive Fieldline".
			_privateOdesList.put("Positive Fieldline", this);
		}

		/** Gets inner ODE event solver method for ODE parameters */
		public ODEInterpolatorEventSolver getEventSolver() {
			return __eventSolver;
		}

		/** Sets the inner ODE solver as specified by a solver class */
		public void setSolverClass(Class<?> solverClass) {
			__solverClass = solverClass;
			__instantiateSolver();
		}

		/** Sets the inner ODE solver as specified by a solver class name */
		public String setSolverClass(String solverClassName) {
			String base = "org.opensourcephysics.numerics.";
			solverClassName = solverClassName.trim().toLowerCase();
			String name;
			// Matching is by substring, in this order, so the first hit wins. For example,
			// "runge-kutta-fehlberg" contains "runge" and selects RK4, not Fehlberg. An unmatched
			// name returns null and leaves the solver unchanged.
			if(solverClassName.indexOf("euler")>=0) { // Euler
				if(solverClassName.indexOf("rich")>=0) name = base + "rk.EulerRichardson"; // Euler-Richardson
				else name = base + "rk.Euler"; // Euler
			} else if(solverClassName.indexOf("verlet")>=0) { // Velocity-Verlet
				name = base + "symplectic.VelocityVerlet"; 
			} else if(solverClassName.indexOf("runge")>=0) { // RK4
				name = base + "rk.RK4"; 
			} else if(solverClassName.indexOf("rk4")>=0) { // RK4
				name = base + "rk.RK4"; 
			} else if(solverClassName.indexOf("boga")>=0) { // Bogacki-Shampine
				name = base + "rk.BogackiShampine23";
			} else if(solverClassName.indexOf("cash")>=0) { // Cash-Karp
				name = base + "rk.CashKarp45";
			} else if(solverClassName.indexOf("fehl")>=0) { // Fehlberg
				// Within Fehlberg, a "7" anywhere in the name selects the 7/8 pair.
				if(solverClassName.indexOf("7")>=0) name = base + "rk.Fehlberg78"; // Fehlberg 8(7)
				else name = base + "rk.Fehlberg8"; // Fehlberg 8(5,3)
			} else if(solverClassName.indexOf("dorm")>=0 || solverClassName.indexOf("dopri")>=0) { // DOPRI
				// Within DOPRI, an "8" anywhere in the name selects the 8(5,3) method.
				if(solverClassName.indexOf("8")>=0) name = base + "rk.Dopri853"; // DOPRI 8(5,3)
				else name = base + "rk.Dopri5"; // DOPRI 5(4)
			} else if(solverClassName.indexOf("radau")>=0) { // RADAU
				name = base + "rk.Radau5";
			} else if(solverClassName.indexOf("qss")>=0) {
				name = base + "qss.Qss3";
			} else {
				System.err.println("There is no solver with this name " + solverClassName);
				return null;
			}
			try {
				this.setSolverClass(Class.forName(name));
			} catch(Exception exc) {
				exc.printStackTrace();
			}
			return name;
		}

		/** Creates an instance of the solver introduced by the user for the current ODE */
		private void __instantiateSolver() {
			// A fresh four-slot state is seeded from the model fields. __mustInitialize makes the
			// next step configure the new solver.
			__state = new double[4];
			__pushState();
			try {
				// The solver class needs a public constructor taking an ODE.
				__solver = (ODESolverInterpolator) __solverClass.getDeclaredConstructor(ODE.class).newInstance(this);
			} catch(Exception exc) {
				exc.printStackTrace();
			}
			__eventSolver = new ODEInterpolatorEventSolver(__solver);
			__mustInitialize = true;
		}


		/** Enable/Disable the ODE */
		public void setEnabled(boolean enabled) {
			__isEnabled = enabled;
		}

		/**
		 * Gets the value of the independent variable
		 * @return double
		 */
		public double getIndependentVariableValue() {
			return __eventSolver.getIndependentVariableValue();
		}

		/**
		 * Gets the intrinsic step size
		 * @return double
		 */
		public double getInternalStepSize() {
			return __eventSolver.getSolver().getInternalStepSize();
		}

		/** Tells whether the acceleration does not depend on velocity */
		public boolean isAccelerationIndependentOfVelocity() {
			return false;
		}

		/** Initializes the solver without event location */
		public void initializeSolver() {
			__pushState();
			__eventSolver.removeAllEvents();
			__eventSolver.initialize(ds);
			__eventSolver.setBestInterpolation(false);
			// The 10000 internal-step limit and the tolerance (tol used as both absolute and
			// relative) are set again in __privateStep.
			__eventSolver.setMaximumInternalSteps(10000);
			__eventSolver.setEstimateFirstStep(false);
			__eventSolver.setEnableExceptions(false);
			__eventSolver.setTolerances(tol, tol);
			__mustReinitialize = true;
			__mustInitialize = false;
		}

		/**
		 * Order is x, y, z, t and must match getRate and the copy-back in __privateStep. Any value
		 * that differs from the stored one forces a reinitialize, which is how a moved handle or a
		 * reset t reaches the solver.
		 */
		private void __pushState() {
			int k = 0; 
			// Tests if the state values have changed since last step to decide on reinitialization
			if(__state[k]!=xp) __mustReinitialize = true;
			__state[k++] = xp;
			if(__state[k]!=yp) __mustReinitialize = true;
			__state[k++] = yp;
			if(__state[k]!=zp) __mustReinitialize = true;
			__state[k++] = zp;
			if(__state[k]!=tp) __mustReinitialize = true;
			__state[k++] = tp;
		}

		/** Resets the solver for the user and automatically reinitialize */
		public void resetSolver() {
			__mustUserReinitialize = true;
		}

		/** Resets the solver automatically and issues an automatic reinitialize */
		public void automaticResetSolver() {
			__mustReinitialize = true;
		}

		private void __errorAction() {
			__eventSolver.getErrorCode();
			// The line is parked at the origin and marked inactive. Once both lines are inactive,
			// _constraints1 restarts them from the handle.
			_model.xp = _model.yp = _model.zp = 0.0;
			pActive = false;
			__mustReinitialize = true; // ensure that it will reinitialize upon restart
		}

		/** Steps the solver */
		public double step() {
			return __privateStep(false);
		}

		/** Steps a single solver step */
		public double solverStep() {
			return __privateStep(true);
		}

		private double __privateStep(boolean justOneStep) {
			if(!__isEnabled) return 0.0;
			// With ds = 0, stepping does nothing and returns 0.
			if(ds==0) return 0.0; // This is just a pause
			if(__mustInitialize) initializeSolver();
			// Step size, internal step and tolerances are reapplied on every step, so edits to ds
			// and tol take effect without a reinitialize.
			__eventSolver.setStepSize(ds);
			__eventSolver.setInternalStepSize(ds);
			__eventSolver.setMaximumInternalSteps(10000);
			__eventSolver.setTolerances(tol, tol);
			__pushState();
			// A user reset takes precedence and clears both flags. Otherwise an automatic
			// reinitialize happens only when flagged.
			if(__mustUserReinitialize) { // Do not reinit implicitly
				__eventSolver.userReinitialize();
				__mustUserReinitialize = false;
				__mustReinitialize = false;
				if(__eventSolver.getErrorCode()!=0) __errorAction(); // any error?
			} else if(__mustReinitialize) {
				__eventSolver.reinitialize();
				__mustReinitialize = false;
				if(__eventSolver.getErrorCode()!=0) __errorAction(); // any error?
			}
			// The solver advances __state; the four values are copied back into the model fields
			// below.
			double dt = (justOneStep) ? __eventSolver.maxStep() : __eventSolver.step();
			int k = 0;
			_model.xp = __state[k++];
			_model.yp = __state[k++];
			_model.zp = __state[k++];
			_model.tp = __state[k++];
			if(__eventSolver.getErrorCode()!=0) __errorAction(); // any error?
			return dt;
		}

		/** Gets the state variables */
		public double[] getState() {
			return __state;
		}

		/** Calculates the derivatives */
		public void getRate(double[] state, double[] rate) {
			// Only the last rate is zeroed up front; on an early return below, the other entries
			// are not written in this call.
			rate[rate.length-1] = 0.0;
			int k = -1;
			double x = state[++k];
			double y = state[++k];
			double z = state[++k];
			double t = state[++k];
			double r2 = x*x + y*y + z*z;
			double r = Math.sqrt(r2);
			// The line stops inside half the magnet size or beyond five times the range. With the
			// defaults that is r < 0.05 or r > 10. The cleared flag is what _constraints1 watches
			// to restart both lines.
			if(r < magnetSize/2 || r > 5*range) {
				pActive = false;
				return;
			}
			double r3 = r*r2;
			double r5 = r3*r2;
			double rx = 3*x*z/r5;
			double ry = 3*y*z/r5;
			double rz = 3*z*z/r5 - 1/r3;
			// mag is never zero for r > 0. If z = 0 then rz = -1/r³. If z ≠ 0 and x or y ≠ 0, then
			// rx or ry ≠ 0. On the z axis rz = 2/|z|³.
			double mag = Math.sqrt(rx*rx + ry*ry + rz*rz);
			k = -1;
			// Normalising gives unit speed, so the independent variable is arc length and ds is a
			// step along the line. At (0.5,0,0): r³ = 0.125 and rz = -8, so the rate is (0,0,-1).
			rate[++k] = rx/mag;
			rate[++k] = ry/mag;
			rate[++k] = rz/mag;
			// t grows at rate 1, so tp ends up equal to the path length traced.
			rate[++k] = 1.0;
		}
	}

	/** The ODE named "evolution2" */
	private _ODE_evolution2 _ODEi_evolution2;

	/** Implementation of the ODE for evolution2 */
	private class _ODE_evolution2 implements EJSODE {
		/** The solver */
		private ODESolverInterpolator __solver = null;
		private ODEInterpolatorEventSolver __eventSolver = null;
		private Class<?> __solverClass = null;
		private double[] __state = null;
		private boolean   __mustInitialize = true;
		private boolean   __isEnabled = true;
		private boolean   __mustUserReinitialize = false;
		private boolean   __mustReinitialize = true;

		/** Creates the ODE with the default solver class */
		_ODE_evolution2() {
			__solverClass = CashKarp45.class;
			__instantiateSolver();
			// Registered under the page name "Negative Fieldline".
			_privateOdesList.put("Negative Fieldline", this);
		}

		/** Gets inner ODE event solver method for ODE parameters */
		public ODEInterpolatorEventSolver getEventSolver() {
			return __eventSolver;
		}

		/** Sets the inner ODE solver as specified by a solver class */
		public void setSolverClass(Class<?> solverClass) {
			__solverClass = solverClass;
			__instantiateSolver();
		}

		/** Sets the inner ODE solver as specified by a solver class name */
		public String setSolverClass(String solverClassName) {
			String base = "org.opensourcephysics.numerics.";
			solverClassName = solverClassName.trim().toLowerCase();
			String name;
			if(solverClassName.indexOf("euler")>=0) { // Euler
				if(solverClassName.indexOf("rich")>=0) name = base + "rk.EulerRichardson"; // Euler-Richardson
				else name = base + "rk.Euler"; // Euler
			} else if(solverClassName.indexOf("verlet")>=0) { // Velocity-Verlet
				name = base + "symplectic.VelocityVerlet"; 
			} else if(solverClassName.indexOf("runge")>=0) { // RK4
				name = base + "rk.RK4"; 
			} else if(solverClassName.indexOf("rk4")>=0) { // RK4
				name = base + "rk.RK4"; 
			} else if(solverClassName.indexOf("boga")>=0) { // Bogacki-Shampine
				name = base + "rk.BogackiShampine23";
			} else if(solverClassName.indexOf("cash")>=0) { // Cash-Karp
				name = base + "rk.CashKarp45";
			} else if(solverClassName.indexOf("fehl")>=0) { // Fehlberg
				if(solverClassName.indexOf("7")>=0) name = base + "rk.Fehlberg78"; // Fehlberg 8(7)
				else name = base + "rk.Fehlberg8"; // Fehlberg 8(5,3)
			} else if(solverClassName.indexOf("dorm")>=0 || solverClassName.indexOf("dopri")>=0) { // DOPRI
				if(solverClassName.indexOf("8")>=0) name = base + "rk.Dopri853"; // DOPRI 8(5,3)
				else name = base + "rk.Dopri5"; // DOPRI 5(4)
			} else if(solverClassName.indexOf("radau")>=0) { // RADAU
				name = base + "rk.Radau5";
			} else if(solverClassName.indexOf("qss")>=0) {
				name = base + "qss.Qss3";
			} else {
				System.err.println("There is no solver with this name " + solverClassName);
				return null;
			}
			try {
				this.setSolverClass(Class.forName(name));
			} catch(Exception exc) {
				exc.printStackTrace();
			}
			return name;
		}

		/** Creates an instance of the solver introduced by the user for the current ODE */
		private void __instantiateSolver() {
			__state = new double[4];
			__pushState();
			try {
				__solver = (ODESolverInterpolator) __solverClass.getDeclaredConstructor(ODE.class).newInstance(this);
			} catch(Exception exc) {
				exc.printStackTrace();
			}
			__eventSolver = new ODEInterpolatorEventSolver(__solver);
			__mustInitialize = true;
		}


		/** Enable/Disable the ODE */
		public void setEnabled(boolean enabled) {
			__isEnabled = enabled;
		}

		/**
		 * Gets the value of the independent variable
		 * @return double
		 */
		public double getIndependentVariableValue() {
			return __eventSolver.getIndependentVariableValue();
		}

		/**
		 * Gets the intrinsic step size
		 * @return double
		 */
		public double getInternalStepSize() {
			return __eventSolver.getSolver().getInternalStepSize();
		}

		/** Tells whether the acceleration does not depend on velocity */
		public boolean isAccelerationIndependentOfVelocity() {
			return false;
		}

		/** Initializes the solver without event location */
		public void initializeSolver() {
			__pushState();
			__eventSolver.removeAllEvents();
			__eventSolver.initialize(ds);
			__eventSolver.setBestInterpolation(false);
			__eventSolver.setMaximumInternalSteps(10000);
			__eventSolver.setEstimateFirstStep(false);
			__eventSolver.setEnableExceptions(false);
			__eventSolver.setTolerances(tol, tol);
			__mustReinitialize = true;
			__mustInitialize = false;
		}

		private void __pushState() {
			int k = 0; 
			// Tests if the state values have changed since last step to decide on reinitialization
			if(__state[k]!=xn) __mustReinitialize = true;
			__state[k++] = xn;
			if(__state[k]!=yn) __mustReinitialize = true;
			__state[k++] = yn;
			if(__state[k]!=zn) __mustReinitialize = true;
			__state[k++] = zn;
			if(__state[k]!=tn) __mustReinitialize = true;
			__state[k++] = tn;
		}

		/** Resets the solver for the user and automatically reinitialize */
		public void resetSolver() {
			__mustUserReinitialize = true;
		}

		/** Resets the solver automatically and issues an automatic reinitialize */
		public void automaticResetSolver() {
			__mustReinitialize = true;
		}

		private void __errorAction() {
			__eventSolver.getErrorCode();
			_model.xn = _model.yn = _model.zn = 0.0;
			nActive = false;
			__mustReinitialize = true; // ensure that it will reinitialize upon restart
		}

		/** Steps the solver */
		public double step() {
			return __privateStep(false);
		}

		/** Steps a single solver step */
		public double solverStep() {
			return __privateStep(true);
		}

		private double __privateStep(boolean justOneStep) {
			if(!__isEnabled) return 0.0;
			if(ds==0) return 0.0; // This is just a pause
			if(__mustInitialize) initializeSolver();
			__eventSolver.setStepSize(ds);
			__eventSolver.setInternalStepSize(ds);
			__eventSolver.setMaximumInternalSteps(10000);
			__eventSolver.setTolerances(tol, tol);
			__pushState();
			if(__mustUserReinitialize) { // Do not reinit implicitly
				__eventSolver.userReinitialize();
				__mustUserReinitialize = false;
				__mustReinitialize = false;
				if(__eventSolver.getErrorCode()!=0) __errorAction(); // any error?
			} else if(__mustReinitialize) {
				__eventSolver.reinitialize();
				__mustReinitialize = false;
				if(__eventSolver.getErrorCode()!=0) __errorAction(); // any error?
			}
			double dt = (justOneStep) ? __eventSolver.maxStep() : __eventSolver.step();
			int k = 0;
			_model.xn = __state[k++];
			_model.yn = __state[k++];
			_model.zn = __state[k++];
			_model.tn = __state[k++];
			if(__eventSolver.getErrorCode()!=0) __errorAction(); // any error?
			return dt;
		}

		/** Gets the state variables */
		public double[] getState() {
			return __state;
		}

		/** Calculates the derivatives */
		public void getRate(double[] state, double[] rate) {
			rate[rate.length-1] = 0.0;
			int k = -1;
			double x = state[++k];
			double y = state[++k];
			double z = state[++k];
			double t = state[++k];
			double r2 = x*x + y*y + z*z;
			double r = Math.sqrt(r2);
			if(r < magnetSize/2 || r > 5*range) {
				nActive = false;
				return;
			}
			double r3 = r*r2;
			double r5 = r3*r2;
			double rx = 3*x*z/r5;
			double ry = 3*y*z/r5;
			double rz = 3*z*z/r5 - 1/r3;
			double mag = Math.sqrt(rx*rx + ry*ry + rz*rz);
			k = -1;
			// The same unit direction field as the positive line, negated, so this line is traced
			// the other way from the handle.
			rate[++k] = -rx/mag;
			rate[++k] = -ry/mag;
			rate[++k] = -rz/mag;
			rate[++k] = 1.0;
		}
	}

	/** Implementation for Init Page */
	public void _initialization1() {
		calFieldVectors();
		// On a first run with neither display on, fieldlines are switched on and tracing starts.
		if(showLines || showField) return;
		showLines = true;
		computeFieldline(true);
	}

	/** Implementation for FixRel Page */
	public void _constraints1() {
		// Nothing happens while either line is still being traced. When both have stopped, the
		// lines are reset to the handle and left paused.
		if(pActive || nActive) return;
		_pause();
		computeFieldline(false);
	}

	/** Computes the magnetic field of a dipole at the given location */
	public double[] computeDipoleField(double x, double y, double z) {
		double[] d = new double[3];
		double r2 = x*x + y*y + z*z;
		double r = Math.sqrt(r2);
		// Points within magnetSize of the origin get a zero vector, and the callers treat
		// magnitude 0 as "no arrow".
		if(r < magnetSize) {
			d[0] = d[1] = d[2] = 0;
			return d;
		}
		// This is the dot product of the unit moment (sin θ, 0, cos θ) with the unit position. The
		// field is (3(m·r̂)r̂ − m)/r³. At θ = 0 and point (1,0,0) it is (0,0,-1).
		double mDotR = Math.sin(theta)*x/r + Math.cos(theta)*z/r;
		double r3 = r*r2;
		double rx = (3*mDotR*x/r - Math.sin(theta))/r3;
		double ry = (3*mDotR*y/r)/r3;
		double rz = (3*mDotR*z/r - Math.cos(theta))/r3;
		d[0] = rx;
		d[1] = ry;
		d[2] = rz;
		return d;
	}

	/** Normalizes the magnetic field at the given location */
	public double normalize(double[] d) {
		double mag = Math.sqrt(d[0]*d[0] + d[1]*d[1] + d[2]*d[2]);
		if(mag == 0) {
			return 0;
		}
		for(int k=0;k<3;k++) d[k] = d[k]/mag;
		return mag;
	}

	/** Calculates the field vectors at each (triplet) point in the grid space */
	public void calFieldVectors() {
		// The arrays must be nb×nb before this runs; changeN reallocates them when nb changes.
		if(!showField) return;
		// The grid spans ±scale·range/2 in x and y on the z = 0 plane. With range 2, scale 1.4 and
		// nb 25, the spacing is 2.8/24 ≈ 0.117 and the grid runs from -1.4 to 1.4.
		double vectorSpacing = scale*range/(nb-1);
		double vectorXMin = -range/2;
		double vectorX = scale*vectorXMin;
		for(int n=0;n<nb;n++) {
			double vectorY = scale*vectorXMin;
			for(int m=0;m<nb;m++) {
				double[] vField = computeDipoleField(vectorX,vectorY,0);
				double mag = normalize(vField);
				// The raw magnitude is kept for colouring; the arrow components use the clamped
				// length.
				mColor[n][m][0] = mag;
				// A log scale compresses the large magnitudes near the magnet. For mag = 1,
				// log10(1.055) ≈ 0.023, and with moment 2 the arrow is ≈ 0.047 long. The arrow
				// length is capped at twice the spacing times the moment.
				double logMag = Math.log10(1.05 + 0.005*mag);
				double length = moment * Math.min(logMag, 2*vectorSpacing);
				xBField[n][m][0] = (mag == 0) ? 0 : length*vField[0];
				yBField[n][m][0] = (mag == 0) ? 0 : length*vField[1];
				zBField[n][m][0] = (mag == 0) ? 0 : length*vField[2];
				vectorY = vectorY+vectorSpacing;
			}
			vectorX = vectorX+vectorSpacing;
		}
	}

	/** Restarts both fieldlines from the handle position */
	public void computeFieldline(boolean playing) {
		// The model is paused before the positions are rewritten. The next step's __pushState then
		// sees the change and reinitializes the solvers.
		_pause();
		tn = 0;
		tp = 0;
		xp = handle[0];
		yp = handle[1];
		zp = handle[2];
		xn = handle[0];
		yn = handle[1];
		zn = handle[2];
		// Moving the trails, rather than adding to them, starts the new lines at the handle
		// without joining them to the old segments.
		_view.positiveFieldlineTrail.moveToPoint(handle[0], handle[1], handle[2]);
		_view.negativeFieldlineTrail.moveToPoint(handle[0], handle[1], handle[2]);
		pActive = true;
		nActive = true;
		if(playing) _play();
	}

	/** Changes array sizes with changes in n */
	public void changeN() {
		xBField = new double[nb][nb][1];
		yBField = new double[nb][nb][1];
		zBField = new double[nb][nb][1];
		mColor = new double[nb][nb][1];
		calFieldVectors();
	}

	public double _method_for_rotationSlider_minimum() {
		// The tilt θ of the moment is limited to ±π/2 from the z axis.
		return -Math.PI/2;
	}

	public double _method_for_rotationSlider_maximum() {
		return Math.PI/2;
	}

	public void _method_for_rotationSlider_dragaction() {
		calFieldVectors();
	}

	public void _method_for_playPauseButton_actionOn() {
		_play();
	}

	public void _method_for_playPauseButton_actionOff() {
		_pause();
	}

	public void _method_for_resetButton_action() {
		_reset();
	}

	public void _method_for_eraseButton_action() {
		_view.positiveFieldlineTrail.clear();
		_view.negativeFieldlineTrail.clear();
	}

	public void _method_for_dipoleField_action() {
		// The moment is clamped to [0.01, 10] before the arrows are recomputed.
		moment = Math.max(moment, 0.01);
		moment = Math.min(moment, 10.0);
		calFieldVectors();
	}

	public void _method_for_nbField_action() {
		// nb is clamped to [9, 100]. changeN must follow, because the arrays are sized from nb.
		nb = Math.max(nb, 9);
		nb = Math.min(nb, 100);
		changeN();
	}

	public void _method_for_showFieldCheck_actionon() {
		calFieldVectors();
	}

	public double _method_for_drawingPanel3D_minimumX() {
		// The view cube is ±range/2, which is ±1 by default. The lines are traced out to 5·range,
		// so they can leave the view.
		return - range/2;
	}

	public double _method_for_drawingPanel3D_maximumX() {
		return range/2;
	}

	public double _method_for_drawingPanel3D_minimumY() {
		return - range/2;
	}

	public double _method_for_drawingPanel3D_maximumY() {
		return range/2;
	}

	public double _method_for_drawingPanel3D_minimumZ() {
		return - range/2;
	}

	public double _method_for_drawingPanel3D_maximumZ() {
		return range/2;
	}

	public double _method_for_northPole_z() {
		return -magnetSize/2;
	}

	public double _method_for_southPole_z() {
		return magnetSize/2;
	}

	public void _method_for_fieldline_handle_marker_releaseAction() {
		computeFieldline(true);
	}

	public double _method_for_vectorField_minimumX() {
		// These bounds match the grid extent used in calFieldVectors.
		return -scale*range/2;
	}

	public double _method_for_vectorField_maximumX() {
		return scale*range/2;
	}

	public double _method_for_vectorField_minimumY() {
		return -scale*range/2;
	}

	public double _method_for_vectorField_maximumY() {
		return scale*range/2;
	}

	public double _method_for_vectorField_minimumZ() {
		return -scale*range/2;
	}

	public double _method_for_vectorField_maximumZ() {
		return scale*range/2;
	}

	public double _method_for_plane3D_sizeX() {
		return range*scale;
	}

	public double _method_for_plane3D_sizeY() {
		return range*scale;
	}
}
