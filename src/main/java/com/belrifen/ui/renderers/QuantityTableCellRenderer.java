/*
 * Shows Quantity cells through a DefaultTableCellRenderer, replacing the text with
 * Quantity.toFormattedValue() and right-aligning it. A null cell keeps the wrapped renderer's own
 * output.
 */
package com.belrifen.ui.renderers;

import com.belrifen.ui.components.formatter.Quantity;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

public class QuantityTableCellRenderer implements TableCellRenderer {

    private DefaultTableCellRenderer renderer;

    public QuantityTableCellRenderer() {
        renderer = new DefaultTableCellRenderer();
    }

    public QuantityTableCellRenderer(DefaultTableCellRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        JComponent c;
        // Rendering with the raw value first sets the selection colors and focus border, and only
        // the text and alignment are changed afterwards.
        c = (JComponent) renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (value != null) {
            // Every non-null value is cast to Quantity, so the column must hold only Quantity
            // objects.
            String aValue = ((Quantity) value).toFormattedValue();
            if (c instanceof JLabel) {
                ((JLabel) c).setText(aValue);
                ((JLabel) c).setHorizontalAlignment(JTextField.RIGHT);
            } else if (c instanceof JTextComponent) {
                ((JTextComponent) c).setText(aValue);
                ((JTextField) c).setHorizontalAlignment(JTextField.RIGHT);
            }
        }
        return c;
    }
}
