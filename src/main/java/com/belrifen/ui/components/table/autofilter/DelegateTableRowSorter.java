/*
 * TableRowSorter that forwards most sorter calls to a wrapped TableRowSorter and installs an
 * AutoFilter as that sorter's row filter. The header installs it on the table, edits the
 * AutoFilter through getAutoFilter and calls sort() afterwards so the wrapped sorter applies the
 * change. Requests to replace the filter or to toggle a column's order are ignored, so ordering
 * changes only through setSortKeys.
 */
package com.belrifen.ui.components.table.autofilter;

import java.util.Comparator;
import java.util.List;

import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.table.TableStringConverter;

public class DelegateTableRowSorter extends TableRowSorter<TableModel> {
	/**
	 * The sorter whose model, keys and filter do the actual work.
	 */
	private final TableRowSorter<TableModel> delegate;
	/**
	 * One filter per wrapper, created with it and never replaced.
	 */
	private AutoFilter filter = new AutoFilter();

	public DelegateTableRowSorter(TableRowSorter<TableModel> delegate) {
		this.delegate = delegate;
		delegate.setRowFilter(filter);
		// With sorts-on-updates on, row updates make the wrapped sorter sort again, which also
		// re-runs the filter.
		delegate.setSortsOnUpdates(true);
	}

	@Override
	public int hashCode() {
		return delegate.hashCode();
	}

	/**
	 * Compares and hashes as the wrapped sorter, so equals treats the wrapper and its delegate as
	 * one.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj == this || delegate.equals(obj);
	}

	@Override
	public void setModel(TableModel model) {
		// called by the super constructor before the delegate is assigned
		if (delegate != null) {
			delegate.setModel(model);
		}
	}

	@Override
	public void setStringConverter(TableStringConverter stringConverter) {
		delegate.setStringConverter(stringConverter);
	}

	public TableStringConverter getStringConverter() {
		return delegate.getStringConverter();
	}

	@Override
	public Comparator<?> getComparator(int column) {
		return delegate.getComparator(column);
	}

	@Override
	public void setSortable(int column, boolean sortable) {
		delegate.setSortable(column, sortable);
	}

	/**
	 * Reports every column as not sortable.
	 */
	@Override
	public boolean isSortable(int column) {
		return false;
	}

	@Override
	public void setSortKeys(List<? extends SortKey> sortKeys) {
		delegate.setSortKeys(sortKeys);
	}

	@Override
	public String toString() {
		return delegate.toString();
	}

	public List<? extends SortKey> getSortKeys() {
		return delegate.getSortKeys();
	}

	@Override
	public void setMaxSortKeys(int max) {
		delegate.setMaxSortKeys(max);
	}

	@Override
	public void addRowSorterListener(RowSorterListener l) {
		delegate.addRowSorterListener(l);
	}

	@Override
	public void removeRowSorterListener(RowSorterListener l) {
		delegate.removeRowSorterListener(l);
	}

	public int getMaxSortKeys() {
		return delegate.getMaxSortKeys();
	}

	@Override
	public void setSortsOnUpdates(boolean sortsOnUpdates) {
		delegate.setSortsOnUpdates(sortsOnUpdates);
	}

	@Override
	public boolean getSortsOnUpdates() {
		return delegate.getSortsOnUpdates();
	}

	/**
	 * A filter passed here is dropped, so the AutoFilter set in the constructor stays on the
	 * delegate.
	 */
	@Override
	public void setRowFilter(RowFilter<? super TableModel, ? super Integer> filter) {
	}

	@Override
	public RowFilter<? super TableModel, ? super Integer> getRowFilter() {
		return delegate.getRowFilter();
	}

	/**
	 * Toggle requests, such as those a header click sends, are ignored.
	 */
	@Override
	public void toggleSortOrder(int column) {
	}

	@Override
	public int convertRowIndexToView(int index) {
		return delegate.convertRowIndexToView(index);
	}

	@Override
	public int convertRowIndexToModel(int index) {
		return delegate.convertRowIndexToModel(index);
	}

	@Override
	public void sort() {
		delegate.sort();
	}

	@Override
	public void setComparator(int column, Comparator<?> comparator) {
		delegate.setComparator(column, comparator);
	}

	public int getViewRowCount() {
		return delegate.getViewRowCount();
	}

	public int getModelRowCount() {
		return delegate.getModelRowCount();
	}

	public void modelStructureChanged() {
		delegate.modelStructureChanged();
	}

	public void allRowsChanged() {
		delegate.allRowsChanged();
	}

	public void rowsInserted(int firstRow, int endRow) {
		delegate.rowsInserted(firstRow, endRow);
	}

	public void rowsDeleted(int firstRow, int endRow) {
		delegate.rowsDeleted(firstRow, endRow);
	}

	public void rowsUpdated(int firstRow, int endRow) {
		delegate.rowsUpdated(firstRow, endRow);
	}

	public void rowsUpdated(int firstRow, int endRow, int column) {
		delegate.rowsUpdated(firstRow, endRow, column);
	}

	/**
	 * Package code reads and writes the column selections through this shared filter.
	 */
	protected AutoFilter getAutoFilter() {
		return filter;
	}

	public void clearFilter() {
		filter.clearAll();
	}

	/**
	 * Empties the column's list in place and keeps the key; an empty list passes every row. The
	 * change shows only after the next sort().
	 */
	public void clearFilterAt(int column) {
		filter.getFilterFor(column).clear();
	}

}
