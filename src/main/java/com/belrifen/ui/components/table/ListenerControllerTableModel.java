/*
 * Table model over a SelectionInList whose columns are defined at run time through a
 * TableColumnController instead of a name array. The empty array passed to the superclass is
 * bypassed by the column methods below. Callers add columns through getColumnBuilder, and cell
 * reads, edits and editability checks go to the controller together with the row object.
 */
package com.belrifen.ui.components.table;

import com.jgoodies.binding.list.SelectionInList;
import com.belrifen.ui.components.binding.ListenerTableModel;

public class ListenerControllerTableModel<T> extends ListenerTableModel<T> {

	/**
	 * Created during construction, after the superclass constructor, holding a reference to this
	 * model.
	 */
	private TableColumnController<T> tableColumnController = new TableColumnController<>(this);

	public ListenerControllerTableModel(SelectionInList<T> selectionInList, boolean undoable) {
		super(selectionInList, new String[] {}, undoable);
	}

	public ListenerControllerTableModel(SelectionInList<T> selectionInList) {
		super(selectionInList, new String[] {});

	}

	@Override
	public int getColumnCount() {
		return tableColumnController.getColumnCount();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return tableColumnController.getColumnName(columnIndex);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A null row gives an empty cell and never reaches the controller.
		T row = getRow(rowIndex);
		if (row != null) {
			return tableColumnController.getValue(row, columnIndex);
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return tableColumnController.isColumnEditable(getRow(rowIndex), columnIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		T row = getRow(rowIndex);
		tableColumnController.setValue(columnIndex, row, aValue);
	}

	public ColumnBuilder<T> getColumnBuilder() {
		return tableColumnController;
	}
}
