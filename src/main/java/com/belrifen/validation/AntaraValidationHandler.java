/*
 * Contract for processing a whole validation stack at once.
 */
package com.belrifen.validation;

public interface AntaraValidationHandler {

	public void handleValidation(AntaraValidationStack validationStack);
	
}
