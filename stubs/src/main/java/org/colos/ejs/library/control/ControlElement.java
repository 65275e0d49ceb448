/*
 * Stand-in for the runtime library's ControlElement: the base of every view element. A property's
 * value is an action's call string, a %call% evaluated now and at each update, the name of a
 * variable it is bound to, or a constant. Properties that have nothing to do in this stand-in
 * (camera distance, illumination, resolution, ...) are accepted and have no effect.
 */
package org.colos.ejs.library.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.RootPaneContainer;

import org.opensourcephysics.tools.ResourceLoader;

public abstract class ControlElement {
  private static final Set<String> ACTIONS = Set.of("action", "actionOn", "actionOff", "actionon",
      "dragaction", "releaseAction", "_ejs_SecondAction_");
  protected EjsControl control;
  protected String name;
  /** Property to the variable it is bound to */
  protected final Map<String, String> bindings = new HashMap<>();
  private final Map<String, String> calls = new HashMap<>();
  private final Map<String, String> actions = new HashMap<>();
  private Object object;
  private String position;

  void setControl(EjsControl control, String name) {
    this.control = control;
    this.name = name;
    object = createObject();
  }

  /** Makes the object this element shows */
  protected abstract Object createObject();

  public Object getObject() {
    return object;
  }

  public ControlElement setProperty(String property, String value) {
    bindings.remove(property);
    calls.remove(property);
    if (ACTIONS.contains(property)) {
      actions.put(property, value);
      return this;
    }
    Object constant = value;
    if (value.length() > 1 && value.startsWith("%") && value.endsWith("%")) {
      calls.put(property, value.substring(1, value.length() - 1));
      constant = control.invoke(calls.get(property));
    } else if (control.hasVariable(value)) {
      bindings.put(property, value);
      constant = control.getValue(value).getObject();
    }
    set(property, constant);
    return this;
  }

  /** Applies a property's value: a constant string, a variable's value or a call's result */
  protected void set(String property, Object value) {
    Object target = property.equals("layout") || property.equals("background")
        ? container() : object;
    switch (property) {
      case "parent":
        control.getElement(value.toString()).addChild(this);
        break;
      case "position":
        position = value.toString();
        break;
      case "layout": // border, HBOX or FLOW:center,hgap,vgap
        Container container = (Container) target;
        String[] flow = value.toString().split("[:,]");
        if ("border".equals(value)) container.setLayout(new BorderLayout());
        if ("HBOX".equals(value)) container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
        if ("FLOW".equals(flow[0])) {
          container.setLayout(new FlowLayout(FlowLayout.CENTER, Integer.parseInt(flow[2]), Integer.parseInt(flow[3])));
        }
        break;
      case "background":
        ((Component) target).setBackground(toColor(value));
        break;
      case "visible":
        ((Component) target).setVisible(toBoolean(value));
        break;
      case "enabled":
        ((Component) target).setEnabled(toBoolean(value));
        break;
      case "text":
        if (target instanceof JLabel) ((JLabel) target).setText(value.toString());
        else ((AbstractButton) target).setText(value.toString());
        break;
      case "tooltip":
        ((JComponent) target).setToolTipText(value.toString());
        break;
      case "size":
        Dimension size = toSize(value, ((Component) target).getPreferredSize());
        ((JComponent) target).setPreferredSize(size);
        break;
      case "columns":
        ((JTextField) target).setColumns((int) toDouble(value));
        break;
      case "image":
        ((AbstractButton) target).setIcon(toIcon(value));
        break;
      default: // nothing to do in this stand-in
    }
  }

  /** Where children go: a window's content pane, or the object itself */
  private Container container() {
    return object instanceof RootPaneContainer ? ((RootPaneContainer) object).getContentPane()
        : (Container) object;
  }

  /** Adds a child element's component, at its position when the layout is a border layout */
  protected void addChild(ControlElement child) {
    Container container = container();
    String where = child.position == null ? "center" : child.position;
    if (container.getLayout() instanceof BorderLayout) {
      container.add((Component) child.getObject(),
          Character.toUpperCase(where.charAt(0)) + where.substring(1));
    } else {
      container.add((Component) child.getObject());
    }
  }

  void variableChanged(String variable, Object value) {
    for (Map.Entry<String, String> binding : bindings.entrySet()) {
      if (binding.getValue().equals(variable)) set(binding.getKey(), value);
    }
  }

  /** Re-evaluates the %call% properties; elements add their own refresh */
  protected void update() {
    for (Map.Entry<String, String> call : calls.entrySet()) {
      set(call.getKey(), control.invoke(call.getValue()));
    }
  }

  protected void reset() {}

  /**
   * A user gesture: the new value of a bound property goes to the variable, then the action runs,
   * then the second action
   */
  protected void gesture(String property, Object value, String action) {
    String variable = bindings.get(property);
    if (variable != null) control.variableChanged(variable, value);
    if (actions.containsKey(action)) control.invoke(actions.get(action));
    if (actions.containsKey("_ejs_SecondAction_")) control.invoke(actions.get("_ejs_SecondAction_"));
  }

  // ---- conversions of property values

  public static boolean toBoolean(Object value) {
    return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
  }

  public static double toDouble(Object value) {
    return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
  }

  /** A colour name such as GREEN or green, or "r,g,b[,a]" */
  public static Color toColor(Object value) {
    String[] rgba = value.toString().split(",");
    try {
      if (rgba.length == 1) return (Color) Color.class.getField(rgba[0].trim()).get(null);
    } catch (ReflectiveOperationException exc) {
      return Color.BLACK;
    }
    int[] c = {0, 0, 0, 255};
    for (int i = 0; i < rgba.length; i++) c[i] = Integer.parseInt(rgba[i].trim());
    return new Color(c[0], c[1], c[2], c[3]);
  }

  /** "width,height", where 0 keeps the current value */
  public static Dimension toSize(Object value, Dimension current) {
    String[] wh = value.toString().split(",");
    int width = Integer.parseInt(wh[0].trim()), height = Integer.parseInt(wh[1].trim());
    return new Dimension(width == 0 ? current.width : width, height == 0 ? current.height : height);
  }

  public static ImageIcon toIcon(Object path) {
    return new ImageIcon(ResourceLoader.getResource(path.toString()));
  }
}
