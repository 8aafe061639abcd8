/*
 * Copies each source state to the target, except EDIT, which leaves the target unchanged.
 */
package com.belrifen.state;

public class MasterDetailPropagation implements PropagationRule {

	@Override
	public State propagate(State oldState, State newState) {
		if (newState == State.EDIT) {
			return oldState;
		} else {
			return newState;
		}
	}
}
