/*
 * Drives the multi-record lookups against the four clients of Clientes: LookupMultiSelection
 * keeping a list of beans, DefaultLookupMultiSelectionPanel keeping typed codes as text, and
 * DefaultMultiSelectionGroupedComponent listing clients under their city. Each test opens the
 * MultiSelectionPopup with list, picks rows with pick and checks the model; the list-based tests
 * then reopen what was picked through pickedList to remove items. The helpers wait for the table
 * to fill and for the popup to close, so each step starts only once the previous one has taken
 * effect.
 */
package com.belrifen.lookup;

import static com.belrifen.ui.components.Gui.await;
import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.findShowing;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrifen.ui.components.Gui;
import com.belrifen.ui.components.binding.ListWrapper;
import com.jgoodies.binding.value.ValueHolder;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** Several records picked through MultiSelectionPopup. */
public class MultiSelectionTest {

	/** The caller's grouping: clients under their city, a pick gives the client's code. */
	static class PorCidade extends AbstractGroupedLookup {
		private final Lookup lookup = Clientes.lookup();
		public Lookup getLookup() { return lookup; }
		/**
		 * The code in column 0 is what a pick contributes to the model, as in "1,3".
		 */
		public Object getIdentifier(Object[] row) { return row[0]; }
		@SuppressWarnings("unchecked")
		public List<?> group(List<?> rows) {
			// Rows are grouped on column 2, the city, and each group row gets the city in columns
			// 0 and 2, so with these clients the top level is two rows, one of them RECIFE.
			return groupBy((List<Object[]>) rows, 2, (parent, child) -> { parent[0] = child[2]; parent[2] = child[2]; });
		}
	}

	private static void show(JComponent component) throws Exception {
		JFrame frame = edt(() -> {
			JFrame f = new JFrame();
			f.add(component);
			f.setBounds(50, 50, 700, 400);
			return f;
		});
		Gui.show(frame);
	}

	private static MultiSelectionPopup popup() {
		return findShowing(MultiSelectionPopup.class, p -> p.isVisible());
	}

	/** Opens the popup from the button, lists every record and returns its table. */
	private static JTable list(JButton button, int rows) throws Exception {
		run(() -> button.doClick());
		await("popup shown", () -> popup() != null);
		// An action on the empty filter field lists every record.
		run(() -> popup().getFilterField().postActionEvent());
		JTable table = edt(() -> find(popup(), JTable.class));
		// The list job preselects the first row after filling the table.
		await("rows listed", () -> table.getRowCount() == rows && table.getSelectedRowCount() == 1);
		return table;
	}

	/** Selects the rows and presses Enter, then waits for the popup to close. */
	private static void pick(JTable table, int... rows) throws Exception {
		run(() -> {
			// Clears the preselected first row so only the given rows are picked.
			table.clearSelection();
			for (int row : rows) table.addRowSelectionInterval(row, row);
			table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
		});
		await("popup closed", () -> popup() == null);
	}

	/** Clicks the selection's text, which lists the records picked so far, and returns that list. */
	private static JTable pickedList(LookupMultiSelection selection, int rows) throws Exception {
		JTextField text = edt(() -> find(selection, JTextField.class));
		// A click on the text, not on the button, is what opens the list of picked records.
		run(() -> text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		// The list is found among the showing tables by its row count, which must equal the number
		// picked.
		return edt(() -> findShowing(JTable.class, t -> t.isShowing() && t.getRowCount() == rows));
	}

	@After
	public void closeAll() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void twoRecordsPickedGoIntoTheListWhereOneIsDeleted() throws Exception {
		// The true argument makes the JGoodies ValueHolder compare old and new values by identity
		// when deciding whether to fire a change.
		ValueHolder model = new ValueHolder(new ListWrapper<Clientes.Cliente>(), true);
		LookupMultiSelection selection = edt(() -> new LookupMultiSelection(model, Clientes.lookup()));
		show(selection);
		// Rows 0 and 2 are ANA and JOANA, in the executor's list order 1, 2, 3, 10.
		pick(list(find(selection, JButton.class), 4), 0, 2);

		assertEquals("[ANA, JOANA]", model.getValue().toString());
		// Each name is followed by ", ", the last one included.
		assertEquals("ANA, JOANA, ", edt(() -> selection.getDisplayText()));

		JTable list = pickedList(selection, 2);
		run(() -> {
			list.getSelectionModel().setSelectionInterval(0, 0);
			// Delete removes the selected row, ANA, from both the model list and the display text.
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
		});
		assertEquals("[JOANA]", model.getValue().toString());
		assertEquals("JOANA, ", edt(() -> selection.getDisplayText()));
	}

	@Test
	public void anEditEndedWithoutAClickAfterARemoveButtonKeepsTheItem() throws Exception {
		ValueHolder model = new ValueHolder(new ListWrapper<Clientes.Cliente>(), true);
		LookupMultiSelection selection = edt(() -> new LookupMultiSelection(model, Clientes.lookup()));
		show(selection);
		pick(list(find(selection, JButton.class), 4), 0, 2);

		JTable list = pickedList(selection, 2);
		run(() -> {
			list.getSelectionModel().setSelectionInterval(0, 0);
			list.editCellAt(0, 1);
			// The remove button in the editor of row 0 drops ANA.
			find(list.getEditorComponent(), JButton.class).doClick();
		});
		assertEquals("[JOANA]", model.getValue().toString());
		run(() -> {
			list.editCellAt(0, 1);
			// Ending a second edit without a click on its button leaves JOANA in the list.
			list.getCellEditor().stopCellEditing();
		});
		assertEquals("[JOANA]", model.getValue().toString());
	}

	@Test
	public void codesPickedAreAddedToTheTypedText() throws Exception {
		ValueHolder model = new ValueHolder();
		DefaultLookupMultiSelectionPanel panel = edt(() -> new DefaultLookupMultiSelectionPanel(Clientes.lookup(), model));
		show(panel);
		run(() -> {
			JFormattedTextField field = (JFormattedTextField) panel.getTfIdentifier();
			// The typed codes stay in the model text; picking codes 1 and 3 adds only 3, giving
			// "1,2,3,".
			field.setText("1,2");
			field.commitEdit();
		});
		pick(list(panel.getBtnLookup(), 4), 0, 2);

		assertEquals("1,2,3,", model.getValue());
	}

	@Test
	public void groupExpandedInTheTableAndTwoOfItsRecordsPicked() throws Exception {
		ValueHolder model = new ValueHolder();
		DefaultMultiSelectionGroupedComponent component = edt(() -> new DefaultMultiSelectionGroupedComponent(model, new PorCidade()));
		show(component);
		JTable table = list(find(component, JButton.class), 2);
		// Row 1 is the RECIFE group, which holds ANA and JOANA.
		assertEquals("RECIFE", edt(() -> table.getValueAt(1, 0)));
		run(() -> {
			// Column 3 of the group row holds the button that expands it; its two children appear
			// below it as rows 2 and 3.
			table.editCellAt(1, 3);
			((JButton) table.getEditorComponent()).doClick();
		});
		await("group expanded", () -> table.getRowCount() == 4);
		assertEquals("JOANA", edt(() -> table.getValueAt(3, 1)));
		// The child row holds nothing in the button column.
		assertNull(edt(() -> table.getValueAt(3, 3)));
		// Rows 2 and 3 are ANA and JOANA, so the picked codes become "1,3".
		pick(table, 2, 3);

		assertEquals("1,3", model.getValue());
	}
}
