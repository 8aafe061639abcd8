/*
 * Edits Quantity cells in a DecimalField. The field's maximum number of fraction digits comes from
 * the quantity's formatter, and the field is loaded with the bare value. The edited result comes
 * back as the field's value, not as a Quantity.
 */
package com.belrifen.ui.renderers;

import com.belrifen.ui.components.DecimalField;
import com.belrifen.ui.components.formatter.Quantity;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class QuantityTableCellEditor extends DefaultCellEditor {

    private DecimalField decimalField;

    public QuantityTableCellEditor(DecimalField decimalField) {
        super(decimalField);
        this.decimalField = decimalField;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // A value that is not a Quantity fails this cast, and a null value fails at
        // getFormatter().
        Quantity quantity = (Quantity) value;
        decimalField.setDecimalMaximumLenght(quantity.getFormatter().getMaximumFractionDigits());
        decimalField.setValue(quantity.getValue());
        return decimalField;
    }

    @Override
    public Object getCellEditorValue() {
        // commitEdit pushes the typed text into the field's value; if the text does not parse, the
        // exception is dropped and the last committed value is returned.
        try {
            decimalField.commitEdit();
        } catch (ParseException e) { }
        return decimalField.getValue();
    }
}
