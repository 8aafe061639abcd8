/*
 * Fails null and any number equal to zero via doubleValue, so 0.0 fails and 0.5 passes.
 */
package com.belrifen.validation;

public class NumberValueValidation implements Validatable<Number> {

	@Override
	public String messageKey() {
		return ValidationConstants.NUMBER_VALUE_KEY;
	}

	@Override
	public boolean validate(Number value) {
		return value != null && value.doubleValue() != 0;
	}

}
