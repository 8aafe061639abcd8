/*
 * Picks a converter for an export cell value from an ordered list, falling back to
 * DefaultExporterConverter when the value is null or nothing accepts it.
 */
package com.belrifen.exporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExporterConverterManager implements Serializable {

    List<ExporterConverter<?>> originalConverters = new ArrayList<>();

    public ExporterConverterManager() {
        originalConverters.add(new QuantityConverter());
        originalConverters.add(new NumberExporterConverter());
        originalConverters.add(new LocalDateConverter());
    }

    public ExporterConverter<?> getConverter(Object object) {

        ExporterConverter<?> converter = getFromAll(object);
        if (converter != null) {
            return converter;
        }

        // A new default instance each call.
        return new DefaultExporterConverter();
    }

    private ExporterConverter<?> getFromAll(Object object) {
        if (object == null) {
            return null;
        }

        return getFromOriginalConverters(object);
    }

    private ExporterConverter<?> getFromOriginalConverters(Object object) {
        // Searched from the end, so converters added later take precedence; among the built-ins,
        // LocalDateConverter is asked first, then the number converter, then the quantity
        // converter.
        for (int i = originalConverters.size() - 1; i >= 0; i--) {
            ExporterConverter<?> exporterConverter = originalConverters.get(i);
            if (exporterConverter.canConverter(object)) {
                return exporterConverter;
            }
        }
        return null;
    }

    public void addAdicionalExporter(ExporterConverter<?> exporterConverter) {
        // Appended last, so it is tried before every earlier converter.
        originalConverters.add(exporterConverter);
    }

}
