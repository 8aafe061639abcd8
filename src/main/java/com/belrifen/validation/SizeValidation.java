/*
 * Checks a collection's size() against inclusive bounds; a null collection fails.
 */
package com.belrifen.validation;

import java.util.Collection;

public class SizeValidation<T extends Collection> extends AbstractSizeValidation<T> {


	/**
	 * The maximum becomes Integer.MAX_VALUE, so any size at or above minimumSize passes.
	 */
	public SizeValidation(int minimumSize) {
		this(minimumSize, Integer.MAX_VALUE);
	}
	
	public SizeValidation(int minimumSize, int maximumSize) {
		super(minimumSize, maximumSize);
	}
	
	@Override
	public boolean validate(T value) {
		if(value == null)
			return false;
		else
			return validate(value.size());
	}

	@Override
	public String messageKey() {
		return ValidationConstants.SIZE_KEY;
	}

}
