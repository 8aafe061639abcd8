package com.belrifen.lookup;

import com.belrifen.resources.Resources;
import com.belrifen.ui.components.LinkButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a GroupedItem as a plus while its rows are hidden and a minus while they are shown.
 * Clicking it stops editing, so the table model toggles the group. Child rows have no item and
 * show nothing.
 */
public class GroupedViewCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
	private static final Icon PLUS = new ImageIcon(Resources.PLUS);
	private static final Icon MINUS = new ImageIcon(Resources.MINUS);
	// Separate buttons, so rendering other rows leaves the one being edited alone.
	private LinkButton renderer = new LinkButton();
	private LinkButton editor = new LinkButton();
	private GroupedItem item;

	public GroupedViewCellEditor() {
		editor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopCellEditing();
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		this.item = (GroupedItem) value;
		return showItem(editor, item);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return showItem(renderer, (GroupedItem) value);
	}

	public Object getCellEditorValue() {
		return item;
	}

	private Component showItem(LinkButton button, GroupedItem value) {
		if (value == null) {
			button.setIcon(null);
		} else {
			button.setIcon(value.isShowingChildren() ? MINUS : PLUS);
		}
		return button;
	}
}
