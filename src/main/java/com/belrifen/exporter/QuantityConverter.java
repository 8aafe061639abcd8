/*
 * Exports a Quantity as a double, rounded to its presentation digits with its formatter's rounding
 * mode.
 */
package com.belrifen.exporter;

import com.belrifen.ui.components.formatter.Quantity;

import java.math.BigDecimal;

public class QuantityConverter implements ExporterConverter<Quantity>{

    @Override
    public boolean canConverter(Object obj) {
        if(obj instanceof Quantity){
            return true;
        }
        return false;
    }

    @Override
    public Object convert(Quantity obj) {
        // A null never arrives here through ExporterConverterManager, which sends null to the
        // default converter.
        return new BigDecimal(obj.getValue()).setScale(obj.getDigitPresentation(), obj.getFormatter().getRoundingMode()).doubleValue();
    }

}
