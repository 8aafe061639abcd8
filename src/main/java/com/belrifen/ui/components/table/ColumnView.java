/*
 * Fluent description of one table column: a display name, a function that reads the cell value
 * from a row object, an optional updater, and a per-row predicate for editability. The setters
 * return the same instance for chaining. The protected accessors hand the stored functions to
 * subclasses and to code in the same package.
 */
package com.belrifen.ui.components.table;

import com.belrifen.antara.exceptions.I18nMessage;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang.Validate;

public class ColumnView<T> {
    /**
     * Identifier kept until identified is called with another value.
     */
    public final static int GENERIC_COLUMN = -1;
    private int columnIdentifier = GENERIC_COLUMN;
    private I18nMessage columnName;

    private Function<T, Object> extractValue;
    private BiConsumer<T, Object> updateValue;
    /**
     * By default a row is editable only while an updater is set. The lambda reads the field each
     * time it is called, so a later call to update still makes the column editable.
     */
    private Predicate<T> editableWhen = r -> updateValue != null;


    public ColumnView<T> name(final String columnNameKey) {
        return name(columnNameKey, Boolean.TRUE);
    }

    public ColumnView<T> plainName(final String columnNameKey) {
        return name(columnNameKey, Boolean.FALSE);
    }

    public ColumnView<T> name(final String columnName, final boolean i18n) {
        // When i18n is true the text goes through concatI18n; otherwise it goes through concat as
        // given.
        return i18n ? name(I18nMessage.create().concatI18n(columnName).end())
                : name(I18nMessage.create().concat(columnName).end());
    }

    public ColumnView<T> name(final I18nMessage columnName){
        this.columnName = columnName;
        return this;
    }


    public ColumnView<T> value(final Function<T, Object> extractValue) {
        this.extractValue = extractValue;
        return this;
    }

    public ColumnView<T> editableWhen(final Predicate<T> editableWhen) {
        // A null predicate is rejected with IllegalArgumentException here instead of failing later
        // during editing.
        Validate.notNull(editableWhen);
        this.editableWhen = editableWhen;
        return this;
    }

    public ColumnView<T> update(final BiConsumer<T, Object> updateValue) {
        this.updateValue = updateValue;
        return this;
    }

    protected Function<T, Object> extractValue() {
        return extractValue;
    }

    protected BiConsumer<T, Object> updateValue() {
        return updateValue;
    }

    protected Predicate<T> editableWhen()
    {
        return editableWhen;
    }

    /**
     * Return the column name.
     */
    public String getColumnName() {
        // Throws NullPointerException if no name was ever set.
        return columnName.getResult();
    }

    public ColumnView<T> identified(final int identifier) {
        columnIdentifier = identifier;
        return this;
    }

    public int getColumnIdentifier() {
        return columnIdentifier;
    }
}
