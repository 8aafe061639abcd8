/*
 * Describes how a lookup popup lays out and fetches columns, its window size and filter rule,
 * whether new records may be added, and which beans may be selected.
 */
package com.belrifen.lookup;

import javax.swing.table.TableCellRenderer;

public interface LookupView {

	public String getColumnName(int column);

	public int getColumnCount();

	public Object getValue(Object bean, int columnIndex);

	public int getWidth();

	public int getHeight();

	public boolean isFilterRequired();

	public int getColumnWidth(int column);

	public TableCellRenderer getColumnRenderer(int column);

	public boolean canAddNewRecords();

	public Object getNewRecordIdentifier();
	
	public boolean canBeSelected(Object candidate);

}
