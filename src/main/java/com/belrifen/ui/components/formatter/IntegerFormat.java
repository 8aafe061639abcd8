package com.belrifen.ui.components.formatter;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Formats through the wrapped format and parses to an Integer, so a field bound to an Integer
 * property gets an Integer. A parsed value past the int range is cut as Number.intValue does.
 */
public class IntegerFormat extends NumberFormat {
	private final NumberFormat format;

	public IntegerFormat(NumberFormat format) {
		this.format = format;
	}

	@Override
	public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
		return format.format(number, toAppendTo, pos);
	}

	@Override
	public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
		return format.format(number, toAppendTo, pos);
	}

	@Override
	public Number parse(String source, ParsePosition parsePosition) {
		Number number = format.parse(source, parsePosition);
		return number == null ? null : Integer.valueOf(number.intValue());
	}

	@Override
	public void setMaximumIntegerDigits(int newValue) {
		super.setMaximumIntegerDigits(newValue);
		format.setMaximumIntegerDigits(newValue);
	}

	@Override
	public void setMinimumIntegerDigits(int newValue) {
		super.setMinimumIntegerDigits(newValue);
		format.setMinimumIntegerDigits(newValue);
	}
}
