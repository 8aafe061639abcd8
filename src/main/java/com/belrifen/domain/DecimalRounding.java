/*
 * Contract for a rounding rule with its decimal acceptance and digit count.
 */
package com.belrifen.domain;

public interface DecimalRounding {

    Double round(Double value);

    boolean aceeptDecimal();

    Integer decimalDigit();

}
