/*
 * Table model view over another model that shows a chosen subset of its columns in a chosen order.
 * Each visible column index is mapped through the list to a column of the full model; a null or
 * empty list shows every column unchanged. Rows, data and listeners all stay in the wrapped model,
 * so the events it fires reach views of this one.
 */
package com.belrifen.ui.components.table;

import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ConfigurableColumnsTableModel implements TableModel {

	private TableModel fullTable;
	/**
	 * Entry i is the full-model column shown at position i: [2, 0] shows full column 2 first, then
	 * column 0. A repeated entry shows the same column twice.
	 */
	private List<Integer> columns;

	public ConfigurableColumnsTableModel(TableModel fullTable, List<Integer> columns) {
		this.fullTable = fullTable;
		this.columns = columns;
	}

	@Override
	public int getRowCount() {
		return fullTable.getRowCount();
	}

	@Override
	public int getColumnCount() {
		if (null == columns || columns.isEmpty())
			return fullTable.getColumnCount();

		return columns.size();
	}

	@Override
	public String getColumnName(int columnIndex) {
		if (null == columns || columns.isEmpty())
			return fullTable.getColumnName(columnIndex);

		return fullTable.getColumnName(columns.get(columnIndex));
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if (null == columns || columns.isEmpty())
			return fullTable.getColumnClass(columnIndex);

		return fullTable.getColumnClass(columns.get(columnIndex));
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (null == columns || columns.isEmpty())
			return fullTable.isCellEditable(rowIndex, columnIndex);

		return fullTable.isCellEditable(rowIndex, columns.get(columnIndex));
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (null == columns || columns.isEmpty())
			return fullTable.getValueAt(rowIndex, columnIndex);

		return fullTable.getValueAt(rowIndex, columns.get(columnIndex));
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (null == columns || columns.isEmpty()) {
			fullTable.setValueAt(aValue, rowIndex, columnIndex);
			return;
		}

		fullTable.setValueAt(aValue, rowIndex, columns.get(columnIndex));
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		fullTable.addTableModelListener(l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		fullTable.removeTableModelListener(l);
	}
}
