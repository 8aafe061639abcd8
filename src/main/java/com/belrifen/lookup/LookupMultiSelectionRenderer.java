/*
 * Turns a selected value into field text and into a list entry.
 */
package com.belrifen.lookup;

public interface LookupMultiSelectionRenderer<T> {

    String renderField(T value);

    Object renderList(T value);

}
