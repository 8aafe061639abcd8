/*
 * Combines validations with logical AND, checking them in insertion order.
 */
package com.belrifen.validation;

import java.util.LinkedList;
import java.util.List;

public class CompositeValidation<T> implements Validatable<T> {

	private List<Validatable<T>> validators = new LinkedList<Validatable<T>>();
	
	public void addValidator(Validatable<T> v) {
		validators.add(v);
	}
	
	@Override
	public String messageKey() {
		return ValidationConstants.COMPOSITE_KEY;
	}

	@Override
	public boolean validate(T value) {
		// Stops at the first failing validation; with no validations added, every value passes.
		for (Validatable<T> v : validators) {
			if(!v.validate(value))
				return false;
		}
		
		return true;
	}

}
