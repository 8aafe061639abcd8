package com.belrifen.ui.components.table;

import com.belrifen.ui.components.LinkButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a NavigableItem as a link with its caption. Clicking the link navigates through the
 * item's Navigator, with the table as owner.
 */
public class NavigableCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
	private LinkButton btn = new LinkButton();
	private NavigableItem item;
	private JTable table;

	public NavigableCellEditor() {
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Editing stops first, so the navigator finds the table at rest.
				NavigableItem current = item;
				stopCellEditing();
				if (current != null) {
					current.getNavigator().navigateTo(table, current);
				}
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		this.table = table;
		this.item = (NavigableItem) value;
		return showItem(this.item);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return showItem((NavigableItem) value);
	}

	public Object getCellEditorValue() {
		return item;
	}

	private Component showItem(NavigableItem value) {
		btn.setText(value == null ? "" : value.getCaption());
		return btn;
	}
}
