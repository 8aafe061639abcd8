/*
 * Types into text fields through the on-screen keyboards by clicking key buttons, found by action
 * command, on the event thread. One test uses an EmbeddedVirtualKeyBoard placed in the same frame
 * as the field; the other opens the numeric keyboard from a button wired with a
 * TouchComponentFactory action. Each test then checks the field's text, and the After method calls
 * Gui.disposeAll between tests.
 */
package com.belrifen.ui.usability;

import static com.belrifen.ui.components.Gui.await;
import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.findShowing;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.belrifen.ui.components.Gui;
import com.belrifen.ui.touch.TouchComponentFactory;
import com.belrifen.ui.touch.TouchKeyboardType;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** Typing through the on-screen keyboards. */
public class VirtualKeyboardTest {

	@After
	public void closeAll() throws Exception {
		Gui.disposeAll();
	}

	/** Clicks the keys of the keyboard found under root, one by one, as a finger would. */
	private static void press(Component root, JTextField field, String expected, String... keys) throws Exception {
		for (String key : keys) {
			// A key is clicked only if its button is showing, so hidden buttons with the same
			// action command are never used.
			run(() -> find(root, JButton.class, b -> key.equals(b.getActionCommand()) && b.isShowing()).doClick());
		}
		await("typed " + expected, () -> expected.equals(field.getText()));
	}

	@Test
	public void embeddedKeyboardTypesIntoTheFocusedField() throws Exception {
		JTextField field = new JTextField(10);
		EmbeddedVirtualKeyBoard keyboard = edt(() -> new EmbeddedVirtualKeyBoard(field));
		JFrame frame = edt(() -> {
			JFrame f = new JFrame();
			f.add(field, BorderLayout.NORTH);
			f.add(keyboard);
			f.pack();
			return f;
		});
		Gui.show(frame);
		// The embedded keyboard types into the focused field, so focus is requested and awaited
		// before any key is pressed.
		edt(() -> field.requestFocusInWindow());
		await("field focused", () -> field.isFocusOwner());
		// 7 and 4 give 74, Back deletes the 4, and 1 leaves 71.
		press(keyboard, field, "71", "7", "4", "Back", "1");
	}

	@Test
	public void popupKeyboardFromATouchButtonTypesIntoItsField() throws Exception {
		JTextField field = new JTextField(10);
		JPanel form = new JPanel();
		JButton button = new JButton("TECLADO");
		JFrame frame = edt(() -> {
			form.add(field);
			button.addActionListener(TouchComponentFactory.createKeyboardAction(button, field, TouchKeyboardType.NUMERIC));
			form.add(button);
			JFrame f = new JFrame();
			f.add(form);
			f.setBounds(0, 0, 900, 600);
			return f;
		});
		Gui.show(frame);
		run(() -> button.doClick());
		await("keyboard shown", () -> findShowing(VirtualKeyboard.class, VirtualKeyboard::isShowing) != null);
		await("field focused", () -> field.isFocusOwner());
		VirtualKeyboard keyboard = edt(() -> findShowing(VirtualKeyboard.class, VirtualKeyboard::isShowing));
		press(keyboard, field, "42", "4", "2");
		// Enter is looked up without the isShowing check; after it the keyboard must be hidden,
		// and field must still sit in form, so opening the keyboard did not move the field.
		run(() -> find(keyboard, JButton.class, b -> "Enter".equals(b.getActionCommand())).doClick());
		assertFalse(edt(() -> keyboard.isShowing()));
		assertSame(form, field.getParent());
	}
}
