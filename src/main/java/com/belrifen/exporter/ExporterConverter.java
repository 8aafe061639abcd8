/*
 * Pairs a test for whether an object is handled with its conversion into a cell value.
 */
package com.belrifen.exporter;

public interface ExporterConverter<T> {

    boolean canConverter(Object obj);

    Object convert(T obj);
}
