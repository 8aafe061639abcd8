/*
 * Fluent helper for reacting to property changes on a PresentationModel: when(model) creates it,
 * nonNull() optionally filters out null values, and beanPropertyChange or propertyChange registers
 * a Consumer. Each registration adds its own listener that filters by property name and then
 * passes the event's new value to the consumer.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.PresentationModel;

import java.beans.PropertyChangeEvent;
import java.util.function.Consumer;

public class ConsumerListener {

  private PresentationModel<?> model;
  /**
   * This is read when each event arrives, not when the listener is registered, so calling nonNull
   * later also filters listeners that were added earlier.
   */
  private boolean acceptNullValue = true;

  public ConsumerListener(PresentationModel<?> pModel) {
    this.model = pModel;
  }
  
  public ConsumerListener nonNull(){
    acceptNullValue = false;
    return this;
  }

  public <T> void beanPropertyChange(final String property, final Consumer<T> function) {
    // With a null model, no listener is registered, and the call silently does nothing.
    if (model == null) {
      return;
    }

    model.addBeanPropertyChangeListener((PropertyChangeEvent evt) -> {
      
      // A null property accepts changes of every bean property.
      final boolean propertyAccept = property == null || property.equals(evt.getPropertyName());
      final boolean valueAccept = acceptNullValue || evt.getNewValue() != null;      
      
      if (propertyAccept && valueAccept) {
        // The cast is unchecked, so a value of the wrong type fails inside the consumer and not
        // here.
        function.accept((T) evt.getNewValue());
      }
    });
  }

  public <T> void propertyChange(final String property, final Consumer<T> function) {
    if (model == null) {
      return;
    }

    model.addPropertyChangeListener((PropertyChangeEvent evt) -> {
      
      // Unlike the bean variant, property must be non-null, or every event throws here.
      final boolean propertyAccept = property.equals(evt.getPropertyName());
      final boolean valueAccept = acceptNullValue || evt.getNewValue() != null;      
      
      if (propertyAccept && valueAccept) {
        function.accept((T) evt.getNewValue());
      }
    });
  }

  public static ConsumerListener when(final PresentationModel<?> model) {
    return new ConsumerListener(model);
  }

  public static ConsumerListener when(final UIBindingModel<?> model) {
    // Listens on the binding model's validationModel field, not on the binding model itself.
    return new ConsumerListener(model.validationModel);
  }

}
