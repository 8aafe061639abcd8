/*
 * Maps a character index in a date pattern to the Joda field type written there and to the span of
 * characters that field occupies.
 */
package com.belrifen.ui.components.formatter;

import org.joda.time.DateTimeFieldType;

public class PatternDateFormatAnalyzer implements DateFormatAnalyzer {

	private final String pattern;

	public PatternDateFormatAnalyzer(final String pattern) {
		this.pattern = pattern;
	}

	@Override
	public DateTimeFieldType getFieldTypeAt(final int index) {
		// Only the date letters listed here give a field type; separators and other letters give
		// null.
		char c = pattern.charAt(index);
		switch (c) {
		case 'd':
			return DateTimeFieldType.dayOfMonth();
		case 'D':
			return DateTimeFieldType.dayOfYear();
		case 'M':
			return DateTimeFieldType.monthOfYear();
		case 'y':
			return DateTimeFieldType.year();
		case 'Y':
			return DateTimeFieldType.yearOfEra();
		case 'E':
		case 'e':
			return DateTimeFieldType.dayOfWeek();
		}

		return null;
	}

	@Override
	public Range getFieldRange(final int index) {
		char c = pattern.charAt(index);
		// The span runs from the letter's first to last occurrence, end exclusive, e.g. index 4 in
		// "dd.MM.yyyy" gives 3 to 5; it assumes each letter appears in one contiguous run.
		int selectionStart = pattern.indexOf(c);
		int selectionEnd = pattern.lastIndexOf(c);
		return new Range(selectionStart, selectionEnd + 1);
	}

}
