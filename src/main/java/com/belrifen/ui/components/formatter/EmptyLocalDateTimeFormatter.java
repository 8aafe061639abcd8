package com.belrifen.ui.components.formatter;

import com.jgoodies.common.base.Strings;

import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.InternationalFormatter;

import org.joda.time.LocalDateTime;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Formatter for LocalDateTime that maps blank text to null and null to empty text; the arrow
 * actions step the field under the cursor.
 */
public class EmptyLocalDateTimeFormatter extends InternationalFormatter {

    private DateTimeFormatter formatter;

    private String pattern;

    /**
     * Patterns sind siehe: {@link org.joda.time.format.DateTimeFormat#forStyle(String)}
     *
     * @param pattern Das pattern welches der Formatter benutzen soll
     */

    public EmptyLocalDateTimeFormatter(String pattern) {
        super();
        setOverwriteMode(false);
        // The style selects a locale-dependent format; the pattern for the same style and default
        // locale drives the cursor mapping. A lone y (as in dd/MM/y) prints four digits, so it is
        // widened to keep the fields at the same index in text and pattern.
        this.formatter = DateTimeFormat.forStyle(pattern);
        this.pattern = DateTimeFormat.patternForStyle(pattern, Locale.getDefault()).replaceAll("(?<!y)y(?!y)", "yyyy");
    }

    @Override
    public Object stringToValue(String s) throws ParseException {

        try {

            return (Strings.isBlank(s) ? null : formatter.parseLocalDateTime(s));

        } catch (IllegalArgumentException ex) {
            // Joda's IllegalArgumentException becomes a ParseException so the field treats the
            // text as an invalid edit.
            throw new ParseException(ex.getMessage(), 1);
        }
    }

    @Override
    public String valueToString(Object o) throws ParseException {
        return (o == null ? "" : formatter.print((ReadablePartial) o));

    }

    @Override
    public Class<?> getValueClass() {
        return LocalDateTime.class;
    }

    @Override
    protected Action[] getActions() {
        // The action names must be "increment" and "decrement" to match the text field's key
        // bindings.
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
            if (EmptyLocalDateTimeFormatter.this.getFormattedTextField().isEditable()) {
                boolean setValue = true;
                // Determine where the cursor is 
                int position = EmptyLocalDateTimeFormatter.this.getFormattedTextField().getSelectionStart();
                // Commits the shown text first so the step applies to it; if the commit fails the
                // value is left alone.
                if (EmptyLocalDateTimeFormatter.this.getAllowsInvalid()) {
                    try {
                        // allowsInvalid, force the edit value to be committed 
                        EmptyLocalDateTimeFormatter.this.getFormattedTextField().commitEdit();
                        // and then make it the current value 
                        EmptyLocalDateTimeFormatter.this.getFormattedTextField().setValue(EmptyLocalDateTimeFormatter.this.getFormattedTextField().getValue());
                    } catch (Exception ex) {
                        // Be safe, only update the date if the date is valid
                        setValue = false;
                    }
                }
                String s = EmptyLocalDateTimeFormatter.this.getFormattedTextField().getText();
                if (setValue && position != -1 && s != null && !"".equals(s)) {
                    // A caret after the last character counts as on it, e.g. length 14, caret 14
                    // becomes 13.
                    if (position >= s.length()) {
                        position = s.length() - 1;
                    }
                    // Locate days, month, year, hour, min, seconds 
                    // Use the current value, and adjust the particular field 
                    // based on where the cursor is 

                    LocalDateTime currentDate = (LocalDateTime) EmptyLocalDateTimeFormatter.this.getFormattedTextField().getValue();
                    LocalDateTime newDate = increment(currentDate, position, direction);
                    // An unchanged value, e.g. with the cursor on a separator, is not set and
                    // nothing is selected.
                    if (!newDate.isEqual(currentDate)) {
                        
                        EmptyLocalDateTimeFormatter.this.getFormattedTextField().setValue(newDate);
                        select(currentDate, position);
                    }
                }
            }
        }

        /**
         * Selects the portion of the string that represents
         * the field identified by the <code>position</code>.
         *
         * @param date the value whose text the position was read in
         * @param position current position of the cursor
         */
        private void select(LocalDateTime date, int position) {
            // The field is found in the old text and selected in the new one, whose width may
            // differ. Example: "dd.MM.yy", position 4 is 'M', selecting 3 to 5.
            char aspect = layout(pattern, date).charAt(position);
            String newLayout = layout(pattern, (LocalDateTime) EmptyLocalDateTimeFormatter.this.getFormattedTextField().getValue());
            int begin = newLayout.indexOf(aspect);
            int end = newLayout.lastIndexOf(aspect);
            EmptyLocalDateTimeFormatter.this.getFormattedTextField().select(begin, end + 1);
        }
    }

    /**
     * Picks the field from the pattern letter printed at the cursor; letters not listed, such as
     * separators or spaces, return the value unchanged.
     */
    private LocalDateTime increment(LocalDateTime date, int position, int increment) {
        LocalDateTime result = date;
        char aspect = layout(pattern, date).charAt(position);

        switch (aspect) {
            case 'y':
                // addToCopy carries into larger fields, e.g. 23:59 plus one minute gives 00:00 on
                // the next day.
                result = date.year().addToCopy(increment);
                break;
            case 'M':
                result = date.monthOfYear().addToCopy(increment);
                break;
            case 'd':
                result = date.dayOfMonth().addToCopy(increment);
                break;
            case 'D':
                result = date.dayOfYear().addToCopy(increment);
                break;
            // Both day-of-week letters move the date by whole days.
            case 'E':
            case 'e':
                result = date.dayOfWeek().addToCopy(increment);
                break;
            case 'H':
                result = date.hourOfDay().addToCopy(increment);
                break;
            case 'm':
                result = date.minuteOfHour().addToCopy(increment);
                break;
            case 's':
                result = date.secondOfMinute().addToCopy(increment);
                break;
            case 'Y':
                result = date.yearOfEra().addToCopy(increment);
                break;
        }
        return result;
    }

    /**
     * The pattern laid out like the text printed for the date, so that a caret index reads the
     * field under it: each field's letter fills the width printed for it, and everything else is
     * blank. Example: "M/d/yy" for 12/18/24 gives "MM dd yy". EmptyLocalTimeFormatter reads its
     * caret the same way.
     */
    static String layout(String pattern, ReadablePartial date) {
        StringBuilder layout = new StringBuilder();
        int start = 0;
        while (start < pattern.length()) {
            char c = pattern.charAt(start);
            int end = start + 1;
            if (c == '\'') {
                // Quoted text runs to the closing quote; '' is a quote of its own.
                end = pattern.indexOf('\'', end) + 1;
                end = end == 0 ? pattern.length() : end;
            } else {
                while (Character.isLetter(c) && end < pattern.length() && pattern.charAt(end) == c) {
                    end++;
                }
            }
            int width = DateTimeFormat.forPattern(pattern.substring(start, end)).print(date).length();
            for (int i = 0; i < width; i++) {
                layout.append(Character.isLetter(c) ? c : ' ');
            }
            start = end;
        }
        return layout.toString();
    }
}
