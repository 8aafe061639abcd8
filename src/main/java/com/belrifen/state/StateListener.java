/*
 * A state machine calls this after its state has actually changed.
 */
package com.belrifen.state;

public interface StateListener {
	public void stateChanged(StateEvent event);
}
