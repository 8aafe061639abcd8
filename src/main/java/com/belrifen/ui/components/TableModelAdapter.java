/*
 * Presents a TreeTableModel as a flat table whose rows are the rows the JTree currently shows, so
 * table row n is the node drawn at tree row n. The row count comes from the tree. Cell values,
 * edits and editability go to the tree-table model together with that row's node. Expanding or
 * collapsing the tree changes which nodes are visible, so the table is told right away that all
 * its data changed. Changes inside the model trigger the same refresh, but deferred to a later
 * event-queue pass.
 */
package com.belrifen.ui.components;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

public class TableModelAdapter extends AbstractTableModel {
    private TreeTableModel adaptedModel;
    private JTree treeComponent;

    public TableModelAdapter(TreeTableModel model, final JTree tree) {
        adaptedModel = model;
        treeComponent = tree;

        // Expansion shifts the row-to-node mapping for every row below the expanded node, so the
        // whole table is refreshed instead of a row range.
        this.treeComponent.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent event) {
                fireTableDataChanged();
            }

            public void treeCollapsed(TreeExpansionEvent event) {
                fireTableDataChanged();
            }
        });

        // Install a TreeModelListener that can update the table when
        // tree changes.
        adaptedModel.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                // The refresh is deferred, so the table re-reads its rows only after this model
                // event has finished dispatching, including to the tree's own listeners.
                delayedFireTableDataChanged();
            }

            public void treeNodesInserted(TreeModelEvent e) {
                delayedFireTableDataChanged();
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                delayedFireTableDataChanged();
            }

            public void treeStructureChanged(TreeModelEvent e) {
                delayedFireTableDataChanged();
            }
        });
    }

    // Wrappers, implementing TableModel interface.
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Column 0 reports TreeTableModel.class, so a renderer or editor registered for that class
        // can be chosen for the tree column. Other columns fall back to the AbstractTableModel
        // default.
        return (columnIndex == 0) ? TreeTableModel.class : super.getColumnClass(columnIndex);
    }

    public int getColumnCount() {
        return adaptedModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return adaptedModel.getColumnName(column);
    }

    /**
     * Only visible tree rows count. With a root holding two collapsed children, the table has 3
     * rows if the root is shown, and more once a child is expanded.
     */
    public int getRowCount() {
        return treeComponent.getRowCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return adaptedModel.getValueAt(nodeForRow(rowIndex), columnIndex);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The model takes the node first and the value second, which is the reverse of the
        // TableModel argument order.
        adaptedModel.setValueAt(nodeForRow(rowIndex), aValue, columnIndex);
        fireTableDataChanged();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Column 0 is editable whatever the model says. The other columns defer to the model for
        // the row's node.
        if (columnIndex == 0)
            return true;
        return adaptedModel.isCellEditable(nodeForRow(rowIndex), columnIndex);
    }

    // Helper methods.
    private Object nodeForRow(int rowIndex) {
        // rowIndex must lie between 0 and getRowCount() - 1, where getPathForRow yields a path.
        // The last component of that path is the node drawn in the row.
        TreePath path = treeComponent.getPathForRow(rowIndex);
        return path.getLastPathComponent();
    }

    protected void delayedFireTableDataChanged() {
        // Fires the change on a later pass of the event queue.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fireTableDataChanged();
            }
        });
    }

}
