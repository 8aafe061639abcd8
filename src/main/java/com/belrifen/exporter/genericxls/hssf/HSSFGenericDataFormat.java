/*
 * Holds a data format string together with the index the workbook assigned to it. Styles apply the
 * format by that index, while callers can still read the format text.
 */
package com.belrifen.exporter.genericxls.hssf;

import com.belrifen.exporter.genericxls.GenericDataFormat;

class HSSFGenericDataFormat implements GenericDataFormat {

    private final short index;
    private final String format;

    public HSSFGenericDataFormat(short index, String format) {
        this.index = index;
        this.format = format;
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
