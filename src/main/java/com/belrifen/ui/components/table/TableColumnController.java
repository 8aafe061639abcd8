/*
 * Keeps an ordered list of column definitions that a table adapter delegates to: count, names,
 * cell values, editability and writes all look up the ColumnView at the given model column index.
 * Each change to the list fires a structure change on the adapter so the table rebuilds its
 * columns.
 */
package com.belrifen.ui.components.table;

import com.jgoodies.binding.adapter.AbstractTableAdapter;

import java.util.LinkedList;
import java.util.Optional;
import java.util.function.Consumer;

public class TableColumnController<T> implements ColumnBuilder<T> {

	private AbstractTableAdapter<T> tableAdapter;
	private LinkedList<ColumnView<T>> columns = new LinkedList<>();

	public TableColumnController(AbstractTableAdapter<T> tableAdapter) {
		this.tableAdapter = tableAdapter;
	}

	@Override
	public TableColumnController<T> addColumn(Consumer<ColumnView<T>> consumer, int index) {
		// The consumer fills in the new column before it is added, so the structure event sees a
		// complete definition.
		ColumnView<T> columnView = new ColumnView<>();

		consumer.accept(columnView);

		int size = columns.size();

		// Indexes past the end are clamped to an append, e.g. with 3 columns an index of 7 inserts
		// at 3; a negative index makes LinkedList throw.
		columns.add(size <= index ? size : index, columnView);

		tableAdapter.fireTableStructureChanged();

		return this;
	}

	@Override
	public TableColumnController<T> addColumn(Consumer<ColumnView<T>> consumer) {
		ColumnView<T> columnView = new ColumnView<>();

		consumer.accept(columnView);

		columns.add(columnView);

		tableAdapter.fireTableStructureChanged();

		return this;
	}

	@Override
	public TableColumnController<T> removeAllColumns() {
		columns.clear();
		tableAdapter.fireTableStructureChanged();
		return this;
	}

	public Object getValue(T bean, int columnIndex) {
		// An index outside 0 to size - 1 throws IndexOutOfBoundsException from the list.
		return columns.get(columnIndex).extractValue().apply(bean);
	}

	public String getColumnName(int columnIndex) {
		return columns.get(columnIndex).getColumnName();
	}

	public boolean isColumnEditable(T bean, int columnIndex) {
		return columns.get(columnIndex).editableWhen().test(bean);
	}

	public void setValue(int columnIndex, T bean, Object value) {
		// A column without an update function ignores the write.
		Optional.ofNullable(columns.get(columnIndex).updateValue()).ifPresent(consumer -> consumer.accept(bean, value));
	}

	public int getColumnIdentifier(int columnIndex) {
		return columns.get(columnIndex).getColumnIdentifier();
	}

	public int getColumnCount() {
		return columns.size();
	}

}
