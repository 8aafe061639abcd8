package com.belrifen.ui.components.table;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * A MultiLineTableCellRender for displaying table cells across several lines.
 * 
 */
public class MultiLineTableCellRenderer  implements TableCellRenderer {

	/** A JTextPane for cell rendering */
	private JTextPane tp;

	/**
	 * Create a multi-line renderer.
	 */
	public MultiLineTableCellRenderer() {
		// One pane is reused for every cell. JTable paints with the returned component before
		// asking for the next one.
		tp = new JTextPane();
		tp.setLayout(new BorderLayout());
		tp.setEditable(false);
	}

	/**
	 * Fill the JTextPane with the cell value and the background for the
	 * isSelected status.
	 * 
	 * @param table
	 *            the JTable containing the cell which is to be rendered
	 * @param value
	 *            the value of the cell to be rendered
	 * @param isSelected
	 *            true if the cell is selected
	 * @param hasFocus
	 *            true if the cell has the focus
	 * @param row
	 *            the row index of the cell being drawn
	 * @param column
	 *            the column index of the cell being drawn
	 * @return a JTextPane containing the rendered cell
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, 
			int row, int column) {
		return getTextPane(table, value, isSelected, row, column);
	}
	
	private Component getTextPane(JTable table, Object value, boolean isSelected,  int row, 
			int column) {
		// Text and background are reset on every call because the pane is shared. Otherwise a
		// previous cell's selection colour would carry over.
		tp.setText(value == null ? null : value.toString());
		if (isSelected) {
			tp.setBackground(UIManager.getColor("Table.selectionBackground"));
		} else {
			tp.setBackground(table.getBackground());
		}

		return tp;
	}

}
