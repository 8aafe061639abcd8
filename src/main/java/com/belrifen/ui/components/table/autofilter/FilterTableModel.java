/*
 * Only column 0 is editable, so setValueAt only ever sets an item's selected flag. It then fires a
 * cell update so the table repaints that tick.
 */
package com.belrifen.ui.components.table.autofilter;

import com.belrifen.ui.components.table.AbstractListTableModel;

/**
 * The checklist of a column filter: a tick, the value and how many rows hold it.
 */
class FilterTableModel extends AbstractListTableModel {

	@Override
	public FilterItem getRow(int index) {
		return (FilterItem) super.getRow(index);
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Declaring Boolean makes JTable render and edit column 0 as a checkbox, and the other two
		// columns as plain text.
		return columnIndex == 0 ? Boolean.class : Object.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex == 0;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		FilterItem item = getRow(rowIndex);
		switch (columnIndex) {
		case 0:
			return item.isSelected();
		case 1:
			return item.toString();
		default:
			return item.getCount();
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		getRow(rowIndex).setSelected((Boolean) aValue);
		fireTableCellUpdated(rowIndex, columnIndex);
	}
}
