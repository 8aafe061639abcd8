/*
 * Delegates to the table's default renderer for the value's class and sets the cell tooltip to the
 * value's toString(). A null value goes to the renderer given at construction and gets no tooltip.
 */
package com.belrifen.ui.renderers;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ToolTipRenderer implements TableCellRenderer {

	private TableCellRenderer defaultRenderer;

	public ToolTipRenderer(TableCellRenderer defaultRenderer) {
		this.defaultRenderer = defaultRenderer;
	}

	public ToolTipRenderer() {
		this(new DefaultTableCellRenderer());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		JComponent c;

		TableCellRenderer renderer = null;

		if (value != null) {
			// JTable.getDefaultRenderer walks up the class hierarchy, so an Integer uses the
			// renderer registered for Number, and an unknown type falls back to the one for
			// Object.
			renderer = table.getDefaultRenderer(value.getClass());
		} else {
			renderer = defaultRenderer;
		}

		c = (JComponent) renderer.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		if (value != null) {
			c.setToolTipText(value.toString());
		}
		return c;
	}

}
