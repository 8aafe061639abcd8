/*
 * Runs each validator of a stack in list order against one shared result, then hands that single
 * result to the subclass to act on.
 */
package com.belrifen.validation;

public abstract class AntaraValidationHandlerTemplate implements AntaraValidationHandler {

	@Override
	public void handleValidation(AntaraValidationStack validationStack) {
		
		AntaraValidationResult validationResult = new AntaraValidationResult();
		
		for (AntaraValidator validator : validationStack.getValidators() ) {
				// Subclass hook that runs right before each validator's validate call.
				injectDependencies(validator);
				validator.validate(validationResult);
		}
		
		handleValidationResult(validationResult);
	}
	
	protected abstract void injectDependencies(AntaraValidator validator);
	
	protected abstract void handleValidationResult(AntaraValidationResult validationResult);

}
