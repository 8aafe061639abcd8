/*
 * Lets a table row sorter show only the rows whose domain object passes a predicate, by looking
 * each row index up in the adapter and testing the object found there.
 */
package com.belrifen.ui.components.table.autofilter;

import com.jgoodies.binding.adapter.AbstractTableAdapter;

import java.util.function.Predicate;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;

public class PredicateFilter<T> extends RowFilter<TableModel, Integer> {

    private Predicate<T> predicate;
    private AbstractTableAdapter<T> tableModelAdapter;

    public PredicateFilter(Predicate<T> predicate, AbstractTableAdapter<T> tableModelAdapter) {
        this.predicate = predicate;
        this.tableModelAdapter = tableModelAdapter;
    }

    @Override
    public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
        // For a table row sorter the entry identifier is the model row index, so the lookup goes
        // through the adapter's own row order.
        T value = tableModelAdapter.getRow(entry.getIdentifier());
        return predicate.test(value);
    }
}
