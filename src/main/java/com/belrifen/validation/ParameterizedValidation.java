/*
 * Applies a wrapped validation only while a boolean model holds true; while it holds false every
 * value passes, and the message key always comes from the wrapped validation.
 */
package com.belrifen.validation;

import com.jgoodies.binding.value.ValueModel;

public class ParameterizedValidation<T> implements Validatable<T> {

	private final ValueModel mustValidate;
	private final Validatable<T> validation;
	
	/**
	 * Valida una propiedad solo si su modelo asociado es true
	 * @param mustValidate
	 * @param validation
	 */
	public ParameterizedValidation(ValueModel mustValidate, Validatable<T> validation) {
		this.mustValidate = mustValidate;
		this.validation = validation;
	}
	
	@Override
	public boolean validate(T value) {
		// The model is read on each call, so the switch may change between calls; a null model or
		// a non-Boolean value throws instead of passing.
		if(mustValidate != null && mustValidate.getValue() instanceof Boolean) {
			if((Boolean)mustValidate.getValue())
				return validation.validate(value);
		}else{
			throw new IllegalArgumentException("Model must be of boolean type not null.");
		}
		
		return true;
	}

	@Override
	public String messageKey() {
		return validation.messageKey();
	}

}
