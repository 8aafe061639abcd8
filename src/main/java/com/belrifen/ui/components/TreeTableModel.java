/*
 * Tree model that also describes table columns, so each tree node can supply and accept values per
 * column.
 */
package com.belrifen.ui.components;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {
    public Object getValueAt(Object node, int columnIndex);
    
    public void setValueAt(Object value, Object node, int columnIndex);
    
    public int getColumnCount();
    
    public boolean isCellEditable(Object node, int columnIndex);

    public String getColumnName(int columnIndex);
}
