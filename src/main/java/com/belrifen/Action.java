package com.belrifen;

import java.awt.Component;
import java.beans.PropertyChangeListener;

public interface Action {
	
	/**
	 * The method to be called when the action is performed.
	 * @param source
	 */
	public void perform(Component source);
	
	/**
	 * Does the action's work and returns its result. The parameters are passed through as given.
	 */
	public Object execute(Component source,Object... parameter);
	
	
	/**
	 * Returns the result of the last perform, or rethrows what it raised.
	 */
	public Object get() throws Exception;
	
	/**
	 * @return true if the current user has permission to this action
	 */
	public boolean hasPermission();

	/**
	 * Set true if this action is enable
	 */
	public void setEnabled(boolean enabled);
	
	/**
	 * @return true if this action is enable
	 */
	public boolean isEnabled();
	
	public void addPropertyChangeListener(PropertyChangeListener listener);
		
	public void removePropertyChangeListener(PropertyChangeListener listener);
	
	
	
}
