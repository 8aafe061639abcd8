package com.belrifen.reader;

public class PlainTextReader extends AbstractReaderBySeparator {

	// Regular expression used to split each line into columns.
	private String separator;

	public PlainTextReader(String separator) {
		super();
		// Treated as a regular expression, so "|" or "." must be escaped, e.g. "\\|".
		this.separator = separator;
	}

	public PlainTextReader(Source source, String separator) {
		super(source);
		this.separator = separator;
	}

	@Override
	String getSeparator() {
		return separator;
	}
}
