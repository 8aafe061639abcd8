/*
 * Adapts the SelectionInList of beans to a table model. Each row is one bean, and the LookupView
 * provides the column count, the column names and each cell's value.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.adapter.AbstractTableAdapter;
import com.jgoodies.binding.list.SelectionInList;

import javax.swing.ListModel;

public class LookupTableModel extends AbstractTableAdapter<Object> {

	private LookupView view;

	public LookupTableModel(LookupView view, SelectionInList<?> selection) {
		super((ListModel) selection);
		this.view = view;
	}

	public int getColumnCount() {
		return view.getColumnCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return view.getValue(getRow(rowIndex), columnIndex);
	}

	public String getColumnName(int column) {
		return view.getColumnName(column);
	}

}
