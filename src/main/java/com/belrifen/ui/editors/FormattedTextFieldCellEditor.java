/*
 * Lets a caller-supplied JFormattedTextField edit table cells. The field is loaded with the cell
 * value and its text is fully selected, and the typed text is committed both before the value is
 * read and before editing stops.
 */
package com.belrifen.ui.editors;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Adaptando um FormattedTextField Editor para uma tabela.
 */
public class FormattedTextFieldCellEditor extends DefaultCellEditor
		implements TableCellEditor {

	private final JFormattedTextField field;

	public FormattedTextFieldCellEditor(JFormattedTextField field) {
		super(field);
		this.field = field;
	}

	@Override
	public Object getCellEditorValue() {
		try {
			// If the text does not parse, commitEdit throws and the field keeps its last valid
			// value, which is what the table then receives.
			field.commitEdit();
		} catch (ParseException ignore) {
		}
		return field.getValue();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		field.setValue(value);
		field.selectAll();
		return field;
	}

	@Override
	public boolean stopCellEditing() {
		try {
			field.commitEdit();
		} catch (ParseException e) {
		}
		// Editing ends even when parsing failed, so an unparsable entry silently reverts to the
		// previous value.
		return super.stopCellEditing();
	}

}
