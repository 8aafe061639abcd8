/*
 * Both edit hooks ignore the buffer, offset and length and hand back the new text upper-cased
 * through process.
 */
package com.belrifen.ui.components.text;

public class UpperCaseFilter extends Filter {

	@Override
	protected String insert(StringBuilder ctx, int offset, String newText) {
		
		return process(newText);
	}

	@Override
	protected String replace(StringBuilder ctx, int offset, int length, String newText) {
		
		return process(newText);
	}

	private String process(String text) {
		// toUpperCase() with no argument follows the default locale's case rules.
		text = text.toUpperCase();
		
		return text;
	}
	

}
