/*
 * Installs AutoFilterTableHeader on plain JTables that have a row sorter. It checks the distinct
 * values and their counts for a column, the checklist popup opened by a header click, and
 * filtering driven by that checklist. It also checks value lookup when a model column is hidden
 * from view and the header is later swapped for a plain JTableHeader.
 */
package com.belrifen.ui.components.table.autofilter;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.openPopup;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;

import com.belrifen.resources.DefaultMessages;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class AutoFilterTableHeaderTest {

	@Test
	public void distinctValuesWithCountsAndTickingTheBlankValue() throws Exception {
		// City column values: Rio twice, Recife once and one null. The expected entries are sorted
		// with the blank first: =1, Recife=1, Rio=2. Objects.toString turns null into an empty
		// string.
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
				{ "Rio", 1 }, { null, 2 }, { "Rio", 3 }, { "Recife", 4 } }, new Object[] { "Cidade", "N" });
		JFrame frame = new JFrame();
		try {
			JTable table = edt(() -> {
				JTable t = new JTable(model);
				// The sorter is set before the filter is installed, and the filtered row count
				// shows up through it.
				t.setAutoCreateRowSorter(true);
				AutoFilterTableHeader.installAutoFilter(t, 0);
				frame.add(new JScrollPane(t));
				frame.pack();
				frame.setVisible(true);
				return t;
			});
			AutoFilterTableHeader header = (AutoFilterTableHeader) table.getTableHeader();
			List<String> values = new ArrayList<>();
			for (FilterSet.Entry entry : header.getDataForColumn(0)) {
				values.add(Objects.toString(entry.getValue(), "") + "=" + entry.getCount());
			}
			assertEquals("[=1, Recife=1, Rio=2]", values.toString());

			// a click on the header opens the checklist; tick the blank value and press OK
			FilterTableModel checklist = edt(() -> {
				Rectangle r = header.getHeaderRect(0);
				// A synthetic left click 5 pixels inside the header rectangle of column 0.
				header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
						r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
				return (FilterTableModel) find(openPopup(), JTable.class).getModel();
			});
			// The checklist has one row per distinct value. Column 2 holds the count as a Long,
			// and row 2 is Rio with 2.
			assertEquals(3, checklist.getRowCount());
			assertEquals(2L, checklist.getValueAt(2, 2));
			edt(() -> {
				// Ticks row 0, the blank value, in the checkbox column, then presses the OK button
				// found by its localized text.
				checklist.setValueAt(true, 0, 0);
				find(openPopup(), JButton.class, b -> DefaultMessages.get("OK").equals(b.getText())).doClick();
				return null;
			});
			// Only the null-city row remains, and its N is 2.
			assertEquals(1, table.getRowCount());
			assertEquals(2, table.getValueAt(0, 1));
		} finally {
			// Disposes the frame on the event thread even when an assertion fails.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test
	public void aColumnLeftOutOfTheViewAndTheHeaderReplaced() throws Exception {
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { 1, "Rio" }, { 2, "Recife" } }, new Object[] { "N", "Cidade" });
		JTable table = edt(() -> {
			JTable t = new JTable(model);
			t.setAutoCreateRowSorter(true);
			// Removing view column 0 hides model column N, so Cidade is view column 0 and model
			// column 1.
			t.removeColumn(t.getColumnModel().getColumn(0));
			AutoFilterTableHeader.installAutoFilter(t);
			return t;
		});
		AutoFilterTableHeader header = (AutoFilterTableHeader) table.getTableHeader();
		// Looked up by model index 1, the Cidade column. Its first value is Recife because Recife
		// sorts before Rio.
		assertEquals("Recife", header.getDataForColumn(1).iterator().next().getValue());
		// the auto filter's header is replaced by a plain one
		run(() -> table.setTableHeader(new JTableHeader(table.getColumnModel())));
	}
}
