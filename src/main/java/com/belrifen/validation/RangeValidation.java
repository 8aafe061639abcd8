/*
 * Checks a comparable value against inclusive lower and upper bounds.
 */
package com.belrifen.validation;

public class RangeValidation<T extends Comparable<T>> implements Validatable<T> {

	private T min;
	private T max;
	
	public RangeValidation(T min, T max) {
		this.min = min;
		this.max = max;
	}
	
	@Override
	public boolean validate(T value) {
		
		if(value == null){
			return false;
		}
		
		int comp1 = min.compareTo(value);
		int comp2 = value.compareTo(max);
		
		// With min 1 and max 10, both 1 and 10 pass while 0 and 11 fail; a null value fails before
		// any comparison.
		return comp1 <= 0 && comp2 <= 0;
	}

	@Override
	public String messageKey() {
		return ValidationConstants.RANGE_KEY;
	}


}
