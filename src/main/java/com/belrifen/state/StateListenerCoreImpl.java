/*
 * Adapts the customization listener to this package: each state change is forwarded to it together
 * with the form given at construction.
 */
package com.belrifen.state;

import com.belrifen.customization.client.CoreForm;
import com.belrifen.customization.client.CustomizedStateListener;

public class StateListenerCoreImpl implements StateListener {
	private CustomizedStateListener customizedStateListener;
	private CoreForm coreForm;
	
	public StateListenerCoreImpl(CustomizedStateListener customizedStateListener, CoreForm coreForm) {
		this.customizedStateListener = customizedStateListener;
		this.coreForm = coreForm;
	}
	
	@Override
	public void stateChanged(StateEvent event) {
		customizedStateListener.stateChanged(coreForm, event);
	}
}
