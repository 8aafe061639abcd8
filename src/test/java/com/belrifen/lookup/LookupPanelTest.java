/*
 * Shows a DefaultLookupPanel bound to a ValueHolder in a frame and drives it as a user would:
 * typing a code into the identifier field, opening the popup with the button, filtering and
 * confirming with Enter. Each test checks the Cliente the panel wrote into the model and which
 * popups are showing afterwards. Panel work goes through Gui's run and edt helpers, and closeAll
 * clears the menu popups before disposing windows so one test's popup never carries into the next.
 */
package com.belrifen.lookup;

import static com.belrifen.ui.components.Gui.await;
import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.findShowing;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.lookup.Clientes.Cliente;
import com.jgoodies.binding.value.ValueHolder;

import com.belrifen.ui.components.Gui;
import com.belrifen.ui.components.TimerPopup;
import com.belrifen.ui.error.MessageDialog;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Test;

/** The single-record lookup field with its popup. */
public class LookupPanelTest {

	/**
	 * The panel writes the chosen Cliente here, or null when a typed code finds no single record.
	 */
	private final ValueHolder model = new ValueHolder();
	private DefaultLookupPanel panel;

	private void show() throws Exception {
		JFrame frame = edt(() -> {
			// Assigned inside the lambda so the tests can reach the panel after show returns.
			panel = new DefaultLookupPanel(Clientes.lookup(), model);
			JFrame f = new JFrame();
			f.add(panel);
			f.setBounds(50, 50, 400, 80);
			return f;
		});
		Gui.show(frame);
	}

	private void type(String code) throws Exception {
		run(() -> {
			JFormattedTextField field = (JFormattedTextField) panel.getTfIdentifier();
			field.setText(code);
			// commitEdit turns the text into the field's value, which is what makes the panel look
			// the code up; setText alone leaves the value unchanged.
			field.commitEdit();
		});
	}

	private static LookupPopup popup() {
		return findShowing(LookupPopup.class, p -> p.isShowing());
	}

	@After
	public void closeAll() throws Exception {
		// Clears the menu selection path first, so a TimerPopup or LookupPopup left open cannot be
		// taken for a popup of the next test.
		run(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
		Gui.disposeAll();
	}

	@Test
	public void typedCodeFetchesTheRecordAndThePopupFiltersAndSelects() throws Exception {
		show();
		type("2");
		// Only client 2 has a code starting with "2", so the lookup loads it directly.
		assertEquals("BRUNO", ((Cliente) model.getValue()).getNome());

		run(() -> panel.getBtnLookup().doClick());
		await("popup shown", () -> popup() != null);
		run(() -> {
			// The executor turns this filter into ".*JO.*", which matches JOANA, code 3, alone.
			popup().getFilterField().setText("%JO%");
			popup().getFilterField().postActionEvent();
		});
		JTable table = edt(() -> find(popup(), JTable.class));
		await("one row found and selected", () -> table.getRowCount() == 1 && table.getSelectedRow() == 0);
		// Enter on the selected row picks it, which closes the popup and writes code 3 back into
		// the field.
		run(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED)));

		assertEquals(Integer.valueOf(3), ((Cliente) model.getValue()).getCodigo());
		assertNull(edt(() -> popup()));
		assertEquals("3", edt(() -> panel.getTfIdentifier().getText()));
	}

	@Test
	public void codeMatchingNothingWarnsAndSeveralMatchesOpenThePopup() throws Exception {
		show();
		type("2");
		type("7");
		// Code 7 starts no client code, so the model goes from BRUNO to null and a TimerPopup
		// heads the menu selection path.
		assertNull(model.getValue());
		MenuElement[] shown = edt(() -> MenuSelectionManager.defaultManager().getSelectedPath());
		assertTrue(shown.length > 0 && shown[0] instanceof TimerPopup && edt(() -> ((TimerPopup) shown[0]).isVisible()));

		// Codes 1 and 10 both start with "1", so no record is loaded and the popup opens listing
		// both.
		type("1");
		assertNull(model.getValue());
		await("popup with both matches", () -> popup() != null && find(popup(), JTable.class).getRowCount() == 2);
	}

	@Test
	public void shiftClickOnTheButtonShowsTheQuery() throws Exception {
		show();
		run(() -> {
			JButton button = panel.getBtnLookup();
			// Press and release are posted to the system queue rather than sent with doClick, so
			// the shift modifier reaches the button's mouse handling; the dialog then shows the
			// definition's query and no lookup popup opens.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(button, id, System.currentTimeMillis(),
						InputEvent.SHIFT_DOWN_MASK, button.getWidth() / 2, button.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
			}
		});
		await("query shown", () -> findShowing(MessageDialog.class, d -> true) != null);
		assertEquals("Query", edt(() -> findShowing(MessageDialog.class, d -> true).getTitle()));
		assertTrue(edt(() -> findShowing(JTextArea.class, t -> new Clientes.Definicao().getQuery().equals(t.getText())) != null));
		assertNull(edt(() -> popup()));
	}
}
