/*
 * Document filter step in a Filter chain that allows an edit only when the whole resulting text
 * matches a regex. insert and replace apply the edit to the given builder and return the new text
 * when the result matches, or null when it does not. remove checks the document text directly.
 */
package com.belrifen.ui.components.formatter;

import com.belrifen.ui.components.text.Filter;

import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class RegexDocumentFilter extends Filter {

	private String regex;

	public RegexDocumentFilter(String regex, Filter extraFilter) {
		this.regex = regex;
		// The extra filter is passed to the chain as the next step.
		setNextFilter(extraFilter);
	}

	@Override
	protected String insert(final StringBuilder original, final int offset, final String value) {
		// insert changes the given builder in place, so the caller's copy holds the candidate
		// afterward.
		String strCandidate = original.insert(offset, value).toString();
		if (isValidValue(strCandidate)) {
			return value;
		} else {
			return null;
		}
	}

	@Override
	protected String replace(StringBuilder original, int offset, int length, String value) {
		// The offset to offset+length range is swapped for value in the caller's builder as well.
		String strCandidate = original.replace(offset, offset + length, value).toString();
		if (isValidValue(strCandidate)) {
			return value;
		} else {
			return null;
		}
	}


	@Override
	public void remove(final DocumentFilter.FilterBypass filterBypass, final int offset, final int length) throws BadLocationException {

		Document tmpDocument = filterBypass.getDocument();
		StringBuffer buffer = new StringBuffer();
		buffer.append(tmpDocument.getText(0, tmpDocument.getLength()));
		buffer.delete(offset, offset + length);

		// The removal goes through only if the text left still matches the whole regex.
		if (isValidValue(buffer.toString())) {
			super.remove(filterBypass, offset, length);
		}
	}

	private boolean isValidValue(final String string) {
		return Pattern.matches(regex, string);
	}
}
