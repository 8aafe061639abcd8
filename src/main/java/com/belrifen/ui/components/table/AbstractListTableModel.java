/*
 * Base Swing table model backed by a replaceable list. A null list reads as zero rows, and both
 * replacing the list and clearing it fire a full data-changed event so that views refresh.
 */
package com.belrifen.ui.components.table;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractListTableModel extends AbstractTableModel {

	private List<?> data;

	@Override
	public int getRowCount() {
		if (data != null)
			return data.size();
		return 0;
	}

	public Object getRow(int index) {
		if (data != null)
			return data.get(index);
		return null;
	}

	public List<?> getData() {
		return data;
	}

	public void setData(List<?> list) {
		this.data = list;
		this.fireTableDataChanged();
	}

	public void clearData() {
		if (data != null)
			data.clear();
		this.fireTableDataChanged();
	}

}
