/*
 * A JTable that picks its renderer and editor from each cell's value instead of only from the
 * column, with formatted ones for quantities, doubles, dates, times and navigable items. It can
 * also take its row selection from a JGoodies SelectionInList. Enter is unbound from the table's
 * own key map, so an action added through addSelectionAction can answer double-clicks and Enter
 * without the selection jumping to the next row. Auto-resize is off, so columns keep the widths
 * they are given.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.adapter.SingleListSelectionAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.belrifen.Action;
import com.belrifen.ui.components.binding.SelectionIndexHolder;
import com.belrifen.ui.components.formatter.Quantity;
import com.belrifen.ui.components.table.NavigableCellEditor;
import com.belrifen.ui.components.table.NavigableItem;
import com.belrifen.ui.editors.FormattedTextFieldCellEditor;
import com.belrifen.ui.renderers.DateTimeFormatterTableCellRenderer;
import com.belrifen.ui.renderers.FormattedTableCellRenderer;
import com.belrifen.ui.renderers.QuantityTableCellEditor;
import com.belrifen.ui.renderers.QuantityTableCellRenderer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

public class DefaultTable extends JTable {

    public DefaultTable(final TableModel model) {
        this(model, null);
    }

    /**
     * When a selection is given, its index holder is replaced by one bound to this table before
     * setSelectionInList runs. That order matters because setSelectionInList casts the holder to
     * SelectionIndexHolder and builds the selection model from it. With a null selection the table
     * keeps JTable's default selection model.
     */
    public DefaultTable(final TableModel model, final SelectionInList<?> selection) {
        super(model);
        overrideDefaults();
        if (selection != null) {
            selection.setSelectionIndexHolder(new SelectionIndexHolder(this));
            this.setSelectionInList(selection);
        }
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        setDefaultRenderer(Quantity.class, new QuantityTableCellRenderer());
        // Quantity cells are edited through a DecimalField set up with grouping, two decimals and
        // Double.class. Double cells below use the same pattern for both display and editing.
        setDefaultEditor(Quantity.class, new QuantityTableCellEditor(
                new DecimalField(new DecimalFormat("#,###,##0.00"), null, true, Double.class)));
        setDefaultRenderer(Double.class, new FormattedTableCellRenderer(new DecimalFormat("#,###,##0.00")));
        setDefaultEditor(Double.class, new FormattedTextFieldCellEditor(
                new DecimalField(new DecimalFormat("#,###,##0.00"), null, true, Double.class)));

        // Centraliza o conteúdo
        DefaultTableCellRenderer centerAlignment = new DefaultTableCellRenderer();
        // The same renderer instance is the base for both the LocalDate and LocalTime renderers.
        // Dates use the locale's short style and times a 24-hour clock with seconds.
        centerAlignment.setHorizontalAlignment(JLabel.CENTER);
        setDefaultRenderer(LocalDate.class, new DateTimeFormatterTableCellRenderer(centerAlignment,
                DateTimeFormat.shortDate()));
        setDefaultRenderer(LocalTime.class, new DateTimeFormatterTableCellRenderer(centerAlignment,
                DateTimeFormat.forPattern("HH:mm:ss")));
        // Two separate NavigableCellEditor instances serve as renderer and editor for
        // NavigableItem values.
        setDefaultRenderer(NavigableItem.class, new NavigableCellEditor());
        setDefaultEditor(NavigableItem.class, new NavigableCellEditor());
        
    }

    private void overrideDefaults() {
        InputMap inputMap = this.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Mapping Enter to "none" in the ancestor map hides JTable's default Enter binding, which
        // would otherwise move the selection to the next row.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");

    }

    private void setSelectionInList(final SelectionInList<?> selection) {
        this.setSelectionModel(new SingleListSelectionAdapter(((SelectionIndexHolder) selection
                .getSelectionIndexHolder()).getViewIndexHodler()));
    }

    /**
     * Each call adds another mouse and key listener pair, so calling it twice runs the action
     * twice per double-click or Enter. The action receives the component that got the event.
     */
    public void addSelectionAction(final Action action) {
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(final MouseEvent e) {
                // Any click count above one triggers the action, whatever the mouse button.
                if (e.getClickCount() > 1) {
                    action.perform(e.getComponent());
                }
            }
        });

        this.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(final KeyEvent e) {

            }

            @Override
            public void keyReleased(final KeyEvent e) {

            }

            @Override
            public void keyPressed(final KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    action.perform(e.getComponent());
                }
            }
        });
    }

    @Override
    public TableCellRenderer getCellRenderer(final int row, final int column) {
        TableCellRenderer renderer = null;
        // The column's own renderer wins. Otherwise a null value uses the default for the column
        // class, any NavigableItem value uses the NavigableItem renderer, and any other value uses
        // the default for its runtime class. For example, a Double in a column declared as Object
        // is drawn by the two-decimal renderer registered in the constructor.
        TableColumn tableColumn = getColumnModel().getColumn(column);

        renderer = tableColumn.getCellRenderer();
        if (renderer == null) {

            Object value = getValueAt(row, column);
            if (value == null) {
                renderer = getDefaultRenderer(getColumnClass(column));
            } else {
                if (value instanceof NavigableItem) {
                    renderer = getDefaultRenderer(NavigableItem.class);
                } else {
                    renderer = getDefaultRenderer(value.getClass());
                }

            }
        }

        return renderer;
    }

    @Override
    public TableCellEditor getCellEditor(final int row, final int column) {
        TableCellEditor editor = null;
        // This follows the same lookup order as getCellRenderer, so a cell is edited with the
        // editor matching the way it was drawn.
        TableColumn tableColumn = getColumnModel().getColumn(column);

        editor = tableColumn.getCellEditor();
        if (editor == null) {

            Object value = getValueAt(row, column);
            if (value == null) {
                editor = getDefaultEditor(getColumnClass(column));
            } else {
                if (value instanceof NavigableItem) {
                    editor = getDefaultEditor(NavigableItem.class);
                } else {
                    editor = getDefaultEditor(value.getClass());
                }
            }
        }

        return editor;
    }
}
