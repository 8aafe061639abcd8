/*
 * Builds tables over a three-item list of Item beans and checks what cells render, which edits
 * write back into the beans, how the popup menu exports a CSV and how the Ctrl+F filter narrows
 * the rows. The Gui helpers run each step on the event thread. Each test calls itens() for a fresh
 * list of ana, bruno and carla, priced 1234.5, 10.0 and 5.0. Where a test keeps that list, it can
 * read the result of an edit straight from the beans. Each shown window goes into the inherited
 * frame field, and filterOf uses that field to find the filter popup opened over this test's
 * window.
 */
package com.belrifen.ui.components.table;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.flush;
import static com.belrifen.ui.components.Gui.press;
import static com.belrifen.ui.components.Gui.run;
import static com.belrifen.ui.components.Gui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.state.State;
import com.belrifen.state.StateMachine;
import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.Gui;
import com.belrifen.ui.components.PtBrFrame;
import com.belrifen.ui.components.TablePane;
import com.belrifen.ui.components.binding.ListEvent;
import com.belrifen.ui.components.binding.ListWrapper;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.jgoodies.binding.adapter.AbstractTableAdapter;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.list.SelectionInList;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Tables as a program builds them, what they show and what edits reach the rows. */
public class TablesTest extends PtBrFrame {

	/**
	 * A row bean. The annotated getters give AnnotationTableAdapter three columns: name at 0, an
	 * editable price at 1, and an editable active flag at 2 that has no name key. getData has no
	 * annotation, so that adapter leaves the date out.
	 */
	public static class Item extends Model {
		private String nome;
		private Double preco;
		private LocalDate data;
		/**
		 * Starts true, so the later write of false shows up as a change.
		 */
		private boolean ativo = true;

		public Item() { }
		Item(String nome, Double preco, LocalDate data) { this.nome = nome; this.preco = preco; this.data = data; }

		@AnnotatedTableColumn(column = 0, columnNameKey = "NOME")
		public String getNome() { return nome; }
		public void setNome(String v) { nome = v; }
		@AnnotatedTableColumn(column = 1, columnNameKey = "PRECO", isEditable = true)
		public Double getPreco() { return preco; }
		/**
		 * The only setter that fires a property change, so listeners of bean events learn of price
		 * edits only.
		 */
		public void setPreco(Double v) { Double old = preco; preco = v; firePropertyChange("preco", old, v); }
		public LocalDate getData() { return data; }
		public void setData(LocalDate v) { data = v; }
		@AnnotatedTableColumn(column = 2, isEditable = true)
		public boolean isAtivo() { return ativo; }
		public void setAtivo(boolean v) { ativo = v; }
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A new mutable list on each call, so edits and added rows stay in one test. The ArrayList
	 * copy is needed because Arrays.asList has a fixed size. Only ana has a date, so row 0 is the
	 * one non-null date cell.
	 */
	private static List<Item> itens() {
		return new ArrayList<>(Arrays.asList(new Item("ana", 1234.5, new LocalDate(2024, 2, 1)),
				new Item("bruno", 10.0, null), new Item("carla", 5.0, null)));
	}

	/** A caller's table model: name, price (editable) and date of each item. */
	static class ItemTableModel extends AbstractTableAdapter<Item> {
		/**
		 * The three property names passed to super are the column names, and the CSV test expects
		 * its header to read nome;preco;data.
		 */
		ItemTableModel(SelectionInList<Item> rows) {
			super(rows, "nome", "preco", "data");
		}
		public Object getValueAt(int row, int column) {
			Item item = getRow(row);
			// Any column other than 0 or 1 falls through to the date, so column 2 reads getData.
			return column == 0 ? item.getNome() : column == 1 ? item.getPreco() : item.getData();
		}
		public boolean isCellEditable(int row, int column) {
			// Only the price column is editable, which is why setValueAt casts to Double without
			// checking the column.
			return column == 1;
		}
		public void setValueAt(Object value, int row, int column) {
			getRow(row).setPreco((Double) value);
		}
	}

	private static String shown(JTable table, int row, int column) {
		// Goes through prepareRenderer, as painting does, so the column class's formatting is
		// applied. The cast assumes a label renderer.
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
	}

	/** The filter field that Ctrl+F opened over this frame, not one left by an earlier table. */
	private static JTextField filterOf(Window frame) throws Exception {
		// Width 15 marks the filter field. Its window must be this frame or a window owned by it,
		// so a popup left by a table in an earlier test is not picked up.
		return edt(() -> Gui.findShowing(JTextField.class, f -> f.getColumns() == 15
				&& (SwingUtilities.getWindowAncestor(f) == frame || SwingUtilities.getWindowAncestor(f).getOwner() == frame)));
	}

	/** Opens the table's filter popup with Ctrl+F and returns its text field. */
	private JTextField openFilter(JTable table) throws Exception {
		press(table, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
		// Flushes the event queue after the key press so the popup is showing before it is
		// searched for.
		flush();
		return filterOf(frame);
	}

	private static JMenuItem menuItem(JComponent menu, String text) {
		// JMenu keeps its items in its popup, so getMenuComponents is read for a JMenu, and
		// getComponents for any other container. The search goes depth-first into submenus and
		// returns the first item whose text matches, or null.
		for (java.awt.Component c : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
			if (c instanceof JMenu && menuItem((JMenu) c, text) != null) {
				return menuItem((JMenu) c, text);
			}
		}
		return null;
	}

	@Test
	public void defaultTableShowsEditsExportsAndFiltersByType() throws Exception {
		List<Item> itens = itens();
		SelectionInList<Item> selection = new SelectionInList<>(itens);
		DefaultTable table = edt(() -> new DefaultTable(new ItemTableModel(selection), selection));
		TablePane pane = edt(() -> new TablePane(table, selection));
		frame = Gui.show(pane);

		// 1234.5 renders as 1.234,50: a dot groups thousands, a comma marks the decimals and there
		// are always two decimals.
		assertEquals("1.234,50", edt(() -> shown(table, 0, 1)));
		int alignment = edt(() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1))
				.getHorizontalAlignment());
		assertEquals(SwingConstants.RIGHT, alignment);
		// Dates render day/month/year with zero padding.
		assertEquals("01/02/2024", edt(() -> shown(table, 0, 2)));
		// A time has no column here, so the default renderer for LocalTime is called directly and
		// is expected to give hours:minutes:seconds.
		assertEquals("14:30:05", edt(() -> ((JLabel) table.getDefaultRenderer(LocalTime.class)
				.getTableCellRendererComponent(table, new LocalTime(14, 30, 5), false, false, 0, 0)).getText()));

		// Row 1 is bruno, priced 10.0.
		run(() -> table.editCellAt(1, 1));
		JFormattedTextField editor = (JFormattedTextField) table.getEditorComponent();
		// Comma decimal input, matching the rendering, so 99,9 parses to 99.9.
		type(editor, "99,9");
		// stopCellEditing commits through the model's setValueAt, which calls setPreco on bruno.
		run(() -> table.getCellEditor().stopCellEditing());
		assertEquals(99.9, itens.get(1).getPreco(), 0);

		File csv = new File(tmp.getRoot(), "itens.csv");
		// The answer is registered before the menu click, so the chooser is handled when it
		// appears. save.answered() then proves that a chooser did open.
		Gui.Answer save = Gui.answer(d -> find(d, JFileChooser.class) != null, d -> {
			JFileChooser chooser = find(d, JFileChooser.class);
			chooser.setSelectedFile(csv);
			chooser.approveSelection();
		});
		run(() -> menuItem(table.getComponentPopupMenu(), ".csv (Excel)").doClick());
		assertTrue(save.answered());
		String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
		// The header row is the property names joined by semicolons. carla's presence shows that
		// rows follow the header.
		assertTrue(text, text.startsWith("nome;preco;data") && text.contains("carla"));

		JTextField filter = openFilter(table);
		// Only carla contains a c, so the wildcard pattern leaves one row. The header turning red
		// marks a filter in force.
		type(filter, "c*a");
		press(filter, KeyEvent.VK_ENTER, 0);
		assertEquals(1, table.getRowCount());
		assertEquals("carla", table.getValueAt(0, 0));
		assertEquals(Color.RED, table.getTableHeader().getForeground());
	}

	@Test
	public void aFilterMatchingNothingLeavesEveryRow() throws Exception {
		SelectionInList<Item> selection = new SelectionInList<>(itens());
		DefaultTable table = edt(() -> new DefaultTable(new ItemTableModel(selection), selection));
		frame = Gui.show(edt(() -> new TablePane(table, selection)));
		JTextField filter = openFilter(table);
		type(filter, "zzz");
		press(filter, KeyEvent.VK_ENTER, 0);
		assertEquals(3, table.getRowCount());
		assertFalse(Color.RED.equals(table.getTableHeader().getForeground()));
	}

	@Test
	public void anInvalidFilterIsDroppedWithAMessage() throws Exception {
		SelectionInList<Item> selection = new SelectionInList<>(itens());
		DefaultTable table = edt(() -> new DefaultTable(new ItemTableModel(selection), selection));
		frame = Gui.show(edt(() -> new TablePane(table, selection)));
		JTextField filter = openFilter(table);
		// setText plus postActionEvent fires the field's action as Enter would, without going
		// through key handling.
		run(() -> {
			filter.setText("(");
			filter.postActionEvent();
		});
		// The bad pattern leaves all three rows, closes the popup (filterOf finds nothing) and
		// shows a label carrying the FILTRO_INVALIDO message.
		assertEquals(3, table.getRowCount());
		assertNull(filterOf(frame));
		assertTrue(edt(() -> Gui.findShowing(JLabel.class,
				l -> DefaultMessages.get("FILTRO_INVALIDO").equals(l.getText())) != null));
	}

	@Test
	public void lambdaColumnsShowAndUpdateAndEditsAreConfirmedOrCancelled() throws Exception {
		List<Item> itens = itens();
		TableColumnControllerTableModel<Item> model = new TableColumnControllerTableModel<>();
		// name() looks up a message key, while plainName() uses its text as given. A column
		// without update() is not editable, so cell (1,0) is read-only.
		model.getColumnBuilder()
				.addColumn(c -> c.name("NOME").value(Item::getNome))
				.addColumn(c -> c.plainName("Preco").value(Item::getPreco).update((i, v) -> i.setPreco((Double) v)));
		model.setData(itens);
		// getTablePane is called on the event thread before the default table is read.
		JTable table = edt(() -> model.getTablePane() != null ? model.getDefaultTable() : null);
		assertEquals(DefaultMessages.get("NOME"), table.getColumnName(0));
		assertEquals("Preco", table.getColumnName(1));
		assertEquals("bruno", table.getValueAt(1, 0));
		assertFalse(table.isCellEditable(1, 0));
		// Goes through the update lambda, so bruno's price becomes 7.0.
		run(() -> table.setValueAt(7.0, 1, 1));
		assertEquals(7.0, itens.get(1).getPreco(), 0);

		SelectionInList<Item> selection = new SelectionInList<>(itens);
		ListenerControllerTableModel<Item> listModel = new ListenerControllerTableModel<>(selection);
		listModel.getColumnBuilder().addColumn(c -> c.plainName("Preco").value(Item::getPreco)
				.update((i, v) -> i.setPreco((Double) v)));
		// With a state machine set, an edit moves it to EDIT. cancel() restores the price from
		// before the edit, 1234.5, and returns the machine to VIEW.
		StateMachine state = new StateMachine();
		listModel.setStateMachine(state);
		List<Integer> events = new ArrayList<>();
		listModel.addListListener(e -> events.add(e.getEventType()));
		DefaultTable listTable = edt(() -> new DefaultTable(listModel, selection));
		run(() -> {
			listTable.changeSelection(0, 0, false, false);
			// The model's only column is the price, so column 0 here is the price column.
			listTable.setValueAt(1.0, 0, 0);
		});
		assertEquals(State.EDIT, state.getCurrentState());
		run(listModel::cancel);
		assertEquals(1234.5, itens.get(0).getPreco(), 0);
		assertEquals(State.VIEW, state.getCurrentState());
		// Edit, confirm, then a change of row. The listener is expected to have received exactly
		// ITEM_CANCELED then ITEM_CONFIRMED, in that order.
		run(() -> {
			listTable.setValueAt(2.0, 0, 0);
			listModel.confirm();
			listTable.changeSelection(1, 0, false, false);
		});
		assertEquals(2.0, itens.get(0).getPreco(), 0);
		assertEquals(Arrays.asList(ListEvent.ITEM_CANCELED, ListEvent.ITEM_CONFIRMED), events);
	}

	@Test
	public void aRowAddedThroughTheWrapperOfAModelWithoutStateMachine() throws Exception {
		ListWrapper<Item> rows = new ListWrapper<>(itens());
		// The cast selects the SelectionInList constructor that takes a ListModel, so rows added
		// to the wrapper reach the selection and the model.
		SelectionInList<Item> selection = new SelectionInList<>((ListModel<Item>) rows);
		ListenerControllerTableModel<Item> model = new ListenerControllerTableModel<>(selection);
		model.getColumnBuilder().addColumn(c -> c.plainName("Nome").value(Item::getNome));
		// The new row lands at index 3, after the three initial items. No state machine is set on
		// this model.
		run(() -> rows.add(new Item("davi", 1.0, null), true));
		assertEquals("davi", model.getValueAt(3, 0));
	}

	@Test
	public void annotatedGettersGiveTheColumnsAndEditableOnesWriteThroughTheirSetters() throws Exception {
		List<Item> itens = itens();
		SelectionInList<Item> selection = new SelectionInList<>(itens);
		AnnotationTableAdapter<Item> model = new AnnotationTableAdapter<>(selection, Item.class);
		DefaultTable table = edt(() -> new DefaultTable(model, selection));
		// Three annotated getters give three columns. Column 2 has no name key, so its header is
		// empty. NOME has no isEditable, so it is read-only.
		assertEquals(3, table.getColumnCount());
		assertEquals(DefaultMessages.get("NOME"), table.getColumnName(0));
		assertEquals("", table.getColumnName(2));
		assertEquals("carla", table.getValueAt(2, 0));
		assertFalse(table.isCellEditable(2, 0));
		run(() -> {
			// Columns 1 and 2 are editable and write through setPreco and setAtivo on carla, row
			// 2.
			table.setValueAt(3.0, 2, 1);
			table.setValueAt(false, 2, 2);
		});
		assertEquals(3.0, itens.get(2).getPreco(), 0);
		assertFalse(itens.get(2).isAtivo());
	}
}
