/*
 * Validates the length of any array, primitive or object, through reflection against inclusive
 * bounds.
 */
package com.belrifen.validation;

import java.lang.reflect.Array;

public class SizeArrayValidation<T> extends AbstractSizeValidation<T> {

	public SizeArrayValidation(int minimumSize, int maximumSize) {
		super(minimumSize, maximumSize);
	}
	
	/**
	 * The maximum becomes Integer.MAX_VALUE, leaving only the minimum to enforce.
	 */
	public SizeArrayValidation(int minimumSize) {
		this(minimumSize, Integer.MAX_VALUE);
	}
	
	@Override
	public boolean validate(T value) {
		// Null and non-array values fail before any length is read.
		if(value == null || !value.getClass().isArray())
			return false;
		else
			return validate(Array.getLength(value));
	}

	@Override
	public String messageKey() {
		return ValidationConstants.ARRAY_SIZE_KEY;
	}


}
