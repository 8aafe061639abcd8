/*
 * Tests the table helpers. DynamicTableModel cross columns spread a list held by each row over one
 * column per key. TableHeaderTitleComponent adds a row of group titles above the header. Link
 * cells handle NavigableItem values and list cells use ComponentCellEditor. The popup action
 * "total this column" is also covered. Swing work runs through edt and run; the empty edt(() ->
 * null) calls let events queued by earlier work run before the headers are read.
 */
package com.belrifen.ui.components.table;

import static com.belrifen.ui.components.Gui.closeModalDialogs;
import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.openPopup;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.LinkButton;
import com.belrifen.ui.components.TablePane;
import com.belrifen.ui.components.binding.AbstractListTableAdapter;
import com.jgoodies.binding.list.SelectionInList;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

public class TableJobsTest {

	private final JFrame frame = new JFrame();

	@After
	public void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/**
	 * Touches Swing components, so callers run it inside edt.
	 */
	private void show(JComponent component) {
		frame.add(component);
		frame.pack();
		frame.setVisible(true);
	}

	/** Stores with their sales under one cross column of months. */
	private static DynamicTableModel<Object[]> salesByStore() {
		// "Loja" comes from v[0]. "Vendas" takes the list in v[1], whose items hold a month key in
		// i[0] and a value in i[1], and gives one column per month. With Centro having Jan and Sul
		// having Jan and Fev, that makes 3 columns.
		return DynamicTableModel.DynamicTableDefinition.createFor(Object[].class)
				.addColumn("Loja", v -> v[0])
				.addCrossColumn("Vendas", v -> (List<?>) v[1], Object[].class, i -> (String) i[0], i -> i[1])
				.build();
	}

	/** Shows the model's table in a TablePane with its row of group titles installed. */
	private TablePane paneWithTitles(DynamicTableModel<Object[]> model) throws Exception {
		return edt(() -> {
			DefaultTable table = new DefaultTable(model);
			TablePane tp = new TablePane(table);
			// Installed before show is called; the test checks that the titles appear anyway.
			TableHeaderTitleComponent.install(tp).with(table, model);
			show(tp);
			return tp;
		});
	}

	/** The group titles appear although they are installed before the table is shown. */
	@Test
	public void dynamicTableShowsItsRowOfGroupTitles() throws Exception {
		DynamicTableModel<Object[]> model = salesByStore();
		model.setData(Arrays.asList(new Object[] { "Centro", Collections.singletonList(new Object[] { "Jan", 5 }) },
				new Object[] { "Sul", Arrays.asList(new Object[] { "Jan", 2 }, new Object[] { "Fev", 7 }) }));
		TablePane pane = paneWithTitles(model);
		// Lets work queued during the build run before the header is inspected.
		edt(() -> null);
		Component view = edt(() -> pane.getColumnHeader().getView());
		assertTrue("no row of titles", view instanceof JPanel);
		JPanel headers = (JPanel) view;
		// Component 0 of the header panel is the titles header and component 1 is the table's own
		// header.
		JTableHeader titles = (JTableHeader) headers.getComponent(0);
		JTable table = ((JTableHeader) headers.getComponent(1)).getTable();
		// Three columns, Loja, Jan and Fev; row 1 is Sul, whose Fev value is 7.
		assertEquals(3, table.getColumnCount());
		assertEquals(7, table.getValueAt(1, 2));
		// The titles header has one column over Loja and one "Vendas" column as wide as the Jan
		// and Fev columns together.
		assertEquals(2, titles.getColumnModel().getColumnCount());
		assertEquals("Vendas", titles.getColumnModel().getColumn(1).getHeaderValue());
		assertEquals(table.getColumnModel().getColumn(1).getWidth() + table.getColumnModel().getColumn(2).getWidth(),
				titles.getColumnModel().getColumn(1).getWidth());

		// reloaded on the event thread with a third month: the titles follow the new columns
		run(() -> model.setData(Collections.singletonList(new Object[] { "Norte", Arrays.asList(new Object[] { "Jan", 1 },
				new Object[] { "Fev", 2 }, new Object[] { "Mar", 3 }) })));
		edt(() -> null);
		// The titles header is read again because the reload may have replaced it.
		JTableHeader reloaded = edt(() -> (JTableHeader) ((JPanel) pane.getColumnHeader().getView()).getComponent(0));
		// The month width is the total width minus the Loja column; with Jan, Fev and Mar the
		// table has 4 columns, and "Vendas" must span all three months.
		int months = edt(() -> table.getColumnModel().getTotalColumnWidth() - table.getColumnModel().getColumn(0).getWidth());
		assertEquals(4, table.getColumnCount());
		assertEquals(months, reloaded.getColumnModel().getColumn(1).getWidth());
	}

	/** Cross columns of one description but two keys show each its own item's value. */
	@Test
	public void crossColumnsOfOneDescriptionWithTwoKeysShowTheirOwnValues() {
		// The extra key i[1] (an Integer) tells apart two "Jan" items of different years, which
		// become two columns whose values come from i[2]: 5 and 7.
		DynamicTableModel<Object[]> model = DynamicTableModel.DynamicTableDefinition.createFor(Object[].class)
				.addCrossColumn("Vendas", v -> (List<?>) v[0], Object[].class, i -> (String) i[0], i -> i[2], i -> (Integer) i[1], Integer.class)
				.build();
		model.setData(Collections.singletonList(new Object[] { Arrays.asList(new Object[] { "Jan", 2023, 5 }, new Object[] { "Jan", 2024, 7 }) }));
		assertEquals(Arrays.asList(5, 7), Arrays.asList(model.getValueAt(0, 0), model.getValueAt(0, 1)));
	}

	/** Titles installed while the model has no data yet follow the data once it is loaded. */
	@Test
	public void titlesInstalledBeforeTheDataFollowIt() throws Exception {
		DynamicTableModel<Object[]> model = salesByStore();
		// Titles are installed while the model has no rows and no cross columns yet.
		TablePane pane = paneWithTitles(model);
		run(() -> model.setData(Collections.singletonList(new Object[] { "Sul", Collections.singletonList(new Object[] { "Jan", 2 }) })));
		edt(() -> null);
		JTableHeader titles = edt(() -> (JTableHeader) ((JPanel) pane.getColumnHeader().getView()).getComponent(0));
		assertEquals("Vendas", titles.getColumnModel().getColumn(1).getHeaderValue());
	}

	/**
	 * A NavigableItem whose navigator stores its owner and item in navigated.
	 */
	static class Pedido implements NavigableItem {
		public Object getIdentifier() { return 42; }
		public Navigator getNavigator() { return (owner, item) -> navigated = Arrays.asList(owner, item); }
		public String getCaption() { return "Pedido 42"; }
	}

	/**
	 * Static because the static nested Pedido writes it; it is read after the click.
	 */
	static List<Object> navigated;

	/** A link cell navigates; the sub-list button cell shows its list and keeps it. */
	@Test
	public void linkCellNavigatesAndSubListCellKeepsItsList() throws Exception {
		Pedido pedido = new Pedido();
		List<String> itens = Arrays.asList("Caneta", "Lapis");
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { pedido, itens } }, new Object[] { "Pedido", "Itens" });
		// Each row shows its list element in the single "Item" column.
		AbstractListTableAdapter<String> itensModel = new AbstractListTableAdapter<String>(new SelectionInList<String>(), new String[] { "Item" }) {
			public Object getValueAt(int row, int column) { return getRow(row); }
		};
		DefaultTable table = edt(() -> {
			DefaultTable t = new DefaultTable(model);
			// Cells in column 1 are edited through a ComponentCellEditor whose dialog is titled
			// "Itens".
			t.getColumnModel().getColumn(1).setCellEditor(new ComponentCellEditor(itensModel, 300, 200, "Itens"));
			show(new TablePane(t));
			return t;
		});
		edt(() -> {
			table.editCellAt(0, 0);
			((LinkButton) table.getEditorComponent()).doClick();
			return null;
		});
		assertEquals(Arrays.asList(table, pedido), navigated);
		assertFalse(table.isEditing());

		Timer closer = closeModalDialogs();
		try {
			edt(() -> {
				table.editCellAt(0, 1);
				// The LinkButton inside the list editor opens a modal dialog that the closer
				// dismisses; stopping the edit afterwards must keep the cell's list.
				find(table.getEditorComponent(), LinkButton.class).doClick();
				return table.getCellEditor().stopCellEditing();
			});
		} finally {
			closer.stop();
			// the editor's dialog hangs from a hidden frame of its own
			SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows())
					.filter(w -> w instanceof Dialog && "Itens".equals(((Dialog) w).getTitle())).forEach(w -> w.getOwner().dispose()));
		}
		// The adapter received the cell's list, and the table cell still holds the very same
		// instance.
		assertEquals(itens, itensModel.getData());
		assertSame(itens, model.getValueAt(0, 1));
	}

	/** "total this column" totals the clicked column after the columns were moved. */
	@Test
	public void totalsTheClickedColumnAfterColumnsMoved() throws Exception {
		// Column B sums to 10 + 20 + 30 = 60.
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "x", 1, 10 }, { "y", 2, 20 }, { "z", 3, 30 } },
				new Object[] { "Nome", "A", "B" });
		String total = edt(() -> {
			DefaultTable table = new DefaultTable(model);
			show(new TablePane(table));
			// Moving B to view column 0 makes view and model indexes differ: view 0 is model 2.
			table.moveColumn(2, 0);
			// The menu and its item are found by their localized texts from DefaultMessages.
			JMenu actions = find(table.getComponentPopupMenu(), JMenu.class, m -> DefaultMessages.get("ACOES").equals(m.getText()));
			find(actions.getPopupMenu(), JMenuItem.class, i -> DefaultMessages.get("TOTALIZAR_ESTA_COLUNA").equals(i.getText())).doClick();
			Rectangle cell = table.getCellRect(1, 0, true);
			// A click in view column 0 must total B, the column now shown there, and not model
			// column 0.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			return find(openPopup(), JLabel.class).getText();
		});
		// The popup's HTML must name B and end with its total, 60.
		assertTrue(total, total.contains(" B<br/>") && total.endsWith(" 60</html>"));
	}
}
