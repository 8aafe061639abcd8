/*
 * Immutable pair of a workbook data format index and the format string it was registered from.
 * SXSSFGenericWorkbook.createDataFormat creates it, and SXSSFGenericCellStyle.setDataFormat
 * consumes it.
 */
package com.belrifen.exporter.genericxls.sxssf;

import com.belrifen.exporter.genericxls.GenericDataFormat;

public class SXSSFGenericDataFormat implements GenericDataFormat {

    private final short index ;

    private final String format;

    public SXSSFGenericDataFormat(short index, String format) {
        this.index= index;
        this.format=format;
    }

    @Override
    public short getIndex() {
        return index;
    }

    @Override
    public String getFormat() {
        return format;
    }
}
