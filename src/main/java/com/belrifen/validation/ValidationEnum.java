/*
 * Enumerates the built-in validation classes, each with a display label; getValue yields the
 * class's fully qualified name, and value maps that name back to its constant.
 */
package com.belrifen.validation;

import com.belrifen.domain.EnumDomain;

/**
 * Defines the validation type
 */
public enum ValidationEnum implements EnumDomain {
	
	RANGE(RangeValidation.class, "Range"),
	COLLECTION_SIZE(SizeValidation.class, "Collection"),
	ARRAY_SIZE(SizeArrayValidation.class, "Array"),
	NOT_EMPTY(NotEmptyValidation.class, "Not Empty"),
	NOT_NULL(NotNullValidation.class, "Not Null"),
	NUMBER_VALUE(NumberValueValidation.class, "Number Value")
	;
	
	private final Class<?> clazz;
	private final String meaning;

	ValidationEnum(Class<?> clazz, String meaning){
		this.clazz = clazz;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return clazz.getName();
	}

	@Override
	public String toString() {
		// Returns the display label such as "Not Empty", not the constant name.
		return meaning;
	}
	
	/**
	 * Linear search over all constants comparing class names; an unknown or null name returns
	 * null, while the RangeValidation class name maps to RANGE.
	 */
	public static ValidationEnum value(String value){
		for(ValidationEnum e : ValidationEnum.values()){
			if(e.getValue().equals(value))
				return e;
		}
		
		return null;
	}

}
