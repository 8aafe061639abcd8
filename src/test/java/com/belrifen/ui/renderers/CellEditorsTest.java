/*
 * Builds DefaultTables over Linha rows through LinhaTableModel and plugs in check-box, bean,
 * button, delete-row and quantity cells with TableUtil and the renderer constructors. Each test
 * edits cells on the event thread, then checks both the rendered component and the row object.
 * Quantities are typed and shown with a decimal comma, as in "2,500".
 */
package com.belrifen.ui.renderers;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.run;
import static com.belrifen.ui.components.Gui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrifen.state.State;
import com.belrifen.state.StateMachine;
import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.Gui;
import com.belrifen.ui.components.PtBrFrame;
import com.belrifen.ui.components.TableUtil;
import com.belrifen.ui.components.formatter.Quantity;
import com.belrifen.ui.editors.AbstractCheckBoxCellEditor;
import com.belrifen.ui.editors.CheckBoxTableEditor;
import com.belrifen.ui.editors.CheckSelectedEditor;
import com.jgoodies.binding.adapter.AbstractTableAdapter;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.list.SelectionInList;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/** The check box, bean, button, delete-row and quantity cells of a table, shown and edited. */
public class CellEditorsTest extends PtBrFrame {

	/**
	 * BeanTableCellRenderer reads codigo and nome from this bean through its getters.
	 */
	public static class Cliente extends Model {
		private final Integer codigo;
		private final String nome;
		Cliente(Integer codigo, String nome) { this.codigo = codigo; this.nome = nome; }
		public Integer getCodigo() { return codigo; }
		public String getNome() { return nome; }
	}

	/**
	 * Each field backs one column, and it starts at that column's "off" value: "N", 0 and false.
	 */
	static class Linha {
		String ativo = "N";
		Integer aprovado = 0;
		Boolean urgente = false;
		Cliente cliente;
		String acao = "Abrir";
		Quantity qtd = new Quantity(2.5, 3);
		Linha(Cliente cliente) { this.cliente = cliente; }
	}

	/** A caller's model over the rows; column 6 holds the delete button. */
	static class LinhaTableModel extends AbstractTableAdapter<Linha> {
		LinhaTableModel(SelectionInList<Linha> rows) {
			// The seven names give the column count; the empty last name is the delete column.
			super(rows, "ativo", "aprovado", "urgente", "cliente", "acao", "qtd", "");
		}
		public Object getValueAt(int row, int column) {
			Linha l = getRow(row);
			// Column 6 always reads null; the delete cell draws its own button.
			return new Object[] { l.ativo, l.aprovado, l.urgente, l.cliente, l.acao, l.qtd, null }[column];
		}
		public Class<?> getColumnClass(int column) {
			// Only column 2 reports Boolean; the other columns rely on the configured renderers
			// and editors.
			return column == 2 ? Boolean.class : Object.class;
		}
		public boolean isCellEditable(int row, int column) {
			// Every column but the bean column 3 is editable, button and delete columns included.
			return column != 3;
		}
		public void setValueAt(Object value, int row, int column) {
			Linha l = getRow(row);
			switch (column) {
			case 0: l.ativo = (String) value; break;
			case 1: l.aprovado = (Integer) value; break;
			case 2: l.urgente = (Boolean) value; break;
			case 4: l.acao = (String) value; break;
			// Keeps the Quantity and replaces only its value with the Double from the editor.
			case 5: l.qtd = l.qtd.withValue((Double) value); break;
			// Columns 3 and 6 ignore writes.
			default:
			}
		}
	}

	private static Component rendered(DefaultTable table, int row, int column) throws Exception {
		// Returns the component that the cell's renderer prepares, as the table would paint it.
		return edt(() -> table.prepareRenderer(table.getCellRenderer(row, column), row, column));
	}

	private static void clickEditor(DefaultTable table, int row, int column) throws Exception {
		// Starting the edit and clicking run in one event-thread task, so the editor component,
		// which must be an AbstractButton, is still installed when clicked.
		run(() -> {
			table.editCellAt(row, column);
			((AbstractButton) table.getEditorComponent()).doClick();
		});
	}

	@Test
	public void cellsShowTheirValueAndEditsReachTheRow() throws Exception {
		List<Linha> linhas = new ArrayList<>(Arrays.asList(new Linha(new Cliente(12, "Ana")),
				new Linha(new Cliente(13, "Bia"))));
		SelectionInList<Linha> selection = new SelectionInList<>(linhas);
		StateMachine state = new StateMachine();
		DefaultTable table = edt(() -> {
			DefaultTable t = new DefaultTable(new LinhaTableModel(selection), selection);
			// Column 0 maps "S" to checked and back, so one click turns "N" into "S".
			TableUtil.configureColumnEditor(t, 0, new CheckSelectedEditor());
			TableUtil.configureColumnRenderer(t, 0, new AbstractCheckBoxCellRenderer() {
				protected boolean getBooleanValue(Object value) { return "S".equals(value); }
			});
			// Column 1 maps checked to 1 and unchecked to 0; the click turns 0 into 1.
			TableUtil.configureColumnEditor(t, 1, new AbstractCheckBoxCellEditor() {
				protected Object booleanToObject(boolean bool) { return bool ? 1 : 0; }
				protected boolean objectToBoolean(Object obj) { return Integer.valueOf(1).equals(obj); }
			});
			TableUtil.configureColumnEditor(t, 2, new CheckBoxTableEditor());
			TableUtil.configureColumnRenderer(t, 3, new BeanTableCellRenderer("codigo", "nome"));
			// The constructor alone installs the button cells on column 4, with no TableUtil call.
			new ButtonTableRenderer(t, 4);
			// The same instance is both renderer and editor of the delete column; after a delete,
			// the state machine is expected to be in EDIT.
			DeleteTableCellRenderer<Linha> delete = new DeleteTableCellRenderer<>(selection, state);
			TableUtil.configureColumnRenderer(t, 6, delete);
			TableUtil.configureColumnEditor(t, 6, delete);
			return t;
		});
		Linha first = linhas.get(0);
		frame = Gui.show(table);

		clickEditor(table, 0, 0);
		clickEditor(table, 0, 1);
		clickEditor(table, 0, 2);
		assertEquals("S", first.ativo);
		assertEquals(Integer.valueOf(1), first.aprovado);
		assertEquals(true, first.urgente);
		assertTrue(((JCheckBox) rendered(table, 0, 0)).isSelected());

		// The bean renderer joins codigo and nome as "12 - Ana".
		assertEquals("12 - Ana", ((JLabel) rendered(table, 0, 3)).getText());
		assertEquals("Abrir", ((AbstractButton) rendered(table, 0, 4)).getText());
		clickEditor(table, 0, 4);
		// Clicking the button cell ends the edit and leaves the row's text unchanged.
		assertFalse(table.isEditing());
		assertEquals("Abrir", first.acao);

		assertEquals("2,500", ((JLabel) rendered(table, 0, 5)).getText());
		run(() -> table.editCellAt(0, 5));
		JFormattedTextField quantity = (JFormattedTextField) table.getEditorComponent();
		run(quantity::selectAll);
		// "3,25" with a decimal comma is stored as 3.25 and shown as "3,250".
		type(quantity, "3,25");
		run(() -> table.getCellEditor().stopCellEditing());
		assertEquals("3,250", ((JLabel) rendered(table, 0, 5)).getText());

		// Row 1 is selected before its delete cell is clicked; only the first row remains
		// afterwards.
		run(() -> table.changeSelection(1, 0, false, false));
		clickEditor(table, 1, 6);
		assertEquals(Arrays.asList(first), linhas);
		assertSame(State.EDIT, state.getCurrentState());
		assertFalse(table.isEditing());
	}

	@Test
	public void aDeleteTheListenerRefusesKeepsTheRow() throws Exception {
		List<Linha> linhas = new ArrayList<>(Arrays.asList(new Linha(null), new Linha(null)));
		SelectionInList<Linha> selection = new SelectionInList<>(linhas);
		List<Linha> told = new ArrayList<>();
		DefaultTable table = edt(() -> {
			DefaultTable t = new DefaultTable(new LinhaTableModel(selection), selection);
			DeleteTableCellRenderer<Linha> delete = new DeleteTableCellRenderer<>(selection);
			delete.setListener(new DeleteTableCellRendererListener<Linha>() {
				// The listener allows only the first row to be deleted and records each row it is
				// told about.
				public boolean isDelecaoValida(Linha item) { return item == linhas.get(0); }
				public void actionDelete(Linha item) { told.add(item); }
			});
			TableUtil.configureColumnRenderer(t, 6, delete);
			TableUtil.configureColumnEditor(t, 6, delete);
			return t;
		});
		Linha first = linhas.get(0), second = linhas.get(1);
		run(() -> table.changeSelection(1, 0, false, false));
		clickEditor(table, 1, 6);
		// The refused delete keeps both rows and still ends the edit.
		assertEquals(2, linhas.size());
		assertFalse(table.isEditing());
		run(() -> table.changeSelection(0, 0, false, false));
		clickEditor(table, 0, 6);
		assertEquals(Arrays.asList(second), linhas);
		// The accepted delete removes the first row and reports it to actionDelete, once.
		assertEquals(Arrays.asList(first), told);
	}

	@Test
	public void aBooleanInAButtonCellTurnsTheButtonOff() throws Exception {
		List<Linha> linhas = new ArrayList<>(Arrays.asList(new Linha(null)));
		SelectionInList<Linha> selection = new SelectionInList<>(linhas);
		DefaultTable table = edt(() -> {
			DefaultTable t = new DefaultTable(new LinhaTableModel(selection) {
				public Object getValueAt(int row, int column) {
					// Only column 4 is overridden, with Boolean.FALSE, which should render a
					// disabled button.
					return column == 4 ? Boolean.FALSE : super.getValueAt(row, column);
				}
			}, selection);
			new ButtonTableRenderer(t, 4);
			return t;
		});
		assertFalse(rendered(table, 0, 4).isEnabled());
	}

	@Test
	public void aClickOnAButtonCellHoldingABooleanKeepsTheBoolean() throws Exception {
		DefaultTable table = edt(() -> {
			// A one-cell DefaultTableModel holding TRUE, with the button cells on column 0.
			DefaultTable t = new DefaultTable(new DefaultTableModel(new Object[][] { { Boolean.TRUE } }, new Object[] { "acao" }));
			new ButtonTableRenderer(t, 0);
			return t;
		});
		clickEditor(table, 0, 0);
		// Clicking the button cell leaves the Boolean in the model.
		assertEquals(Boolean.TRUE, edt(() -> table.getValueAt(0, 0)));
	}
}
