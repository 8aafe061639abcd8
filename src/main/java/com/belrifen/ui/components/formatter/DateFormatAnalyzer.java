package com.belrifen.ui.components.formatter;

import org.joda.time.DateTimeFieldType;

/**
 * Kann Felder anhand der angegebenen Position bestimmen.
 */
public interface DateFormatAnalyzer {
    /**
     * Null when the position holds no supported field.
     */
    DateTimeFieldType getFieldTypeAt(int pos);

    /**
     * Range of the field at pos, or null.
     */
    Range getFieldRange(int pos);
}
