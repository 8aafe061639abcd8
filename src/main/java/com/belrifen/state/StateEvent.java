/*
 * Carries a state change's old and new values, and the new state also serves as the event source.
 */
package com.belrifen.state;

import java.util.EventObject;

public class StateEvent extends EventObject {
	private State oldState;
	private State newState;
	
	public StateEvent(State oldState, State newState) {
		super(newState);
		this.oldState = oldState;
		this.newState = newState;
	}
	
	public State getNewValue() {
		return newState;
	}
	
	public State getOldValue() {
		return oldState;
	}
}
