/*
 * A DecimalFormat that parses null or blank text to a null number instead of failing.
 */
package com.belrifen.ui.components.formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;

public class EmptyDecimalFormat extends DecimalFormat {

    /**
     * Patterns sind siehe {@link java.text.DecimalFormat#applyPattern(String)}
     */
    public EmptyDecimalFormat() {
        super();
    }

    public EmptyDecimalFormat(String pattern, DecimalFormatSymbols symbols) {
        super(pattern, symbols);
    }

    public EmptyDecimalFormat(String pattern) {
        super(pattern);
    }

    @Override
    public Number parse(String text, ParsePosition pos) {
        Number result;
        // Setting the index to 1, whatever it was before, keeps callers such as
        // NumberFormat.parse(String) from throwing ParseException, since they treat an unmoved
        // index of 0 as an error.
        if (text == null || "".equals(text.trim())) {
            // Index weitersetzen, damit leerer Text als erfolgreich geparst gilt
            pos.setIndex(1);
            result = null;
        } else {
            result = super.parse(text, pos);
        }
        return result;
    }


}
