/*
 * Edits a table cell through a formatted identifier field with a lookup button beside it, both in
 * one panel. The cell value lives in a ValueHolder that is also handed to LookupComponent, and any
 * change of that value ends editing. When editing starts, the cell value is loaded into the holder
 * and the lookup and its message are pointed at the edited cell. Stopping first commits the
 * field's text, or replays focus loss, before the table is told.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueHolder;
import com.belrifen.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.stream.Stream;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class TableLookupEditor extends AbstractCellEditor implements
        TableCellEditor {

    private JPanel panel;
    private JButton lookupButton;
    private JTextField identifierField;
    /**
     * Holds the value that getCellEditorValue returns; it is shared with the LookupComponent
     * created in prepareLookupFields.
     */
    private ValueHolder holder = new ValueHolder();

    private Lookup lookup;
    private LookupComponent change;
    private Message displayMessage;

    public TableLookupEditor(Lookup lookup) {
        this.lookup = lookup;
        prepareLookupFields();
        panel = new JPanel(new BorderLayout());
        panel.add(identifierField, BorderLayout.CENTER);
        panel.add(lookupButton, BorderLayout.EAST);

        // Any change to the holder's value ends editing, so a value set through the shared holder
        // is handed straight to the table.
        holder.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                fireEditingStopped();
            }
        });
    }

    /**
     * Works only after construction, because change is created in prepareLookupFields.
     */
    public void setParameter(String parameterName, Object value) {
        change.setParameter(parameterName, value);
    }

    /**
     * Must run before the panel is built, because it creates identifierField and lookupButton.
     * Exceptions are printed and rethrown unchecked.
     */
    private void prepareLookupFields() {
        try {
            // The bean's class decides which property acts as the identifier, so lookup.getBean()
            // must not be null here.
            Class<?> classe = lookup.getBean().getClass();
            LookupHelper.PropertyAccessor fIdentifier = LookupHelper.getIdentifierField(classe);
            Integer maxIdentifier = fIdentifier.maxLenght();

            change = new LookupComponent(holder, lookup);
            // cria onde o label será exibindo quando o usuário selecionar um
            // valor
            displayMessage = new Message();
            change.setDisplayMessage(displayMessage);
            // Only the action of the button built by LookupComponent is reused; the new button
            // shows it with its own look.
            lookupButton = new JButton(change.createLookupButton().getAction());
            lookupButton.setIcon(new ImageIcon(Resources.WHITE_LOOKUP));
            lookupButton.setBorderPainted(false);
            lookupButton.setBackground(Color.WHITE);
            lookupButton.setMargin(new Insets(0, 0, 0, 0));
            // A button that cannot take focus leaves focus in the identifier field when clicked.
            lookupButton.setFocusable(false);

            identifierField = LookupComponentFactory.getTextFormatted(
                    change.getIdentifierModel(fIdentifier.name()),
                    fIdentifier.type(), maxIdentifier);
            // removo a borda do textField
            identifierField.setBorder(null);
            identifierField.addKeyListener(new KeyAdapter() {

                @Override
                public void keyTyped(KeyEvent e) {
                    // Pressing Enter in the field runs the same lookup action as a click on the
                    // button.
                    if (e.getKeyChar() == '\n') {
                        lookupButton.doClick();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object getCellEditorValue() {
        return holder.getValue();
    }

    @Override
    protected void fireEditingStopped() {
        // Commits the typed text to the field's value first, so the identifier model sees it
        // before the table reads the editor value.
        if (identifierField instanceof JFormattedTextField) {
            try {
                ((JFormattedTextField) identifierField).commitEdit();
            } catch (ParseException e) {
                // A parse failure is only printed, and editing still stops with the last committed
                // value.
                e.printStackTrace();
            }
            super.fireEditingStopped();
        } else {
            // A plain text field has no commitEdit, so a focus-lost event is sent to its listeners
            // to let them take the text.
            FocusEvent event = new FocusEvent(identifierField,
                    FocusEvent.FOCUS_LOST);
            Stream.of(identifierField.getFocusListeners()).forEach(
                    listener -> listener.focusLost(event));
            super.fireEditingStopped();
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        holder.setValue(value);
        // Gives the lookup the table, row and column as its owner.
        FakeComponent comp = new FakeComponent(table, row, column);

        change.setOwner(comp);
        displayMessage.setInvoker(table);
        // The message appears at the top-left corner of the edited cell; passing true includes the
        // intercell spacing in the rectangle.
        displayMessage.setPosition(new Point(table.getCellRect(row, column,
                true).getLocation()));

        // Focus and selection are deferred because the panel is not yet showing in the table when
        // this method returns.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                identifierField.requestFocus();
                identifierField.selectAll();
            }
        });
        return panel;
    }

}
