package com.belrifen.ui.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Base for check box editors on cells that hold a non-Boolean value; subclasses map that value to
 * and from the box state.
 */
public abstract class AbstractCheckBoxCellEditor extends AbstractCellEditor implements TableCellEditor {
	protected JCheckBox checkBox;

	public AbstractCheckBoxCellEditor() {
		checkBox = new JCheckBox();
		checkBox.setHorizontalAlignment(JCheckBox.CENTER);
		// Stays transparent until the first edit copies the renderer's background.
		checkBox.setOpaque(false);
		// A mouse click toggles the box without pulling keyboard focus from the table.
		checkBox.setRequestFocusEnabled(false);
		checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { // allows changes to be saved when the user just clicks and not moves the
															// focus into another cell
				stopCellEditing();
			}
		});
	}

	public Object getCellEditorValue() {
		return booleanToObject(checkBox.isSelected());
	}

	/**
	 * Deve converter um boolean n objek-equivalente
	 */
	protected abstract Object booleanToObject(boolean bool);

	/**
	 * Deve converter um objek-equivalente para boolean
	 */
	protected abstract boolean objectToBoolean(Object obj);

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		checkBox.setSelected(objectToBoolean(value));
		// The renderer is asked with hasFocus true, so the editor takes on the colors and border
		// of a focused cell. With no component, the box goes back to transparent.
		TableCellRenderer renderer = table.getCellRenderer(row, column);
		Component c = renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
		if (c != null) {
			checkBox.setOpaque(true);
			checkBox.setBackground(c.getBackground());
			if (c instanceof JComponent) // isso solucionou que a borda do checkbox ficasse desalinhada
				checkBox.setBorder(((JComponent) c).getBorder());
		} else {
			checkBox.setOpaque(false);
		}
		return checkBox;
	}

}
