/*
 * A source entering NEW or EDIT puts the target into EDIT, unless the target is already NEW, which
 * always stays.
 */
package com.belrifen.state;

public class DetailMasterPropagation implements PropagationRule {
	@Override
	public State propagate(State oldState, State newState) {
		if (oldState == State.NEW) {
			return oldState;
		}
		
		if (newState == State.NEW || newState == State.EDIT) {
			return State.EDIT;
		} else {
			return oldState;
		}
	}
}
