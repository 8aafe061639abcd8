/*
 * Maps a caret index in a formatted date to the date field under it. It formats a sample date once
 * with SimpleDateFormat and reads the field attributes that formatToCharacterIterator attaches to
 * each character. Both lookups share that one iterator and each call moves its index.
 */
package com.belrifen.ui.components.formatter;

import java.text.AttributedCharacterIterator;
import java.text.AttributedCharacterIterator.Attribute;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTimeFieldType;
import org.joda.time.LocalDate;

public class AccurateDateFormatAnalyzer implements DateFormatAnalyzer {

    private AttributedCharacterIterator iterator;

    /**
     * An invalid pattern makes SimpleDateFormat throw IllegalArgumentException. The date is taken
     * at the start of its day in the default zone to get a java.util.Date.
     */
    public AccurateDateFormatAnalyzer(String pattern, LocalDate data) {
        DateFormat format = new SimpleDateFormat(pattern);
        iterator = format.formatToCharacterIterator(data.toDateTimeAtStartOfDay().toDate());
    }

    public DateTimeFieldType getFieldTypeAt(int pos) {
        DateTimeFieldType result = null;
        // Positionen ab dem Textende haben kein Feld
        if (pos < iterator.getEndIndex()) {
            iterator.setIndex(pos);
            Map<Attribute, Object> attributes = iterator.getAttributes();
            // Only day of month, month, year, day of year and day of week are mapped. A character
            // with no attribute, such as a separator, or with another field such as an hour,
            // yields null.
            for (AttributedCharacterIterator.Attribute key : attributes.keySet()) {
                if (key.equals(DateFormat.Field.DAY_OF_MONTH)) {
                    return DateTimeFieldType.dayOfMonth();
                } else if (key.equals(DateFormat.Field.MONTH)) {
                    return DateTimeFieldType.monthOfYear();
                } else if (key.equals(DateFormat.Field.YEAR)) {
                    return DateTimeFieldType.year();
                } else if (key.equals(DateFormat.Field.DAY_OF_YEAR)) {
                    return DateTimeFieldType.dayOfYear();
                } else if (key.equals(DateFormat.Field.DAY_OF_WEEK)) {
                    return DateTimeFieldType.dayOfWeek();
                }
            }

        }
        return result;
    }

    public Range getFieldRange(int pos) {
        Range result = null;
        // Positionen ab dem Textende haben kein Feld
        if (pos < iterator.getEndIndex()) {
            iterator.setIndex(pos);
            Map<Attribute, Object> attributes = iterator.getAttributes();

            if (!attributes.isEmpty()) {
                Set<Attribute> attributeKeys = iterator.getAttributes().keySet();
                // The run is the stretch of characters sharing these attributes, with the end
                // exclusive. Example: "dd.MM.yyyy" for 18.12.2024, position 4 lies in "12" and
                // gives Range(3, 5).
                result = new Range(iterator.getRunStart(attributeKeys), iterator.getRunLimit(attributeKeys));
            }
        }
        return result;
    }
}
