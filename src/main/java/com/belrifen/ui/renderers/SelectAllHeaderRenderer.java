/*
 * Puts a check box into a table header and uses it to set column 0 of every editable row to the
 * box's state. A mouse listener on the header toggles the box when view column 0 is clicked, and
 * the box's change listener writes the new state into the rows.
 */
package com.belrifen.ui.renderers;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;

public class SelectAllHeaderRenderer implements TableCellRenderer {
    private final JTable table;
    private JCheckBox checkBox;

    public SelectAllHeaderRenderer(JTable t) {
        table = t;
        // Clicks have to be caught on the JTableHeader itself, because a header renderer component
        // is only painted and never receives mouse events.
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SelectAllHeaderRenderer.this.table.columnAtPoint(e.getPoint()) == 0) {
                    checkBox.setSelected(!checkBox.isSelected());
                }
            }
        });

        // The mouse listener above reads checkBox only when a click arrives, so creating the box
        // after registering the listener still works.
        checkBox = new JCheckBox();
        checkBox.setHorizontalAlignment(JCheckBox.CENTER);
        checkBox.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                selectAll(checkBox.isSelected());
            }
        });
    }

    private void selectAll(boolean selected){
        for(int i = 0; i < table.getRowCount(); i++){
            // Rows whose column-0 cell is not editable keep their value, and autoboxing stores a
            // Boolean in the cells that are changed.
            if (table.isCellEditable(i, 0) ){
                table.setValueAt(selected, i, 0);
            }
        }
    }

    /**
     * The same check box is returned for every header column this renderer is installed on.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        return checkBox;
    }
}
