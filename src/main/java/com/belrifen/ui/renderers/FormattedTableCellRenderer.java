/*
 * Lets a wrapped renderer set up the cell, then overwrites its text with the value formatted by a
 * java.text.Format. When that Format is a NumberFormat, labels and text fields are also
 * right-aligned. A null value keeps whatever the wrapped renderer displayed.
 */
package com.belrifen.ui.renderers;

import java.awt.Component;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

public class FormattedTableCellRenderer implements TableCellRenderer {

	private TableCellRenderer defaultRenderer;
	private Format format;

	public FormattedTableCellRenderer(Format format) {
		this(new DefaultTableCellRenderer(), format);
	}

	public FormattedTableCellRenderer(TableCellRenderer renderer, Format format) {
		this.defaultRenderer = renderer;
		this.format = format;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		JComponent c;
		// The wrapped renderer runs first with the raw value, so its colors and border are kept
		// and only the text is replaced afterwards.
		c = (JComponent) defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		boolean numeric = false;

		if (this.format instanceof NumberFormat) {
			numeric = true;
		}

		if (value != null) {
			// Format.format throws IllegalArgumentException when the Format cannot handle the
			// value's type, for example a String given to a NumberFormat.
			String aValue = format.format(value);
			if (c instanceof JLabel) {
				((JLabel) c).setText(aValue);
				if (numeric) {
					((JLabel) c).setHorizontalAlignment(JTextField.RIGHT);
				}
			} else if (c instanceof JTextComponent) {
				((JTextComponent) c).setText(aValue);
				if (c instanceof JTextField && numeric) {
					((JTextField) c).setHorizontalAlignment(JTextField.RIGHT);
				}
			}
		}
		return c;
	}
}
