/*
 * Chain link that rejects any insert or replace whose resulting text would be longer than
 * maxLength; such edits are dropped whole, not truncated.
 */
package com.belrifen.ui.components.text;

public class MaxLengthFilter extends Filter
{
	private int maxLength;

	public MaxLengthFilter(int maxLength)
	{
		this.maxLength = maxLength;
	}

	@Override
	protected String insert(StringBuilder originalValue, int offset, String value)
	{
		originalValue.insert(offset, value);
		return this.validateValue(originalValue, value);
	}

	@Override
	protected String replace(StringBuilder originalValue, int offset, int length, String value)
	{
		// Example: maxLength 5, text "abcd", replacing "cd" at offset 2 with "xyz" gives "abxyz",
		// length 5, which passes.
		originalValue.replace(offset, offset + length, value);
		return this.validateValue(originalValue, value);
	}

	private String validateValue(StringBuilder originalValue, String value)
	{
		if (originalValue.length() > this.maxLength)
		{
			return null;
		}

		return value;
	}
}
