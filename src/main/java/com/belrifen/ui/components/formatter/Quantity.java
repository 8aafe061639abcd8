/*
 * Holds a Double amount together with a number of fraction digits and formats the amount with
 * grouping and exactly that many decimals. The with methods return new instances rather than
 * changing this one, and comparison uses only the amount.
 */
package com.belrifen.ui.components.formatter;

import java.io.Serializable;
import java.text.DecimalFormat;

@SuppressWarnings("serial")
public class Quantity implements Serializable, Comparable<Quantity> {

	private Double quantity;
	private Integer digitPresentation;

	public Quantity(final Double quantity) {
		this(quantity, 2);
	}

	public Quantity(final Double quantity, final Integer digitPresentation) {
		// A null amount becomes 0 and null digits become 2, so formatting never sees null.
		this.quantity = quantity == null ? 0 : quantity;
		this.digitPresentation = digitPresentation == null ? 2 : digitPresentation;
	}

	public String toFormattedValue() {
		DecimalFormat format = createFormatter();

		return format.format(this.quantity);
	}

	private DecimalFormat createFormatter() {
		// The pattern supplies grouping; the fraction digits set below replace its two decimals,
		// e.g. 1234.5 with 3 digits prints "1,234.500" in a locale with comma grouping.
		DecimalFormat format = new DecimalFormat("#,##0.00");

		// fixed number of fraction digits:
		format.setMaximumFractionDigits(this.digitPresentation);
		format.setMinimumFractionDigits(this.digitPresentation);
		return format;
	}

	/**
	 * Each call builds a fresh DecimalFormat.
	 */
	public DecimalFormat getFormatter() {
		return createFormatter();
	}

	public Quantity withDigit(final int digits) {
		return new Quantity(quantity, digits);
	}

	public Quantity withValue(final double value) {
		return new Quantity(value, digitPresentation);
	}

	public Double getValue() {
		return quantity;
	}

	public Integer getDigitPresentation() {
		return digitPresentation;
	}

	@Override
	public int compareTo(final Quantity o) {
		// Digits are ignored, so 1.0 with 2 digits and 1.0 with 4 digits compare as equal.
		return getValue().compareTo(o.getValue());
	}
}
