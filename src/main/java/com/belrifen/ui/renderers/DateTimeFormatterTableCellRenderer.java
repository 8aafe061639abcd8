/*
 * Formats Joda-Time instants and partials with the given DateTimeFormatter and passes the
 * resulting string to a wrapped renderer, which does the painting. Values of any other type, and
 * null, reach the wrapped renderer as null rather than unformatted.
 */
package com.belrifen.ui.renderers;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.joda.time.ReadableInstant;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeFormatterTableCellRenderer implements TableCellRenderer {

	private DateTimeFormatter formatter;
	private TableCellRenderer renderer;

	public DateTimeFormatterTableCellRenderer(DateTimeFormatter formatter) {
		this(new DefaultTableCellRenderer(), formatter);
	}

	public DateTimeFormatterTableCellRenderer(TableCellRenderer renderer, DateTimeFormatter formatter) {
		this.formatter = formatter;
		this.renderer = renderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		JComponent c;
		String aValue = null;
		if (value != null) {
			if (value instanceof ReadableInstant) {
				aValue = formatter.print((ReadableInstant) value);
			} else if (value instanceof ReadablePartial) {
				aValue = formatter.print((ReadablePartial) value);
			}
		}

		// The cast requires the wrapped renderer to return a Swing JComponent; any other component
		// would throw ClassCastException.
		c = (JComponent) renderer.getTableCellRendererComponent(table, aValue, isSelected, hasFocus, row, column);

		return c;
	}
}
