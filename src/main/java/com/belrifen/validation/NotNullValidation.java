/*
 * Accepts any non-null value, whatever its type or contents.
 */
package com.belrifen.validation;

public class NotNullValidation<T> implements Validatable<T> {

	@Override
	public boolean validate(T value) {
		return value != null;
	}

	@Override
	public String messageKey() {
		return ValidationConstants.NOT_NULL_KEY;
	}

}
