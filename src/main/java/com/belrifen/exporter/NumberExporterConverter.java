/*
 * Turns any Number into a Double for export.
 */
package com.belrifen.exporter;

public class NumberExporterConverter implements ExporterConverter<Number> {

    @Override
    public boolean canConverter(Object obj) {
        if (isANumber(obj)) {
            return true;
        }
        return false;
    }

    @Override
    public Object convert(Number object) {
        if (object == null) {
            return null;
        }

        // Goes through toString, so an Integer 7 becomes 7.0.
        return Double.valueOf(object.toString());

    }

    private boolean isANumber(Object object) {
        return object instanceof Number;
    }
}
