/*
 * One check that reports its findings into a shared validation result.
 */
package com.belrifen.validation;

public interface AntaraValidator {

	public void validate(AntaraValidationResult result);
	
}
