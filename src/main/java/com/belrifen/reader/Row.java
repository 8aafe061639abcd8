/*
 * One parsed line, with columns addressed by zero-based index.
 */
package com.belrifen.reader;

public interface Row {
	
	int getColumnCount();
	
	String getColumn(int index);
}
