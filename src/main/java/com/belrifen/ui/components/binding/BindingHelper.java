/*
 * Static helpers that bind JGoodies value models to Swing components and add two extra behaviours.
 * Text fields and areas edit a buffered copy of the model, and that copy is committed only when
 * the component loses focus permanently. If the bound model is a ValidationValueModel, its "valid"
 * changes swap the component's border to a red line and back. The class also builds nested
 * bean-path models, wires enabled state and read-only properties, and wraps or unwraps lists in
 * ListWrapper.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.adapter.TextComponentConnector;
import com.jgoodies.binding.beans.BeanAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.BufferedValueModel;
import com.jgoodies.binding.value.Trigger;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.common.base.Preconditions;
import com.belrifen.ui.components.Components;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.apache.commons.lang.StringUtils;

public class BindingHelper {

  /**
   * Models that are not ValidationValueModel are skipped without error, so every bind method can
   * call this unconditionally.
   */
  public static void bindValidation(JComponent component, ValueModel model) {
    if (!(model instanceof ValidationValueModel)) {
      return;
    }
    ValidationValueModel validation = (ValidationValueModel) model;
    validation.addPropertyChangeListener(new ValidationPropertyHandler(component));
  }
  
  /**
   * Remembers the component's own border in a client property before showing INVALID_BORDER, and
   * restores that saved border once the model becomes valid again.
   */
  public static final class ValidationPropertyHandler implements PropertyChangeListener{

    private final JComponent component;

    public static final String BORDER = "belrifen.border.default";
    /**
     * This one shared instance is compared by identity in registerOriginalBorder, so the invalid
     * border must always be this object.
     */
    public static final Border INVALID_BORDER = new LineBorder(Color.RED);
    
    private ValidationPropertyHandler(JComponent component) {
      this.component = component;
    }

    public void propertyChange(PropertyChangeEvent evt) {
      if ("valid".equals(evt.getPropertyName())) {
        // The event's new value must be a non-null Boolean, or the unboxing throws. If "valid"
        // arrives with no earlier invalid event, no border was saved, and the border is set to
        // null.
        if ((Boolean) evt.getNewValue()) {
          component.setBorder(getOriginalBorder(component));
        } else {
          registerOriginalBorder(component);
          component.setBorder(INVALID_BORDER);
        }
      }
    }

    private void registerOriginalBorder(JComponent component) {
      // Without this check, a second invalid event would save the red border as the "original",
      // and it could then never be restored.
      if(component.getBorder() != INVALID_BORDER){
        component.putClientProperty(BORDER, component.getBorder());
      }
    }

    private Border getOriginalBorder(JComponent component) {
      return (Border) component.getClientProperty(BORDER);
    }
  };

  public static void bindTextComponent(ValueModel model, JTextField field) {
    // updateTextComponent copies the current model value into the field at once. Validation is
    // bound to the caller's model and not to the buffer, because only the caller's model can be a
    // ValidationValueModel.
    new TextComponentConnector(createCommitOnFocusLostModel(model, field, true), field)
            .updateTextComponent();
    bindValidation(field, model);
  }
  
  public static void bindTextComponent(ValueModel model, JTextArea area) {
    new TextComponentConnector(createCommitOnFocusLostModel(model, area, true), area)
            .updateTextComponent();
    bindValidation(area, model);
  }

  /**
   * Same as the text field binding, except that blank text is committed as null, so "   " reaches
   * the model as null.
   */
  public static void bindTextComponentNoEmptyValue(ValueModel model, JTextField field) {
    new TextComponentConnector(createCommitOnFocusLostModel(model, field, false), field)
            .updateTextComponent();
    bindValidation(field, model);
  }

  public static void bind(ValueModel model, JFormattedTextField formattedTextField) {
    Bindings.bind(formattedTextField, model);
    bindValidation(formattedTextField, model);
  }

  private static ValueModel createCommitOnFocusLostModel(
          ValueModel valueModel,
          Component component,
          boolean acceptEmptyValue) {
    if (valueModel == null) {
      throw new NullPointerException("The value model must not be null.");
    }

    // A new trigger per component, so a focus loss commits only this component's buffer.
    Trigger focusLostTrigger = new Trigger();
    ValueModel model = getModel(acceptEmptyValue, valueModel, focusLostTrigger);
    component.addFocusListener(new FocusLostHandler(focusLostTrigger));
    return model;
  }

  private static ValueModel getModel(boolean acceptEmptyValue, ValueModel valueModel,
          ValueModel triggerChannel) {
    // The buffer keeps the typed text from the underlying model until the trigger commits.
    BufferedValueModel bufferedValueModel = new BufferedValueModel(valueModel, triggerChannel);

    if (acceptEmptyValue) {
      return bufferedValueModel;
    } else {
      return new DelegateNullValueWhenEmpty(bufferedValueModel);
    }
  }

  /**
   * Wraps the buffer so that text which is empty or only whitespace is written as null. Non-blank
   * values pass through untouched, so "a " stays "a ".
   */
  static class DelegateNullValueWhenEmpty implements ValueModel {

    private ValueModel delegate;

    public DelegateNullValueWhenEmpty(ValueModel delegate) {
      this.delegate = delegate;
    }

    public Object getValue() {
      return delegate.getValue();
    }

    public void setValue(Object newValue) {
      if(newValue != null && StringUtils.isBlank(newValue.toString())){
        newValue = null;
      }

      delegate.setValue(newValue);
    }

    public void addValueChangeListener(PropertyChangeListener listener) {
      delegate.addValueChangeListener(listener);
    }

    public void removeValueChangeListener(PropertyChangeListener listener) {
      delegate.removeValueChangeListener(listener);
    }   
  }

  private static class FocusLostHandler extends FocusAdapter {

    private Trigger trigger;

    public FocusLostHandler(Trigger focusLostTrigger) {
      this.trigger = focusLostTrigger;
    }

    public void focusLost(FocusEvent evt) {
      // Temporary focus losses, such as switching to another window, do not commit, so the buffer
      // keeps pending edits until focus moves for good.
      if (!evt.isTemporary()) {
        trigger.triggerCommit();
      }
    }
  }

  public static void bind(JLabel label, ValueModel model) {
    Bindings.bind(label, model);
  }
  
  public static <E> void bind(JList jlist, SelectionInList<E> selectionInList){
    Bindings.bind(jlist, selectionInList);
  }

  public static void bindReadOnly(JComponent component, String propertyName, ValueModel model) {
    // Each check throws before anything is connected, so a failed call leaves the component
    // unchanged.
    Preconditions.checkNotNull(component, "The component must not be null.");
    Preconditions.checkNotNull(model, "The value model must not be null.");
    Preconditions.checkNotBlank(propertyName, "The property name must not be null, empty, or whitespace.");

    OneWayPropertyConnector.connectAndUpdate(model, component, propertyName);
    // Lets the component also follow component-level state, such as enabled or visible, when the
    // model carries it.
    Bindings.addComponentPropertyHandler(component, model);
  }

  public static void bindEnabled(final JComponent component, ValueModel enabled) {

    // The listener is registered before the initial sync, so the component keeps following later
    // changes after this call.
    enabled.addValueChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        Components.enable(component, (Boolean) evt.getNewValue());
      }
    });

    Components.enable(component,(Boolean) enabled.getValue());
  }

  public static ValueModel getPathModel(ValueModel model, String path) {
    // For example, "address.city" becomes two steps: the first adapter reads address from the
    // model's bean, and the second reads city from that address. Each adapter observes its bean
    // channel, so replacing an intermediate bean re-targets the later steps.
    String[] properties = path.split("\\.");
    
    for(int i = 0; i < properties.length; i++){
      model = new BeanAdapter(model,true).getValueModel(properties[i]);
    }
    
    return model;
  }

  public static <T> List<T> bindList(List<T> list) {
    // A list that is already wrapped, or is null, comes back as is, so the wrapping never nests. A
    // fresh ListWrapper fires no events on plain add or remove.
    if (list != null && !(list instanceof ListWrapper)) {
      return new ListWrapper<>(list);
    } else {
      return list;
    }
  }

  /**
   * Returns the list that the wrapper delegates to, so changes made through the result bypass any
   * list listeners.
   */
  public static <T> List<T> unbindList(List<T> list) {
    if (list != null && list instanceof ListWrapper) {
      ListWrapper<T> wrapper = (ListWrapper<T>) list;
      list = wrapper.getOriginalList();
    }
    return list;
  }  
}
