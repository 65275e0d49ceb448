/*
 * Stand-in for the runtime library's EjsControl: the binding between the variables of a view, its
 * elements and the objects (targets) whose methods the elements' actions call.
 */
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.colos.ejs.library.Simulation;

public class EjsControl {
  private static int defaultScreen;
  private final Simulation simulation;
  private final String replaceName;
  private final Frame replaceOwner;
  private final Map<String, Object> variables = new HashMap<>();
  private final Map<String, List<String>> listeners = new HashMap<>();
  private final Map<String, Object> targets = new LinkedHashMap<>();
  private final Map<String, ControlElement> elements = new LinkedHashMap<>();
  private final Map<String, Object[]> methods = new HashMap<>();
  private boolean updateSimulation = true;
  private URL userCodebase;

  /** A variable's value */
  public static class Value {
    private final Object object;

    Value(Object object) {
      this.object = object;
    }

    public Object getObject() {
      return object;
    }
  }

  /**
   * @param replaceName the window element that becomes a panel (no window is made) when an owner
   *     frame is given
   */
  public EjsControl(Simulation simulation, String replaceName, Frame replaceOwner) {
    this.simulation = simulation;
    this.replaceName = replaceName;
    this.replaceOwner = replaceOwner;
  }

  public static void setDefaultScreen(int screen) {
    defaultScreen = screen;
  }

  public static int getDefaultScreen() {
    return defaultScreen;
  }

  public Simulation getSimulation() {
    return simulation;
  }

  /** Whether the window element of this name is to be a panel */
  public boolean isReplaced(String name) {
    return replaceOwner != null && name.equals(replaceName);
  }

  public void setUpdateSimulation(boolean update) {
    updateSimulation = update;
  }

  public void setUserCodebase(URL codebase) {
    userCodebase = codebase;
  }

  // ---- variables

  /** Stores the value and pushes it to every element property bound to the variable */
  public void setValue(String name, Object value) {
    variables.put(name, value);
    for (ControlElement element : elements.values()) element.variableChanged(name, value);
  }

  public Value getValue(String name) {
    return new Value(variables.get(name));
  }

  public boolean getBoolean(String name) {
    return ControlElement.toBoolean(variables.get(name));
  }

  public double getDouble(String name) {
    return ControlElement.toDouble(variables.get(name));
  }

  public int getInt(String name) {
    return (int) getDouble(name);
  }

  boolean hasVariable(String name) {
    return variables.containsKey(name);
  }

  /** A user gesture changed the variable: the elements bound to it and its listeners are told */
  void variableChanged(String name, Object value) {
    setValue(name, value);
    if (!updateSimulation || !listeners.containsKey(name)) return;
    for (String call : listeners.get(name)) invoke(call);
  }

  public void addListener(String variable, String call) {
    listeners.computeIfAbsent(variable, name -> new ArrayList<>()).add(call);
  }

  /** Overridden by a view: model to view */
  public void propagateValues() {}

  /** Overridden by a view: view to model */
  public void read(String variable) {}

  /** Overridden by a view: the model stops writing the variable until it is read */
  public void blockVariable(String variable) {}

  public void apply(String variable) {
    read(variable);
  }

  // ---- targets and calls

  public void addTarget(String name, Object target) {
    targets.put(name, target);
  }

  /**
   * Runs a call "[target.]method()" or "[target.]method("text")" by reflection and returns its
   * result. A bare method is looked up on this control, then on each target.
   */
  Object invoke(String call) {
    Object[] found = methods.get(call);
    if (found == null) {
      int open = call.indexOf('('), dot = call.lastIndexOf('.', open);
      String argument = call.substring(open + 1, call.lastIndexOf(')')).trim();
      Object[] arguments = argument.isEmpty() ? new Object[0]
          : new Object[] {argument.substring(1, argument.length() - 1)};
      List<Object> owners = new ArrayList<>();
      if (dot < 0) {
        owners.add(this);
        owners.addAll(targets.values());
      } else {
        owners.add(targets.get(call.substring(0, dot).trim()));
      }
      String name = call.substring(dot + 1, open).trim();
      for (Object owner : owners) {
        for (Method method : owner.getClass().getMethods()) {
          if (found == null && method.getName().equals(name)
              && method.getParameterCount() == arguments.length) {
            method.setAccessible(true);
            found = new Object[] {owner, method, arguments};
          }
        }
      }
      if (found == null) {
        System.err.println("No method for " + call);
        return null;
      }
      methods.put(call, found);
    }
    try {
      return ((Method) found[1]).invoke(found[0], (Object[]) found[2]);
    } catch (InvocationTargetException exc) {
      exc.getCause().printStackTrace();
    } catch (IllegalAccessException exc) {
      exc.printStackTrace();
    }
    return null;
  }

  // ---- elements

  public ControlElement addElement(ControlElement element, String name) {
    element.setControl(this, name);
    elements.put(name, element);
    return element;
  }

  public ControlElement getElement(String name) {
    return elements.get(name);
  }

  /** The element's AWT component, or null */
  public Component getComponent(String name) {
    ControlElement element = elements.get(name);
    return element != null && element.getObject() instanceof Component
        ? (Component) element.getObject() : null;
  }

  /** Pushes the model's values, then each element re-evaluates its calls and refreshes */
  public void update() {
    propagateValues();
    for (ControlElement element : elements.values()) element.update();
  }

  public void reset() {
    for (ControlElement element : elements.values()) element.reset();
  }

  public void initialize() {
    for (ControlElement element : elements.values()) element.reset();
  }

  /** Gives the elements' components a right-click menu that opens the description */
  public void addElementsMenuEntries() {
    JPopupMenu menu = new JPopupMenu();
    JMenuItem item = new JMenuItem("Description");
    item.addActionListener(event -> simulation.showDescription());
    menu.add(item);
    for (ControlElement element : elements.values()) {
      if (element.getObject() instanceof JComponent) {
        ((JComponent) element.getObject()).setComponentPopupMenu(menu);
      }
    }
  }
}
