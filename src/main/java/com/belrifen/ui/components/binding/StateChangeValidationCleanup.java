/*
 * Clears its model's validation results on each state change whose new state is not EDIT, so
 * results persist only while editing.
 */
package com.belrifen.ui.components.binding;

import com.belrifen.state.State;
import com.belrifen.state.StateEvent;
import com.belrifen.state.StateListener;

public final class StateChangeValidationCleanup implements StateListener {

	private ValidatableModel validationModel;

	public StateChangeValidationCleanup(ValidatableModel model) {
		this.validationModel = model;
	}

	@Override
	public void stateChanged(StateEvent event) {
		if (event.getNewValue() != State.EDIT)
			validationModel.clearValidation();
	}
}
