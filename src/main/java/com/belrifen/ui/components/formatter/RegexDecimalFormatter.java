/*
 * Number formatter for JFormattedTextField that checks every edit against a regex before it
 * reaches the document. The formatter hands Swing an inner DocumentFilter that rebuilds the text
 * an insert, removal or replacement would produce. The edit is applied only if that whole text
 * matches. Empty text parses to null so the field can be cleared.
 */
package com.belrifen.ui.components.formatter;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NumberFormatter;

/**
 * Number formatter whose input must match a regex. Example:
 * "[1-9]([0-9]{0,1})([0-9]{0,1})[\\.\\,]?([0-9]{0,2})"
 */
public class RegexDecimalFormatter extends NumberFormatter {

	private String regex;

	public RegexDecimalFormatter(final NumberFormat format, final String regex) {
		super(format);
		this.regex = regex;
	}

	@Override
	protected DocumentFilter getDocumentFilter() {
		// Without a regex the standard NumberFormatter filter is used.
		if (regex != null) {
			return new RegexDocumentFilter(regex);
		} else {
			return super.getDocumentFilter();
		}
	}

	@Override
	public Object stringToValue(final String text) throws ParseException {
		// Empty text gives null instead of a parse error.
		if (text == null || "".equals(text)) {
			return null;
		} else {
			return super.stringToValue(text);
		}
	}

	private class RegexDocumentFilter extends DocumentFilter {

		private String regex;

		public RegexDocumentFilter(final String regex) {
			this.regex = regex;
		}

		@Override
		public void insertString(final DocumentFilter.FilterBypass filterBypass, final int offset, final String string, final AttributeSet attr) throws BadLocationException {

			// The current document text is copied so the candidate can be built without touching
			// the document.
			Document tmpDocument = filterBypass.getDocument();

			StringBuffer buffer = new StringBuffer();

			buffer.append(tmpDocument.getText(0, tmpDocument.getLength()));
			buffer.insert(offset, string);

			// Pattern.matches requires the whole candidate to match, not just a part; a failing
			// insert is silently dropped.
			if (isValidValue(buffer.toString())) {
				super.insertString(filterBypass, offset, string, attr);
			}
		}

		@Override
		public void remove(final DocumentFilter.FilterBypass filterBypass, final int offset, final int length) throws BadLocationException {

			Document tmpDocument = filterBypass.getDocument();
			StringBuffer buffer = new StringBuffer();
			buffer.append(tmpDocument.getText(0, tmpDocument.getLength()));
			// Deletions are checked the same way, so a removal that leaves non-matching text is
			// refused.
			buffer.delete(offset, offset + length);

			if (isValidValue(buffer.toString())) {
				super.remove(filterBypass, offset, length);
			}
		}

		@Override
		public void replace(final DocumentFilter.FilterBypass filterBypass, final int offset, final int length, final String text, final AttributeSet attrs) throws BadLocationException {

			Document tmpDocument = filterBypass.getDocument();
			StringBuffer buffer = new StringBuffer();
			buffer.append(tmpDocument.getText(0, tmpDocument.getLength()));

			// Length 0 makes the replace a plain insert, and null or empty text makes it a plain
			// deletion.
			if (length > 0) {
				buffer.delete(offset, offset + length);
			}

			if (text != null && text.length() > 0) {
				buffer.insert(offset, text);
			}

			if (isValidValue(buffer.toString())) {
				super.replace(filterBypass, offset, length, text, attrs);
			}
		}

		/**
		 * Compiles the regex on every call.
		 */
		private boolean isValidValue(final String string) {
			return Pattern.matches(regex, string);
		}
	}
}
