/*
 * Formats Joda LocalDate values as text in the locale's medium date style.
 */
package com.belrifen.exporter;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LocalDateConverter implements ExporterConverter<LocalDate> {

    @Override
    public boolean canConverter(Object obj) {
        return obj instanceof LocalDate;
    }

    @Override
    public Object convert(LocalDate t) {
        return DateTimeFormat.mediumDate().print(t);
    }
}
