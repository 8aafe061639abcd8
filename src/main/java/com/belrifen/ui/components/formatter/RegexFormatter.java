/*
 * DefaultFormatter that treats blank text as null and null as empty text and, when a regex is
 * given, restricts edits through a RegexDocumentFilter. An optional extra Filter can be chained
 * behind the regex check.
 */
package com.belrifen.ui.components.formatter;

import com.jgoodies.common.base.Strings;
import com.belrifen.ui.components.text.Filter;

import java.text.ParseException;

import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;

/**
 * Formatter whose input must match a regex. Example:
 * "[1-9]([0-9]{0,1})([0-9]{0,1})[\\.\\,]?([0-9]{0,2})"
 */
public class RegexFormatter extends DefaultFormatter {

	private String regex;
	private Filter extraFilter;

	public RegexFormatter(final String regex) {
		this.regex = regex;
	}

	@Override
	public Object stringToValue(final String text) throws ParseException {
		// Blank text, including whitespace only, gives null rather than a value.
		return Strings.isBlank(text) ? null : super.stringToValue(text);
	}

	@Override
	public String valueToString(final Object value) throws ParseException {
		return value == null ? "" : super.valueToString(value);
	}

	@Override
	protected DocumentFilter getDocumentFilter() {
		// A new filter is built on each call with the extra filter set at that time, so setFilter
		// must come before the formatter is installed on a field.
		if (regex != null) {
			return new RegexDocumentFilter(regex, extraFilter);
		} else {
			return super.getDocumentFilter();
		}
	}

	public void setFilter(Filter filter) {
		this.extraFilter = filter;
	}
}
