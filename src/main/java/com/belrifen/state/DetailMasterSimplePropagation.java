/*
 * When the source becomes NEW, the target goes to VIEW; any other state falls through to the
 * master-detail rule.
 */
package com.belrifen.state;

public class DetailMasterSimplePropagation extends MasterDetailPropagation {

	@Override
	public State propagate(State oldState, State newState) {
		if (newState == State.NEW) {
			return State.VIEW;
		} else {
			return super.propagate(oldState, newState);
		}
	}
}
