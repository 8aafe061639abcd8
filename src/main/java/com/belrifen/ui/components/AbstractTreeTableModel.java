/*
 * Builds on DefaultTreeModel for tree tables whose cells are read-only by default. setValueAt
 * ignores the value and isCellEditable returns false for every cell, so a subclass must override
 * both to allow editing.
 */
package com.belrifen.ui.components;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public abstract class AbstractTreeTableModel extends DefaultTreeModel implements TreeTableModel {

    public AbstractTreeTableModel(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }

    public AbstractTreeTableModel(TreeNode root) {
        super(root);
    }

    public void setValueAt(Object node, Object value, int column) {
    }

    public boolean isCellEditable(Object node, int columnIndex) {
        return false;
    }
}
