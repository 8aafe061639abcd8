/*
 * Table model whose rows come from a JGoodies SelectionInList and whose columns come from a
 * TableColumnController built over this same adapter, so column changes made through
 * getColumnBuilder fire structure events here. It also lazily builds and caches the table and the
 * scroll pane around it; getTablePane goes through getDefaultTable, and both use the list model
 * set at their first call.
 */
package com.belrifen.ui.components.table;

import com.jgoodies.binding.adapter.AbstractTableAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.belrifen.ui.components.Components;
import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.TablePane;
import com.belrifen.ui.components.TableUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTable;

public class TableColumnControllerTableModel<T> extends AbstractTableAdapter<T> {

	private TableColumnController<T> tableColumnController;

	private DefaultTable defaultTable;
	private TablePane tablePane;

	public TableColumnControllerTableModel(SelectionInList<T> selectionInList) {
		super(selectionInList);
		tableColumnController = new TableColumnController<>(this);
	}

	public TableColumnControllerTableModel() {
		super(new SelectionInList<T>());
		tableColumnController = new TableColumnController<>(this);
	}

	public void setData(Collection<T> collection) {
		// Copies the collection into a new list, so later changes to the caller's collection do
		// not show, and replaces the whole list model.
		setListModel(new SelectionInList<>(new ArrayList<>(collection)));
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
		T row = getRow(rowIndex);
		// A null row gives a null cell instead of reaching the column's value function.
		if (row != null) {
			return tableColumnController.getValue(row, columnIndex);
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		T bean = getRow(rowIndex);
		// Unlike getValueAt there is no null check, so the column's predicate receives whatever
		// getRow returns.
		return tableColumnController.isColumnEditable(bean, columnIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		T row = getRow(rowIndex);
		tableColumnController.setValue(columnIndex, row, aValue);
	}

	public ColumnBuilder<T> getColumnBuilder() {
		return tableColumnController;
	}

	public int getColumnIdentifier(int columnIndex) {
		return tableColumnController.getColumnIdentifier(columnIndex);
	}

	public void configureColumns(int[] sizes) {
		// Creates the table here if it has not been built yet.
		TableUtil.configureColumns(sizes, getDefaultTable());
	}

	public DefaultTable getDefaultTable() {
		if (defaultTable == null) {
			// The cast holds because every list model set in this class is a SelectionInList.
			defaultTable = Components.createDefaultTable(
					this, (SelectionInList<T>) getListModel());
			defaultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}

		return defaultTable;
	}

	public TablePane getTablePane() {
		if (tablePane == null) {
			tablePane = new TablePane(getDefaultTable(), (SelectionInList<T>) getListModel());
		}

		return tablePane;
	}
}
