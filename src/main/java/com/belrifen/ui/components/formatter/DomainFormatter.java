/*
 * Converts between a Domain option's value and its displayed meaning.
 */
package com.belrifen.ui.components.formatter;

import com.belrifen.domain.Domain;
import com.belrifen.domain.DomainOption;

import java.text.ParseException;

import javax.swing.text.DefaultFormatter;

/**
 * Formatter für Domain
 */
public class DomainFormatter extends DefaultFormatter {

    private Domain domain;

    public DomainFormatter(Domain d) {
        super();
        domain = d;
    }

    @Override
    public Object stringToValue(String string) throws ParseException {
        // A linear search by exact meaning text, where the first matching option wins. Unmatched
        // or null text returns null rather than throwing ParseException.
        for (int i = 0; i < domain.getOptionsCount(); i++) {
            DomainOption option = domain.getDomainOption(i);
            if (option.getMeaning().equals(string)) {
                return option.getValue();
            }
        }
        return null;

    }

    @Override
    public String valueToString(Object o) throws ParseException {
        // A null value gives null text; otherwise the option is looked up by the value object
        // itself.
        return (o == null ? null : domain.getDomainOption(o).getMeaning().toString());

    }
}
