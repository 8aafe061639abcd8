/*
 * A formatter for LocalTime values in the fixed "HH:mm" form that lets the field stay empty and
 * lets the increment and decrement actions step the hour or minute under the caret. Both fields
 * always print with two digits, so an index into the text is the same index into the pattern, and
 * increment and select read the field straight from the pattern character. Each action commits any
 * pending edit, clamps the caret into the text, changes the value through increment, and then
 * selects the changed field.
 */
package com.belrifen.ui.components.formatter;

import com.jgoodies.common.base.Strings;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.InternationalFormatter;

import org.joda.time.LocalTime;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * InternationalFormatter für leere Strings von {@link org.joda.time.LocalTime}
 */
public class EmptyLocalTimeFixedFormatter extends InternationalFormatter {
    private DateTimeFormatter formatter;

    private String pattern;

    public EmptyLocalTimeFixedFormatter() {
        super();

        // Switches to insert mode, since DefaultFormatter starts in overwrite mode.
        setOverwriteMode(false);

        // Indexes 0 and 1 are 'H', index 2 is ':', and indexes 3 and 4 are 'm'.
        this.pattern = "HH:mm";
        this.formatter = DateTimeFormat.forPattern(pattern);

    }

    @Override
    public Object stringToValue(String s) throws ParseException {
        try {
            // Blank text is accepted as an empty value, null.
            return (Strings.isBlank(s) ? null : formatter.parseDateTime(s).toLocalTime());
        } catch (IllegalArgumentException ex) {
            // Joda reports bad text with IllegalArgumentException. The offset 1 is fixed and is
            // not where parsing stopped.
            throw new ParseException(ex.getMessage(), 1);
        }

    }

    @Override
    public String valueToString(Object o) throws ParseException {
        // A null value shows as empty text; any other value must be a ReadablePartial.
        return (o == null ? "" : formatter.print((ReadablePartial) o));
    }

    @Override
    public Class<?> getValueClass() {
        return LocalTime.class;
    }

    @Override
    protected Action[] getActions() {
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
            if (EmptyLocalTimeFixedFormatter.this.getFormattedTextField().isEditable()) {
                boolean setValue = true;
                // Determine where the cursor is 
                int position = EmptyLocalTimeFixedFormatter.this.getFormattedTextField().getSelectionStart();
                // With invalid edits allowed, the text may differ from the value, so it is parsed
                // first; if that fails, nothing is stepped.
                if (EmptyLocalTimeFixedFormatter.this.getAllowsInvalid()) {
                    try {
                        // allowsInvalid, force the edit value to be committed 
                        EmptyLocalTimeFixedFormatter.this.getFormattedTextField().commitEdit();
                        // and then make it the current value 
                        EmptyLocalTimeFixedFormatter.this.getFormattedTextField().setValue(EmptyLocalTimeFixedFormatter.this.getFormattedTextField().getValue());
                    } catch (Exception ex) {
                        // Be safe, only update the date if the date is valid
                        setValue = false;
                    }
                }
                String s = EmptyLocalTimeFixedFormatter.this.getFormattedTextField().getText();
                if (setValue && position != -1 && s != null && !"".equals(s)) {
                    // A caret after the last character, index 5 in "14:30", is moved to 4 so it
                    // still reads the minute field.
                    if (position >= s.length()) {
                        position = s.length() - 1;
                    }
                    // Locate hour, min, seconds 
                    // Use the current value, and adjust the particular field 
                    // based on where the cursor is 

                    LocalTime currentDate = (LocalTime) EmptyLocalTimeFixedFormatter.this.getFormattedTextField().getValue();
                    LocalTime newDate = increment(currentDate, position, direction);
                    // A caret on ':' leaves the value equal, so neither the value nor the
                    // selection changes.
                    if (!newDate.isEqual(currentDate)) {
                        EmptyLocalTimeFixedFormatter.this.getFormattedTextField().setValue(newDate);
                        select(position);
                    }
                }
            }
        }

        /**
         * Selects the portion of the string that represents
         * the field identified by the <code>position</code>.
         */
        private void select(int position) {
            char aspect = pattern.charAt(position);
            // Example: caret 4 reads 'm', giving begin 3 and end 4, so characters 3 to 5 (end
            // exclusive) are selected.
            int begin = pattern.indexOf(aspect);
            int end = pattern.lastIndexOf(aspect);
            EmptyLocalTimeFixedFormatter.this.getFormattedTextField().select(begin, end + 1);
        }
    }

    private LocalTime increment(LocalTime date, int position, int increment) {
        LocalTime result = date;
        char aspect = pattern.charAt(position);

        switch (aspect) {

            case 'm':
                // addCopy carries into the hour, so 14:59 plus one minute gives 15:00.
                result = date.minuteOfHour().addCopy(increment);
                break;
            case 'H':
                result = date.hourOfDay().addCopy(increment);
                break;
            case 's':
                result = date.secondOfMinute().addCopy(increment);
                break;
        }
        return result;
    }
}
