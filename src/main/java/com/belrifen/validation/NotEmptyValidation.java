/*
 * Passes strings that are not blank after trimming; null, "" and "  " fail.
 */
package com.belrifen.validation;

public class NotEmptyValidation implements Validatable<String> {

	@Override
	public boolean validate(String value) {
		return value == null ? false : value.trim().length() > 0;
	}

	@Override
	public String messageKey() {
		return ValidationConstants.NOT_EMPTY_KEY;
	}

}
