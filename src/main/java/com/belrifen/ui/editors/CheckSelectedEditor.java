/*
 * Edits table cells that hold "S" or "N" flags with a centred check box. The cell value sets the
 * box, and each click ends editing at once, so the table reads back "S" when ticked and "N"
 * otherwise.
 */
package com.belrifen.ui.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class CheckSelectedEditor extends AbstractCellEditor implements
		TableCellEditor {
	private JCheckBox checkBox = new JCheckBox();

	public CheckSelectedEditor() {
		checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopCellEditing();
			}
		});
		checkBox.setHorizontalAlignment(JCheckBox.CENTER);

	}

	public Object getCellEditorValue() {
		return checkBox.isSelected() ? "S" : "N";
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		checkBox.setSelected(false);
		// Only the exact string "S" ticks the box; null, a Boolean or any other text opens it
		// unticked.
		if ("S".equals(value)) {
			checkBox.setSelected(true);
		} else {
			checkBox.setSelected(false);
		}
		if (isSelected) {
			checkBox.setBackground(Color.WHITE);
			checkBox.setForeground(Color.BLACK);
		} else {
			checkBox.setBackground(Color.WHITE);
			checkBox.setForeground(Color.BLACK);
		}
		return checkBox;
	}
}
