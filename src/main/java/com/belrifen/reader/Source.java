/*
 * Yields one line per call; readers treat null as end of input.
 */
package com.belrifen.reader;

public interface Source {

	String readLine();

}
