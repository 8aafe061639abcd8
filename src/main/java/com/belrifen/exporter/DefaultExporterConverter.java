/*
 * Fallback converter that accepts any object and renders null as an empty string and anything else
 * by toString.
 */
package com.belrifen.exporter;

public class DefaultExporterConverter implements ExporterConverter<Object> {

    @Override
    public boolean canConverter(Object obj) {
        return true;
    }

    @Override
    public Object convert(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
