/*
 * Contract for reading Rows one at a time from a Source.
 */
package com.belrifen.reader;

public interface Reader {

	Row nextRow();

	Row currentRow();

	void setSource(Source source);

}
