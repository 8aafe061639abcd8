/*
 * Fluent contract for defining table columns through configurers that fill in a ColumnView; each
 * method returns the builder for chaining.
 */
package com.belrifen.ui.components.table;

import java.util.function.Consumer;

public interface ColumnBuilder<T> {
    public ColumnBuilder<T> addColumn(Consumer<ColumnView<T>> configurer, int position);

    public ColumnBuilder<T> addColumn(Consumer<ColumnView<T>> configurer);

    public ColumnBuilder<T> removeAllColumns();
}
