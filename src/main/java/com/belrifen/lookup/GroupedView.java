/*
 * Wraps a LookupView and adds one trailing column that marks grouped rows. All other calls are
 * delegated unchanged.
 */
package com.belrifen.lookup;

import javax.swing.table.TableCellRenderer;

public class GroupedView implements LookupView {

	private LookupView originalView;
	
	public GroupedView(LookupView originalView) {
		this.originalView = originalView;
	}
	

	public String getColumnName(int index) {
		return isGroupIndex(index) ? "..." : originalView.getColumnName(index);
	}

	/**
	 * With an original view of 3 columns, indices 0 to 2 delegate to it and index 3 is the group
	 * column.
	 */
	private boolean isGroupIndex(int index) {
		return index == originalView.getColumnCount();
	}

	public int getColumnCount() {
		return originalView.getColumnCount() + 1;
	}

	public Object getValue(Object element, int col) {
		return originalView.getValue(element, col);
	}

	public int getWidth() {
		return originalView.getWidth();
	}

	public int getHeight() {
		return originalView.getHeight();
	}

	public boolean isFilterRequired() {
		return originalView.isFilterRequired();
	}

	public int getColumnWidth(int column) {
		// The group column is fixed at width 10 and headed "..."; each request creates a new
		// GroupedViewCellEditor as its renderer.
		return isGroupIndex(column) ? 10 : originalView.getColumnWidth(column);
	}

	public TableCellRenderer getColumnRenderer(int column) {
		return isGroupIndex(column) ? new GroupedViewCellEditor() : originalView.getColumnRenderer(column);
	}

	public boolean canAddNewRecords() {
		return originalView.canAddNewRecords();
	}

	public Object getNewRecordIdentifier() {
		return originalView.getNewRecordIdentifier();
	}

	public boolean canBeSelected(Object element) {
		return originalView.canBeSelected(element);
	}

}
