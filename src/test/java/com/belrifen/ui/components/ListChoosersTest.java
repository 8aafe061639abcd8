/*
 * Tests three list choosers, each driven on the event thread through Gui. A modal
 * ListChooserDialog is answered by helper threads. A ListPopup's table is looked up among the
 * showing windows. A ListToList is worked through buttons found by their text. The frame field
 * holds the window a test shows so the @After method can dispose it.
 */
package com.belrifen.ui.components;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.ui.components.binding.AbstractListTableAdapter;
import com.belrifen.ui.components.binding.ListenerTableModel;
import com.jgoodies.binding.list.SelectionInList;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Test;

/** Choosing from lists in a modal dialog, a popup table and two side-by-side lists. */
public class ListChoosersTest {

	private JFrame frame;

	/**
	 * Runs after every test; Gui.dispose skips a null window, so tests that show no frame need
	 * nothing extra.
	 */
	@After
	public void close() throws Exception {
		Gui.dispose(frame);
	}

	/**
	 * A one-column adapter over an empty SelectionInList whose getValueAt ignores the column and
	 * returns the row object itself.
	 */
	static AbstractListTableAdapter<String> names() {
		return new AbstractListTableAdapter<String>(new SelectionInList<>(), new String[] { "nome" }) {
			public Object getValueAt(int row, int column) {
				return getRow(row);
			}
		};
	}

	/**
	 * ListPopup is given this class, not an instance, together with the rows to show.
	 */
	public static class NamesModel extends ListenerTableModel<String> {
		public NamesModel(SelectionInList<String> rows) {
			super(rows, new String[] { "nome" });
		}

		public Object getValueAt(int row, int column) {
			return getRow(row);
		}
	}

	@Test
	public void aRowPickedWithEnterIsChosenAfterTheMessageIsConfirmed() throws Exception {
		List<String> nomes = Arrays.asList("ana", "bia", "caio");
		ListChooserDialog<String> dialog = edt(() -> new ListChooserDialog<>(nomes, null, names(), "Escolha"));
		run(() -> dialog.setMensagem("Pedido em aberto. "));
		// Both helpers start before chooseObject opens the modal dialog. The first selects the
		// third row ("caio") and presses Enter in its table. The second then clicks the first
		// button of the next dialog that holds a JOptionPane.
		Gui.Answer pick = Gui.answer(d -> d == dialog, d -> {
			JTable table = find(d, JTable.class);
			table.changeSelection(2, 0, false, false);
			table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		Gui.Answer yes = Gui.pressOption(0);
		try {
			assertEquals("caio", edt(dialog::chooseObject));
			// answered() joins each helper, so this also checks that neither one ran out its 10
			// seconds without finding its dialog.
			assertTrue(pick.answered() && yes.answered());
		} finally {
			Gui.dispose(dialog);
		}
		// No helper is started here, so with a single item the test expects chooseObject to return
		// "ana" without any dialog waiting for input.
		assertEquals("ana", edt(() -> new ListChooserDialog<>(Collections.singletonList("ana"), null, names(), "")
				.chooseObject()));
	}

	@Test
	public void listPopupShowsTheRowsInATable() throws Exception {
		JButton owner = new JButton("owner");
		frame = Gui.show(owner);
		run(() -> new ListPopup<String>().showPopup(new ArrayList<>(Arrays.asList("ana", "bia")), NamesModel.class,
				owner));
		// findShowing searches every showing window, wherever the popup was placed; the model type
		// tells this table apart from any other.
		JTable table = edt(() -> Gui.findShowing(JTable.class, t -> t.getModel() instanceof NamesModel));
		assertEquals(2, table.getRowCount());
		assertEquals("bia", table.getValueAt(1, 0));
	}

	/**
	 * Reads the list's own model, so what the right list displays can be checked apart from
	 * getRightElements.
	 */
	private static List<Object> items(JList<?> list) {
		List<Object> items = new ArrayList<>();
		ListModel<?> model = list.getModel();
		for (int i = 0; i < model.getSize(); i++) {
			items.add(model.getElementAt(i));
		}
		return items;
	}

	@Test
	public void listToListMovesAndOrdersTheItems() throws Exception {
		ListToList lists = edt(() -> new ListToList("Todos", "Escolhidos"));
		JList<?> left = lists.getJListLeft(), right = lists.getJListRight();
		// Index 1 is "b", so ">" moves just that item and the left list keeps its order.
		run(() -> {
			lists.setLeftList(Arrays.asList("a", "b", "c", "d"));
			left.setSelectedIndex(1);
			find(lists, JButton.class, b -> ">".equals(b.getText())).doClick();
		});
		assertEquals(Arrays.asList("a", "c", "d"), lists.getLeftElements());
		assertEquals(Arrays.asList("b"), lists.getRightElements());
		run(() -> {
			// ">>" appends a, c and d after b, giving [b, a, c, d]; index 0 is then b, which "<"
			// sends back to the left.
			find(lists, JButton.class, b -> ">>".equals(b.getText())).doClick();
			right.setSelectedIndex(0);
			find(lists, JButton.class, b -> "<".equals(b.getText())).doClick();
		});
		assertEquals(Arrays.asList("b"), lists.getLeftElements());
		assertEquals(Arrays.asList("a", "c", "d"), items(right));
		run(() -> {
			// Index 2 is "d" in [a, c, d]; moving it up swaps it with "c", and the selection
			// follows it to index 1.
			right.setSelectedIndex(2);
			lists.getBtUp().doClick();
		});
		assertEquals(Arrays.asList("a", "d", "c"), items(right));
		assertEquals(Arrays.asList("a", "d", "c"), lists.getRightElements());
		assertEquals(1, right.getSelectedIndex());
	}
}
