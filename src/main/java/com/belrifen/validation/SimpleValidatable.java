/*
 * Single-method check that Validatable.getInstance pairs with a message key.
 */
package com.belrifen.validation;

public interface SimpleValidatable<T> {

	boolean validate(T value);
	
}
