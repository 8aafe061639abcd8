/*
 * List-backed stack whose push returns the stack itself for chaining; validators run in push
 * order.
 */
package com.belrifen.validation;

import java.util.ArrayList;
import java.util.List;

public class DefaultAntaraValidationStack implements AntaraValidationStack {

	private List<AntaraValidator> validators = new ArrayList<>();
	
	public DefaultAntaraValidationStack push(AntaraValidator validator) {
		validators.add(validator);
		return this;
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		// Returns the live list, so changes made by callers affect this stack.
		return validators;
	}

}
