/*
 * Drives touch-screen components through Swing: an entity panel whose visible card follows its
 * bound value, the numeric pop-up keyboard it opens, a yes/no question, a warning dialog, and how
 * TouchFontUtils.updateFont spreads a font family. The Before method snapshots every Font-valued
 * UIManager default into the fonts map, and the After method writes those defaults back before
 * calling Gui.disposeAll, so a Font default changed during one test is restored before the next.
 * Dialogs are opened with invokeLater, and the test thread then finds and clicks their buttons.
 */
package com.belrifen.ui.touch;

import static com.belrifen.ui.components.Gui.await;
import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.findShowing;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.Gui;
import com.belrifen.ui.touch.components.EntityPanelColorChangeListener;
import com.belrifen.ui.usability.VirtualKeyboard;
import com.jgoodies.binding.value.ValueHolder;

import java.awt.CardLayout;
import java.awt.Font;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Touch screens, their dialogs and fonts. */
public class TouchTest {

	/**
	 * Font-valued UIManager defaults by key, refilled before each test; a key whose default is not
	 * a Font is never stored.
	 */
	private final Map<Object, Object> fonts = new HashMap<>();

	@Before
	public void saveFonts() {
		// Collections.list copies the key enumeration into a list, so the loop walks a fixed set
		// of keys.
		for (Object key : Collections.list(UIManager.getDefaults().keys())) {
			if (UIManager.get(key) instanceof Font) fonts.put(key, UIManager.get(key));
		}
	}

	@After
	public void restoreFontsAndCloseAll() throws Exception {
		for (Object key : Collections.list(UIManager.getDefaults().keys())) {
			// A Font key added during the test has no entry in the map, so fonts.get gives null,
			// and UIManager.put with a null value removes that default.
			if (UIManager.get(key) instanceof Font) UIManager.put(key, fonts.get(key));
		}
		Gui.disposeAll();
	}

	/** Presses the showing button with this text, in the modal dialog opened on the event thread. */
	private static void answer(String button) throws Exception {
		// The dialog opens asynchronously, so the button is first awaited and only then clicked;
		// clicking at once could meet a null from findShowing.
		await(button + " shown", () -> findShowing(JButton.class, b -> button.equals(b.getText())) != null);
		run(() -> findShowing(JButton.class, b -> button.equals(b.getText())).doClick());
	}

	@Test
	public void entityPanelTurnsGreenThenTheUserAnswersAQuestionAndAWarning() throws Exception {
		ValueHolder codigo = new ValueHolder();
		JTextField field = new JTextField();
		EntityPanel entity = edt(() -> new EntityPanel(TouchComponentFactory.createLabel("CODIGO"), field, null, true, false));
		// Only this listener ties codigo to the panel, so setting codigo below is what switches
		// the visible card.
		codigo.addValueChangeListener(new EntityPanelColorChangeListener(entity));
		JFrame frame = edt(() -> {
			JFrame f = new JFrame();
			f.add(entity);
			f.pack();
			return f;
		});
		Gui.show(frame);
		// The card panel is recognised by its CardLayout: card 1 shows before any value is set,
		// and card 0 once codigo becomes 7.
		JPanel cards = edt(() -> find(entity, JPanel.class, p -> p.getLayout() instanceof CardLayout));
		assertTrue(edt(() -> cards.getComponent(1).isVisible()));
		run(() -> codigo.setValue(7));
		assertTrue(edt(() -> cards.getComponent(0).isVisible() && !cards.getComponent(1).isVisible()));
		run(() -> {
			entity.setNumericKeyboardAction(TouchComponentFactory.createKeyboardAction(entity, field, TouchKeyboardType.NUMERIC));
			entity.getBtnNumericKeyboard().doClick();
		});
		await("field focused", () -> field.isFocusOwner());
		VirtualKeyboard keyboard = edt(() -> findShowing(VirtualKeyboard.class, VirtualKeyboard::isShowing));
		// The isShowing check skips key buttons that are not displayed; each key is clicked in its
		// own event-thread task, so 7, 1, 3 must give 713.
		for (String key : new String[] { "7", "1", "3" }) run(() -> find(keyboard, JButton.class, b -> key.equals(b.getActionCommand()) && b.isShowing()).doClick());
		await("typed 713", () -> "713".equals(field.getText()));

		// A one-element array lets the event-thread lambda hand the answer back to the test
		// thread; null means not answered yet.
		String[] reply = new String[1];
		// Queued with invokeLater, not run, because the answer only arrives after the test thread
		// presses the SIM button.
		SwingUtilities.invokeLater(() -> reply[0] = TouchPopup.simNaoOptionPane("CONFIRMA?", entity));
		answer(DefaultMessages.get("SIM"));
		await("answered", () -> reply[0] != null);
		assertEquals("S", reply[0]);

		DialogDisplayMessage message = edt(() -> new DialogDisplayMessage());
		SwingUtilities.invokeLater(message::show);
		// The warning is recognised by a showing text area holding the REGISTRO_NAO_EXISTENTE
		// message, since show() is given no text.
		await("warning shown", () -> findShowing(JTextArea.class, t -> DefaultMessages.get("REGISTRO_NAO_EXISTENTE").equals(t.getText())) != null);
		answer("OK");
		// Closed means no showing JTextArea remains at all, not only the one with this message.
		await("warning closed", () -> findShowing(JTextArea.class, t -> true) == null);
	}

	@Test
	public void newFontFamilyReachesMenuItemsAndTableHeadersKeepingTheirStyleAndSize() throws Exception {
		edt(() -> {
			JMenu menu = new JMenu("ARQUIVO");
			JMenuItem sair = menu.add(new JMenuItem("SAIR"));
			sair.setFont(new Font(Font.SERIF, Font.BOLD, 14));
			JTable table = new JTable(1, 1);
			int headerSize = table.getTableHeader().getFont().getSize();
			JPanel panel = new JPanel();
			panel.add(menu);
			panel.add(new JScrollPane(table));

			// Font is MONOSPACED, plain, 20, but only the family must reach the components: SAIR
			// keeps bold 14 and the table header keeps its own size.
			TouchFontUtils.updateFont(panel, new Font(Font.MONOSPACED, Font.PLAIN, 20));
			assertEquals(new Font(Font.MONOSPACED, Font.BOLD, 14), sair.getFont());
			assertEquals(Font.MONOSPACED, table.getTableHeader().getFont().getFamily());
			assertEquals(headerSize, table.getTableHeader().getFont().getSize());
			// The task returns null only because it is passed to edt as a value-returning task.
			return null;
		});
	}
}
