package com.belrifen.ui.components.formatter;

/**
 * A run of text positions: from the start index up to, not including, the end index.
 */
public class Range {
	private final int startIndex;
	private final int endIndex;

	public Range(int startIndex, int endIndex) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}
}
