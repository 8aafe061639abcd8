/*
 * Fallback settings that a lookup view overrides as needed: empty column names, a size of 500 by
 * 300, no filtering, zero column widths, no renderers, no adding of records, and every element
 * selectable.
 */
package com.belrifen.lookup;

import javax.swing.table.TableCellRenderer;

public abstract class AbstractLookupView implements LookupView {
    @Override
    public String getColumnName(int index) {
        return "";
    }

    @Override
    public int getHeight() {
        return 300;
    }

    @Override
    public int getWidth() {
        return 500;
    }

    @Override
    public boolean isFilterRequired() {
        return false;
    }

    @Override
    public int getColumnWidth(int column) {
        return 0;
    }

    @Override
    public TableCellRenderer getColumnRenderer(int column) {
        return null;
    }

    @Override
    public boolean canAddNewRecords() {
        return false;
    }

    @Override
    public Object getNewRecordIdentifier() {
        return null;
    }

    @Override
    public boolean canBeSelected(Object element) {
        return true;
    }
}
