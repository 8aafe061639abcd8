package com.belrifen.customization.client;

import com.belrifen.state.StateEvent;

/**
 * Receives the form and the event whenever a state changes.
 */
public interface CustomizedStateListener<T extends CoreForm> {

	/**
	 * Implementation for listener state
	 * @param panel
	 * @param event
	 */
	void stateChanged(T panel, StateEvent event);
}
