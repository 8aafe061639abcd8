/*
 * A number format, known by its index in the workbook and its pattern string.
 */
package com.belrifen.exporter.genericxls;

public interface GenericDataFormat {
    short getIndex();
    String getFormat();
}
