/*
 * Table model that shows a list of records through a LookupView, which supplies the column count,
 * names and each cell's value from a row object. For a GroupedView the last column is typed
 * GroupedItem and is editable where it holds a value; editing it lets the GroupedItem change the
 * data list and then refreshes the whole table.
 */
package com.belrifen.lookup;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class MultiSelectionTableModel extends AbstractTableModel {

    private LookupView view;
    private List<?> data = new ArrayList<>();

    public MultiSelectionTableModel(final LookupView view) {
        super();
        this.view = view;
    }

    @Override
    public int getColumnCount() {
        return view.getColumnCount();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        return view.getValue(getRow(rowIndex), columnIndex);
    }

    @Override
    public String getColumnName(final int column) {
        return view.getColumnName(column);
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        if (view instanceof GroupedView)
            if (getValueAt(rowIndex, columnIndex) != null)
                return view.getColumnCount() - 1 == columnIndex;
            else
                return false;
        else
            return false;
    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {

        GroupedItem groupedItem = (GroupedItem) aValue;
        // The value is cast to GroupedItem, which only the editable last column supplies; the
        // whole table is refreshed because the full row list is handed to changeData.
        groupedItem.changeData(data, rowIndex);

        fireTableDataChanged();
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        if (view instanceof GroupedView)
            return view.getColumnCount() - 1 == columnIndex ? GroupedItem.class : Object.class;
        else
            return super.getColumnClass(columnIndex);
    }

    public void setData(final List<?> data) {
        // The list is held as given, not copied.
        this.data = data;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    public Object getRow(final int rowIndex) {
        return data.get(rowIndex);
    }

}
