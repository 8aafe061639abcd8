/*
 * Holds a table selection as a model row index, and its inner view holder converts to and from
 * view indexes through the JTable, so a sorted or filtered table can bind its view selection here.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;

import javax.swing.JTable;

public class SelectionIndexHolder extends AbstractValueModel {

	private int currentIndex = -1;
	private JTable table;
	private ViewIndexHolder viewIndexHolder;

	public SelectionIndexHolder(JTable table) {
		this.table = table;
	}

	@Override
	public Object getValue() {
		return currentIndex;
	}

	@Override
	public void setValue(Object newValue) {
		int oldValue = currentIndex;
		currentIndex = (int) newValue;
		fireValueChange(oldValue, currentIndex);
	}

	public ValueModel getViewIndexHodler() {
		if (viewIndexHolder == null)
			viewIndexHolder = new ViewIndexHolder();
		return viewIndexHolder;
	}

	private class ViewIndexHolder extends AbstractValueModel {

		@Override
		public Object getValue() {
			if (currentIndex >= 0 && currentIndex < table.getModel().getRowCount()) {
				int index = table.convertRowIndexToView(currentIndex);
				// A model row hidden from the view converts to -1, which also clears the model
				// selection.
				if (index == -1)
					setValue(-1);
				return index;
			} else
				return currentIndex;
		}

		@Override
		public void setValue(Object newValue) {
			int newIndex = (int) newValue;
			// Negative values mean no selection and pass through unconverted.
			if (newIndex >= 0)
				SelectionIndexHolder.this.setValue(table.convertRowIndexToModel((int) newValue));
			else
				SelectionIndexHolder.this.setValue(newIndex);
		}

	}
}
