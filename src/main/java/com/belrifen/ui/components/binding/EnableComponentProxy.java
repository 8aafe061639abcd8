/*
 * Exposes a component's enabled state as a bound bean property named "enabled", so that value
 * models and bean adapters can read and write it. Setting null disables the component. The change
 * event reports the state read before and after the change.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.beans.Model;

import javax.swing.JComponent;

public class EnableComponentProxy extends Model{

  private final JComponent jComponent;

  public EnableComponentProxy(JComponent component) {
    this.jComponent = component;
  }
  
  public Boolean getEnabled(){
    return jComponent.isEnabled();
  }
  
  public void setEnabled(Boolean enabled){
    Boolean oldValue = getEnabled();
    
    jComponent.setEnabled(enabled == null ? false : enabled);
    // The new value is read back from the component, so the event reports its actual state.
    firePropertyChange("enabled", oldValue, getEnabled());
  }  
}
