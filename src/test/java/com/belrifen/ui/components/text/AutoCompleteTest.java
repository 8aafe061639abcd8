/*
 * Drives AutoComplete, AutoCompleteText, ComboBoxAutoComplete and AutoCompleteTextEditor with key
 * events dispatched straight to components on the event thread. The supplier ignores the typed
 * text and returns the same three city names. The expected results show suggestions narrowed to
 * names that start with the typed text, ignoring case, with the first one selected. The tests
 * check the text kept when no suggestion remains, a suggestion taken with Down and Enter, a bound
 * combo box, and a table cell editor.
 */
package com.belrifen.ui.components.text;

import static com.belrifen.ui.components.Gui.edt;
import static org.junit.Assert.assertEquals;

import com.belrifen.ui.components.table.AutoCompleteTextEditor;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.list.SelectionInList;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

public class AutoCompleteTest {

	/**
	 * A TreeSet, so the names come in sorted order: Recife, Salvador, Sao Paulo.
	 */
	private static final Set<String> CIDADES = new TreeSet<>(Arrays.asList("Recife", "Salvador", "Sao Paulo"));
	/**
	 * One frame per test instance, disposed after each test.
	 */
	private final JFrame frame = new JFrame();

	@After
	public void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	private static void press(Component component, int keyCode, int modifiers) {
		// Sends only KEY_PRESSED, with no typed or released event, so only handlers that act on
		// presses respond.
		component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	/** Ctrl+Space opens the suggestions for the typed text, Down moves, Enter takes one. */
	private static void complete(JTextComponent text, String typed, int downs) {
		text.setText(typed);
		press(text, KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
		for (int i = 0; i < downs; i++) {
			press(text, KeyEvent.VK_DOWN, 0);
		}
		press(text, KeyEvent.VK_ENTER, 0);
	}

	/** Opens the suggestions for the text, adds a bracket that leaves none, then presses Enter. */
	private static void enterAfterABracket(JTextComponent text, String typed) {
		text.setText(typed);
		press(text, KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
		text.setText(typed + "(");
		// A KEY_RELEASED for the bracket follows the text change, so handlers that act on released
		// keys recompute the suggestions. None match Sa(, so Enter finds nothing to take and the
		// text stays as typed.
		text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_9, '('));
		press(text, KeyEvent.VK_ENTER, 0);
	}

	@Test
	public void enterWithNoSuggestionLeftKeepsTheText() throws Exception {
		JTextField field = new JTextField(20), simple = new JTextField(20);
		edt(() -> {
			AutoComplete.install(field, text -> CIDADES);
			AutoCompleteText.install(simple, text -> CIDADES);
			frame.setLayout(new GridLayout(2, 1));
			frame.add(field);
			frame.add(simple);
			frame.pack();
			frame.setVisible(true);
			enterAfterABracket(field, "Sa");
			// Upper-case SA shows the same behaviour in the simpler AutoCompleteText.
			enterAfterABracket(simple, "SA");
			return null;
		});
		assertEquals("Sa(", field.getText());
		assertEquals("SA(", simple.getText());
	}

	@Test
	public void textFieldComboBoxAndCellEditorComplete() throws Exception {
		JTextField field = new JTextField(20);
		JComboBox<String> combo = new JComboBox<>();
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "" } }, new Object[] { "Cidade" });
		JTable table = new JTable(model);
		SelectionInList<String> cidades = new SelectionInList<>(Arrays.asList("Recife", "Salvador", "Sao Paulo"));
		// The selection is set before the combo is bound, and the combo text is expected to show
		// Salvador.
		cidades.setSelection("Salvador");
		edt(() -> {
			AutoCompleteText.install(field, text -> CIDADES);
			ComboBoxAutoComplete.install(combo);
			// a later bind sets the combo's model
			Bindings.bind(combo, cidades);
			table.getColumnModel().getColumn(0).setCellEditor(new AutoCompleteTextEditor(text -> CIDADES));
			frame.setLayout(new GridLayout(3, 1));
			frame.add(field);
			frame.add(combo);
			frame.add(table);
			frame.pack();
			frame.setVisible(true);
			return null;
		});
		JTextComponent comboText = (JTextComponent) combo.getEditor().getEditorComponent();
		assertEquals("Salvador", cidades.getSelection());
		assertEquals("Salvador", comboText.getText());
		edt(() -> {
			// SA matches Salvador and Sao Paulo; one Down moves from the first to Sao Paulo.
			complete(field, "SA", 1);
			comboText.setText("re");
			// a letter typed after "Re" that leaves no item: the item's text comes back
			comboText.select(2, 6);
			comboText.replaceSelection("x");
			table.editCellAt(0, 0);
			// Sa with no Down takes the first match, Salvador, and the result of stopCellEditing
			// commits it to the model's cell.
			complete((JTextComponent) table.getEditorComponent(), "Sa", 0);
			return table.getCellEditor().stopCellEditing();
		});
		assertEquals("Sao Paulo", field.getText());
		assertEquals("Recife", cidades.getSelection());
		assertEquals("Recife", comboText.getText());
		assertEquals("Salvador", model.getValueAt(0, 0));
	}
}
