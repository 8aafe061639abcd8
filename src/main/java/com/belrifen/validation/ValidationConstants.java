/*
 * Message keys returned by the validations' messageKey methods, used to look up texts in the
 * message properties.
 */
package com.belrifen.validation;

public interface ValidationConstants {

	String COMPOSITE_KEY = "belrifen.validation.composite.key";
	String RANGE_KEY = "belrifen.validation.range.key";
	String SIZE_KEY = "belrifen.validation.size.key";
	String ARRAY_SIZE_KEY = "belrifen.validation.sizearray.key";
	String NOT_EMPTY_KEY = "belrifen.validation.notempty.key";
	String NOT_NULL_KEY = "belrifen.validation.notnull.key";
	/**
	 * Shared by both the non-zero and the non-negative number validations.
	 */
	String NUMBER_VALUE_KEY = "belrifen.validation.numbervalue.key";
	
}
