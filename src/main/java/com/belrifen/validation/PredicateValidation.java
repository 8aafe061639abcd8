/*
 * Adapts a java.util.function.Predicate to a validation with a fixed message key.
 */
package com.belrifen.validation;

import java.util.function.Predicate;

public class PredicateValidation<T> implements Validatable<T> {

	private Predicate<T> predicate;
	
	public PredicateValidation(Predicate<T> predicate) {
		this.predicate = predicate;
	}
	
	@Override
	public boolean validate(T value) {
		// Null handling is left to the predicate; the value is passed straight through.
		return predicate.test(value);
	}

	@Override
	public String messageKey() {
		return "belrifen.validation.predicate.key";
	}

}
