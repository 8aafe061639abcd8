/*
 * Splits each source line into columns at every semicolon.
 */
package com.belrifen.reader;

public class CSVReader extends AbstractReaderBySeparator implements Reader {

	private final String SEPARATOR = ";";
	
	public CSVReader() {
		super();
	}
	
	
	public CSVReader(Source source) {
		super(source);
	}

	@Override
	String getSeparator() {
		return SEPARATOR;
	}
}
