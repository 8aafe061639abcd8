package com.belrifen.ui.components.text;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Normalizer;

import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Auto complete combo box
 */
public class ComboBoxAutoComplete {

    private JComboBox comboBox;
    private JTextComponent editor;

    public static void install(JComboBox comboBox) {
        ComboBoxAutoComplete autoComplete = new ComboBoxAutoComplete();
        autoComplete.registerComboBox(comboBox);
    }

    /**
     * Makes the combo editable and installs the completing document. The initial text is set after
     * that, so it also goes through the lookup.
     */
    public void registerComboBox(JComboBox cb) {
        comboBox = cb;
        comboBox.setEditable(true);
        editor = ((JTextComponent) comboBox.getEditor().getEditorComponent());
        editor.setDocument(createDocument());
        editor.addFocusListener(focusController);
        editor.addKeyListener(keyController);
        comboBox.addPropertyChangeListener(propertyChangeController);
        final Object selected = comboBox.getSelectedItem();
        if (selected != null) {
            editor.setText(selected.toString());
        } else {
            editor.setText("");
        }
    }

    /**
     * Removes the listeners, clears the selection and drops the combo reference. The completing
     * document stays on the editor.
     */
    public void unregisterComboBox() {
        if (comboBox != null) {
            editor.removeFocusListener(focusController);
            editor.removeKeyListener(keyController);
            comboBox.removePropertyChangeListener(propertyChangeController);
            comboBox.setSelectedItem(null);
            comboBox = null;
        }
    }

    /**
     * Puts the caret at the end, then moves it back to start, which selects [start, end). The next
     * keystroke overwrites the completed part. Example: item "Brazil", typed "Br", start 2 selects
     * "azil".
     */
    private void highlightCompletedText(int start) {
        editor.setCaretPosition(editor.getDocument().getLength());
        editor.moveCaretPosition(start);
    }

    /**
     * Keeps the current selection while it still matches, so typing does not jump to an earlier
     * item with the same prefix. Otherwise it takes the first match in model order.
     */
    private Object lookupItem(String pattern) {
        Object selectedItem = comboBox.getModel().getSelectedItem();
        // only search for a different item if the currently
        // selected does not match
        if (selectedItem != null && startsWith(selectedItem.toString(), pattern)) {
            return selectedItem;
        } else {
            // iterate over all items
            for (int i = 0; i < comboBox.getModel().getSize(); i++) {
                Object currentItem = comboBox.getModel().getElementAt(i);
                // current item starts with the pattern?
                if (startsWith(currentItem.toString(), pattern)) {
                    return currentItem;
                }
            }
        }
        // no item starts with the pattern => return null
        return null;
    }

    /**
     * Prefix test that ignores case and accents. Example: "São" and "SA" compare as "SAO" and
     * "SA". Non-ASCII characters without a base letter are dropped completely.
     */
    private boolean startsWith(final String text, final String prefix) {
        String normalizedText = removeAcento(text);
        String normalizedPrefix = removeAcento(prefix);

        return normalizedText.toUpperCase().startsWith(normalizedPrefix.toUpperCase());
    }

    private String removeAcento(String string) {
        // Separa os acentos da letras [á -> a + ´]
        string = Normalizer.normalize(string, Normalizer.Form.NFD);
        // Remove todos os caracteres não ASCII
        string = string.replaceAll("[^\\p{ASCII}]", "");
        return string;
    }

    private Document createDocument() {
        Document document = new PlainDocument() {
            // Works out the text the insert would produce. If an item starts with it, the whole
            // document becomes that item's text. If not, a beep sounds and the selected item's text
            // is put back, so only prefixes of items can be typed.
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                String currentText = getText(0, getLength());
                String beforeOffset = currentText.substring(0, offs);
                String afterOffset = currentText.substring(offs, currentText.length());
                String futureText = beforeOffset + str + afterOffset;
                Object item = lookupItem(futureText);
                if (item != null) {
                    comboBox.setSelectedItem(item);
                    // Calls the superclass methods so the rewrite does not pass through this
                    // lookup again.
                    super.remove(0, getLength());
                    super.insertString(0, item.toString(), a);
                    // When the full item text is inserted at 0, as with setText, everything is
                    // selected. Otherwise only the completed tail is selected, and the popup opens
                    // only while the combo is showing and owns focus.
                    if (item.toString().equals(str) && offs == 0) { //Autocompleta
                        highlightCompletedText(0);
                    } else {
                        highlightCompletedText(offs + str.length());
                        if (comboBox.isShowing() && comboBox.isFocusOwner()) {
                            comboBox.setPopupVisible(true);
                        }
                    }
                } else {
                    item = comboBox.getSelectedItem();
                    comboBox.getToolkit().beep();
                    if (item != null) {
                        super.remove(0, getLength());
                        super.insertString(0, item.toString(), a);
                        highlightCompletedText(offs);
                    }
                }
            }
        };
        return document;
    }

    private PropertyChangeListener propertyChangeController = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {

            if (evt.getPropertyName().equals("model")) {
                // re-register the same combo box with its new model, keeping the selection that
                // unregisterComboBox clears
                JComboBox cb = comboBox;
                Object selected = cb.getSelectedItem();
                unregisterComboBox();
                registerComboBox(cb);
                cb.setSelectedItem(selected);
            }
        }
    };

    private FocusListener focusController = new FocusAdapter() {

        @Override
        public void focusLost(FocusEvent e) {
            highlightCompletedText(0); //this ensure the initial string without autocomplete highlight
        }
    };

    private KeyListener keyController = new KeyAdapter() {

        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                highlightCompletedText(0); //this ensure the initial string without autocomplete highlight

            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE && comboBox.getItemCount() > 0) {
                comboBox.setSelectedIndex(0);
                editor.setText(comboBox.getSelectedItem().toString());
                highlightCompletedText(0);
            }
        }
    };
}
