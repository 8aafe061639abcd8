/*
 * Turns lines pulled from a Source into Rows by splitting each line on a regular expression
 * supplied by the subclass, and keeps the last result for currentRow(); setSource() must have been
 * called before nextRow().
 */
package com.belrifen.reader;

public abstract class AbstractReaderBySeparator {
	
	protected Source source;
	private Row currentRow;
	
	public AbstractReaderBySeparator(Source source){ setSource(source); }
	
	// The source can be supplied later through setSource().
	public AbstractReaderBySeparator(){}
	
	public void setSource(Source source){ this.source = source; }
	
	public Row nextRow() {
		String line = nextLine();
		Row readRow = null;
		if(line != null){
			String[] columns = splitColumns(line);
			readRow = new ArrayRow(columns);
		}
		// At end of input the null result replaces the previous row, so currentRow() then returns
		// null too.
		updateCurrentRow(readRow);
		return currentRow();
	}

	private void updateCurrentRow(Row readRow) { this.currentRow = readRow; }
	/**
	 * Limit -1 keeps trailing empty columns: "a;;b;" split on ";" gives 4 columns, the last one
	 * empty.
	 */
	private String[] splitColumns(String line) { return line.split(getSeparator(), -1); }
	private String nextLine() { return source.readLine(); }
	public Row currentRow() { return currentRow; }

	abstract String getSeparator();
	
	class ArrayRow implements Row {

		private String[] values;

		public ArrayRow(String[] values) { this.values = values; }

		@Override
		public String getColumn(int column) {
			if (column < 0 || column > values.length - 1) {
				throw new IllegalArgumentException("Invalid column " + column);
			}
			return values[column];
		}

		@Override
		public int getColumnCount() { return values.length; }

	}
}
