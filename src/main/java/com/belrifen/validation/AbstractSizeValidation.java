/*
 * Base for size checks whose subclasses reduce a value to a count and pass it to validate(int).
 */
package com.belrifen.validation;

public abstract class AbstractSizeValidation<T> implements Validatable<T> {
	
	protected int minimumSize = 0;
	protected int maximunSize;
	
	public AbstractSizeValidation(int minimumSize, int maximumSize) {
		this.minimumSize = minimumSize;
		maximunSize = maximumSize;
	}

	/**
	 * Both bounds are inclusive: with minimum 1 and maximum 3, sizes 1 and 3 pass while 0 and 4
	 * fail.
	 */
	protected final boolean validate(int size){
		
		if(size < minimumSize){
			return false;
		}
		
		if(size > maximunSize) {
			return false;
		}
		
		return true;
	}
	
}
