/*
 * Passes non-null numbers at or above zero, so zero itself passes; it shares the number-value
 * message key.
 */
package com.belrifen.validation;

public class PositiveNumberValueValidation implements Validatable<Number> {

	@Override
	public String messageKey() {
		return ValidationConstants.NUMBER_VALUE_KEY;
	}

	@Override
	public boolean validate(Number value) {
		return value != null && value.doubleValue() >= 0;
	}

}
