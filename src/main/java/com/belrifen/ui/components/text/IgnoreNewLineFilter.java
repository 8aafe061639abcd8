/*
 * Chain link that turns each newline in inserted or replacing text into a space, so the content
 * stays on one line.
 */
package com.belrifen.ui.components.text;

public class IgnoreNewLineFilter extends Filter
{
	@Override
	protected String insert(StringBuilder originalValue, int offset, String value)
	{
		return this.process(value);
	}

	@Override
	protected String replace(StringBuilder originalValue, int offset, int length, String value)
	{
		return this.process(value);
	}

	private String process(String value) {
		return value.replaceAll("\n", " ");
	}
}
