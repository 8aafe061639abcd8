package com.belrifen.ui.components.formatter;

import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.InternationalFormatter;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * InternationalFormatter für Datum mit parsen von leeren Strings
 */
public class EmptyLocalDateFormatter extends InternationalFormatter {

    private DateTimeFormatter formatter;

    private String pattern;

    /**
     * Patterns sind siehe: {@link org.joda.time.format.DateTimeFormat#forStyle(String)}
     *
     * @param pattern Das Pattern das für den Formatter zum einsatz kommt
     */
    public EmptyLocalDateFormatter(String pattern) {
        super();
        // Insert mode: typed characters are inserted instead of replacing existing ones.
        setOverwriteMode(false);
        // The style string, e.g. "S-" for a short date, selects a locale-dependent format; parsing
        // and printing run in UTC.
        this.formatter = DateTimeFormat.forStyle(pattern).withZone(DateTimeZone.UTC);
        // Pattern text for the same style and the default locale; cursor positions are mapped to
        // fields through it.
        this.pattern = DateTimeFormat.patternForStyle(pattern, Locale.getDefault());
    }

    @Override
    public Object stringToValue(String s) throws ParseException {
        try {
            return (StringUtils.isBlank(s) ? null : formatter.parseDateTime(s).toLocalDate());

        } catch (IllegalArgumentException ex) {
            // Joda reports bad text with IllegalArgumentException; rethrowing as ParseException
            // lets the text field treat it as an invalid edit.
            throw new ParseException(ex.getMessage(), 1);
        }
    }

    @Override
    public String valueToString(Object o) throws ParseException {
        // Null shows as empty text, which parses back to null.
        return (o == null ? "" : formatter.print((ReadablePartial) o));

    }

    @Override
    public Class<?> getValueClass() {
        return LocalDate.class;
    }

    @Override
    protected Action[] getActions() {
        // The names "increment" and "decrement" are the keys the formatted text field's key
        // bindings look up.
        return new Action[]{
                new IncrementAction("increment", 1),
                new IncrementAction("decrement", -1)};
    }

    /**
     * Erhöht bzw. verringert das Feld unter dem Cursor.
     */
    private class IncrementAction extends AbstractAction {

        private int direction;

        IncrementAction(String name, int direction) {

            super(name);
            this.direction = direction;
        }

        public void actionPerformed(ActionEvent e) {

            // Only update the value if we're editing and editable
            if (EmptyLocalDateFormatter.this.getFormattedTextField().isEditable()) {
                boolean setValue = true;
                // Determine where the cursor is 
                int position = EmptyLocalDateFormatter.this.getFormattedTextField().getSelectionStart();
                // With invalid edits allowed the text can differ from the value; committing first
                // makes the step apply to what is shown. A failed commit changes nothing.
                if (EmptyLocalDateFormatter.this.getAllowsInvalid()) {
                    try {
                        // allowsInvalid, force the edit value to be committed 
                        EmptyLocalDateFormatter.this.getFormattedTextField().commitEdit();
                        // and then make it the current value 
                        EmptyLocalDateFormatter.this.getFormattedTextField().setValue(EmptyLocalDateFormatter.this.getFormattedTextField().getValue());
                    } catch (Exception ex) {
                        // Be safe, only update the date if the date is valid
                        setValue = false;
                    }
                }
                String s = EmptyLocalDateFormatter.this.getFormattedTextField().getText();
                if (setValue && position != -1 && s != null && !"".equals(s)) {
                    // A caret after the last character counts as on it, e.g. text length 10, caret
                    // 10 becomes 9.
                    if (position >= s.length()) {
                        position = s.length() - 1;
                    }
                    // Locate days, month, year, hour, min, seconds 
                    // Use the current value, and adjust the particular field 
                    // based on where the cursor is 

                    LocalDate currentDate = (LocalDate) EmptyLocalDateFormatter.this.getFormattedTextField().getValue();
                    LocalDate newDate = increment(currentDate, position, direction);
                    // An unchanged date, e.g. with the cursor on a separator, skips setValue and
                    // keeps the current selection.
                    if (!newDate.isEqual(currentDate)) {
                        EmptyLocalDateFormatter.this.getFormattedTextField().setValue(newDate);
                        // The new date is analysed again because field widths can change, e.g. a
                        // month name of another length.
                        select(newDate, position);
                    }
                }
            }
        }

        /**
         * Falls back to PatternDateFormatAnalyzer when SimpleDateFormat rejects the pattern.
         */
        private DateFormatAnalyzer createAnalyzer(LocalDate data) {
            try {
                return new AccurateDateFormatAnalyzer(pattern, data);
            } catch (IllegalArgumentException ex) {
                return new PatternDateFormatAnalyzer(pattern);
            }
        }

        /**
         *  Increments the date appropriately.
         *
         * @param date      The instance of date
         * @param position  The current pointer.
         * @param increment The amount of increment (1 or -1)
         */
        private LocalDate increment(LocalDate date, int position, int increment) {

            DateFormatAnalyzer analyzer = createAnalyzer(date);
            DateTimeFieldType fieldType = analyzer.getFieldTypeAt(position);
            if (fieldType != null) {
                // addToCopy carries into larger fields, e.g. 31.01 plus one day gives 01.02, and
                // 31.12 plus one day moves to the next year.
                return date.property(fieldType).addToCopy(increment);

            } else {
                return date;
            }
        }

        /**
         * Selects the portion of the string that was incremented.
         *
         * @param date     The instance of date after increment/decrement.
         * @param position The position of current cursor
         */
        private void select(LocalDate date, int position) {

            DateFormatAnalyzer analyzer = createAnalyzer(date);
            Range range = analyzer.getFieldRange(position);
            if (range != null) {
                EmptyLocalDateFormatter.this.getFormattedTextField().select(range.getStartIndex(), range.getEndIndex());
            }
        }

    }
}
