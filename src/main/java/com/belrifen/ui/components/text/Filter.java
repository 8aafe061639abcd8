/*
 * Base for chainable document filters: each subclass rewrites or rejects an insert or replace,
 * then passes the result to the next filter or, at the end of the chain, writes it to the
 * document. Subclasses get a copy of the current document text to check the edit against, and
 * returning null drops the edit and ends the chain.
 */
package com.belrifen.ui.components.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public abstract class Filter extends DocumentFilter
{
	private Filter nextFilter;

	protected abstract String insert(StringBuilder originalValue, int offset, String value);

	protected abstract String replace(StringBuilder originalValue, int offset, int length, String value);

	public void setNextFilter(Filter filter)
	{
		this.nextFilter = filter;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException
	{
		// A fresh copy each call, so subclasses may change it to preview the edit without touching
		// the document.
		StringBuilder originalValue = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
		string = insert(originalValue, offset, string);

		if (string != null)
		{
			if (this.nextFilter != null)
			{
				// The next filter rereads the document, so it sees the unedited text plus this
				// filter's rewritten string.
				this.nextFilter.insertString(fb, offset, string, attr);
			}
			else
			{
				fb.insertString(offset, string, attr);
			}
		}
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
	{
		StringBuilder originalValue = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
		text = replace(originalValue, offset, length, text);

		if (text != null)
		{
			if (this.nextFilter != null)
			{
				this.nextFilter.replace(fb, offset, length, text, attrs);
			}
			else
			{
				fb.replace(offset, length, text, attrs);
			}
		}
	}

}
