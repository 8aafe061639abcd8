/*
 * Puts a TableLookupEditor on the only column of a one-row table and checks both ways it fills the
 * cell: a typed code matching one client, and a pick from the popup opened with Enter. Each test
 * starts editing through edit, which returns the formatted field inside the editor, and then
 * asserts that the chosen Cliente lands in the table model and that editing has stopped.
 */
package com.belrifen.lookup;

import static com.belrifen.ui.components.Gui.await;
import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.findShowing;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrifen.lookup.Clientes.Cliente;
import com.belrifen.ui.components.Gui;

import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The lookup editor in a table cell. */
public class TableLookupEditorTest {

	/**
	 * One row whose single cell starts null and receives the Cliente.
	 */
	private final DefaultTableModel rows = new DefaultTableModel(new Object[][] { { null } }, new Object[] { "cliente" });
	private JTable table;

	@Before
	public void show() throws Exception {
		JFrame frame = edt(() -> {
			table = new JTable(rows);
			table.getColumnModel().getColumn(0).setCellEditor(new TableLookupEditor(Clientes.lookup()));
			JFrame f = new JFrame();
			f.add(new JScrollPane(table));
			f.setBounds(50, 50, 300, 200);
			return f;
		});
		Gui.show(frame);
	}

	@After
	public void closeAll() throws Exception {
		Gui.disposeAll();
	}

	private JFormattedTextField edit() throws Exception {
		return edt(() -> {
			table.editCellAt(0, 0);
			// The field is looked up inside the editor component, which exists only while the cell
			// is being edited.
			return find(table.getEditorComponent(), JFormattedTextField.class);
		});
	}

	@Test
	public void codeTypedInTheCellPutsTheRecordInTheRow() throws Exception {
		JFormattedTextField field = edit();
		run(() -> {
			// Only code 10 starts with "10"; "1" would match both 1 and 10 and open the popup
			// instead.
			field.setText("10");
			field.commitEdit();
		});
		assertEquals("CARLA", ((Cliente) rows.getValueAt(0, 0)).getNome());
		assertFalse(edt(() -> table.isEditing()));
	}

	@Test
	public void enterOpensThePopupAtTheCellAndItsPickEndsTheEdit() throws Exception {
		JFormattedTextField field = edit();
		// A typed newline, not a key press, is what opens the popup over the cell.
		run(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n')));
		await("popup shown", () -> findShowing(LookupPopup.class, p -> p.isShowing()) != null);
		LookupPopup popup = edt(() -> findShowing(LookupPopup.class, p -> p.isShowing()));
		run(() -> popup.getFilterField().postActionEvent());
		JTable list = edt(() -> find(popup, JTable.class));
		// With an empty filter all four clients are listed and the first, ANA, is preselected, so
		// Enter picks it.
		await("all rows listed, the first selected", () -> list.getRowCount() == 4 && list.getSelectedRow() == 0);
		run(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED)));

		assertEquals("ANA", ((Cliente) rows.getValueAt(0, 0)).getNome());
		assertFalse(edt(() -> table.isEditing() || popup.isShowing()));
	}
}
