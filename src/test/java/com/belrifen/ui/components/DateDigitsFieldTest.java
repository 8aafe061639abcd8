/*
 * Checks that dateField under the pt_BR default locale turns eight typed digits into a dd/MM/yyyy
 * date when focus leaves, and writes the parsed Date to its model. The locale is set before the
 * field is built and restored in finally, together with disposing the frame.
 */
package com.belrifen.ui.components;

import static org.junit.Assert.assertEquals;

import com.jgoodies.binding.value.ValueHolder;

import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DateDigitsFieldTest {

	/**
	 * Requests focus on the event thread and polls the focus owner up to 50 times, 50 ms apart. It
	 * then flushes the event queue so focus listeners have run.
	 */
	static void focus(JComponent c) throws Exception {
		SwingUtilities.invokeAndWait(c::requestFocusInWindow);
		for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != c; i++) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void digitsTypedInPtBrDateFieldGetSlashes() throws Exception {
		Locale saved = Locale.getDefault();
		Locale.setDefault(new Locale("pt", "BR"));
		ValueHolder model = new ValueHolder();
		JFormattedTextField field = ComponentFactory.dateField(model);
		JTextField other = new JTextField(5);
		JFrame frame = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				frame.setLayout(new FlowLayout());
				frame.add(field);
				frame.add(other);
				frame.pack();
				frame.setVisible(true);
			});
			focus(field);
			// "01022024" is day 01, month 02, year 2024; moving focus away formats it as
			// "01/02/2024" and commits it to the model.
			SwingUtilities.invokeAndWait(() -> field.setText("01022024"));
			focus(other);
			assertEquals("01/02/2024", field.getText());
			assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-01"), model.getValue());
		} finally {
			Locale.setDefault(saved);
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
