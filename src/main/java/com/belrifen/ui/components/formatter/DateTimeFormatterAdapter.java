/*
 * Lets a Joda DateTimeFormatter serve where a java.text.Format is required.
 */
package com.belrifen.ui.components.formatter;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import org.joda.time.ReadableInstant;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormatter;

/**
 * Klasse die DateTimeFormatter auf Format adaptiert
 */
public class DateTimeFormatterAdapter extends Format {

    private DateTimeFormatter formatter;

    public DateTimeFormatterAdapter(DateTimeFormatter fmt) {
        this.formatter = fmt;
    }

    @Override
    public StringBuffer format(Object o, StringBuffer stringBuffer, FieldPosition pos) {
        // Objects that are neither instants nor partials leave the buffer unchanged, and the
        // FieldPosition is never filled in.
        if (o instanceof ReadableInstant)
            return stringBuffer.append(formatter.print((ReadableInstant) o));
        if (o instanceof ReadablePartial)
            return stringBuffer.append(formatter.print((ReadablePartial) o));

        return stringBuffer;
    }

    @Override
    public Object parseObject(String s, ParsePosition pos) {
        // Everything from the parse index to the end of the text must be the date, because the
        // index is then set to the text's length. Bad text throws IllegalArgumentException instead
        // of setting an error index.
        Object result = formatter.parseDateTime(s.substring(pos.getIndex()));
        pos.setIndex(s.length());
        return result;
    }
}
