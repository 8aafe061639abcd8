/*
 * Shows a list as a table inside a popup menu at the current mouse pointer position. The table
 * model class is instantiated reflectively, size and column widths come from the bean properties
 * (default 200x200 and no column sizes), and any failure is rethrown wrapped in a
 * RuntimeException.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.list.SelectionInList;
import com.belrifen.ui.components.binding.ListenerTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class ListPopup<T> {

	private Dimension size = new Dimension(200, 200);

	private int[] columnSizes = new int[0];

	public Dimension getSize() {
		return size;
	}

	public void setSize(Dimension size) {
		this.size = size;
	}

	public int[] getColumnSizes() {
		return columnSizes;
	}

	public void setColumnSizes(int[] columnSizes) {
		this.columnSizes = columnSizes;
	}

	public <M extends ListenerTableModel<T>> void showPopup(List<T> list, Class<M> tableModelClass, JComponent owner) {
		try {

			SelectionInList<T> selectionInList = new SelectionInList<T>(list);

			// Only a public constructor taking exactly a SelectionInList is found; any other shape
			// fails here.
			ListenerTableModel<T> tableModel = tableModelClass.getConstructor(SelectionInList.class).newInstance(
					selectionInList);

			DefaultTable table = Components.createDefaultTable(tableModel, columnSizes, selectionInList);

			JPopupMenu popup = new JPopupMenu();

			popup.setLayout(new BorderLayout());
			popup.add(new TablePane(table));
			popup.setBorder(new EmptyBorder(5, 5, 5, 5));
			popup.setPopupSize(size);

			// popup.show takes coordinates relative to the invoker, so the screen position is
			// converted. Example: pointer at screen (500,300) and owner at (400,250) gives
			// (100,50).
			Point location = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(location, owner);
			popup.show(owner, location.x, location.y);

		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

}
