/*
 * Converts between a JFormattedTextField's text and a Joda LocalTime using a style-based Joda
 * formatter. Blank text becomes null and null prints as empty text, so the field can be left
 * empty. The increment and decrement actions find the field letter under the caret in the string
 * EmptyLocalDateTimeFormatter.layout builds from the pattern and a time. They step that hour,
 * minute or second, store the new value and select the changed field.
 */
package com.belrifen.ui.components.formatter;

import com.jgoodies.common.base.Strings;

import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.InternationalFormatter;

import org.joda.time.LocalTime;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressWarnings("serial")
public class EmptyLocalTimeFormatter extends InternationalFormatter {

	/**
	 * Built from the style, with the given locale in the two-argument constructor; it does all
	 * parsing and printing.
	 */
	private DateTimeFormatter formatter;
	/**
	 * Pattern text for the same style, used only to map caret positions to field letters.
	 */
	private String pattern;
	@SuppressWarnings("unused")
	private Locale localeDefault;

	public EmptyLocalTimeFormatter(final String style) {
		// Typing inserts characters instead of overwriting the ones under the caret.
		setOverwriteMode(false);
		// No locale is set here, so Joda falls back to the default locale when parsing and
		// printing.
		this.formatter = DateTimeFormat.forStyle(style);
		this.pattern = DateTimeFormat.patternForStyle(style, Locale.getDefault());
	}

	public EmptyLocalTimeFormatter(final String style, Locale localeDefault) {
		setOverwriteMode(false);
		this.formatter = DateTimeFormat.forStyle(style).withLocale(localeDefault);
		this.pattern = DateTimeFormat.patternForStyle(style, localeDefault);
		this.localeDefault = localeDefault;
	}

	@Override
	public Object stringToValue(final String text) throws ParseException {
		try {
			// Any date part the parser produces is dropped by toLocalTime, leaving only the time
			// of day.
			return Strings.isBlank(text) ? null : formatter.parseDateTime(text).toLocalTime();
		} catch (IllegalArgumentException e) {
			// The Joda parse error becomes the ParseException the Swing formatter contract
			// expects, which marks the edit as invalid.
			throw new ParseException(e.getMessage(), 1);
		}
	}

	@Override
	public String valueToString(final Object value) throws ParseException {
		// A non-null value must be a Joda ReadablePartial, or the cast fails.
		return value == null ? "" : formatter.print((ReadablePartial) value);
	}

	@Override
	public Class<?> getValueClass() {
		return LocalTime.class;
	}

	@Override
	protected Action[] getActions() {
		// InternationalFormatter binds actions named "increment" and "decrement" to the up and
		// down arrow keys.
		return new Action[] {
				new IncrementAction("increment", 1), new IncrementAction("decrement", -1)
		};
	}

	private LocalTime increment(final LocalTime date, final int position, final int increment) {
		// The caret index is read against the pattern laid out like the text. Only H, m and s
		// change the value; any other character returns the time unchanged.
		char c = EmptyLocalDateTimeFormatter.layout(pattern, date).charAt(position);
		switch (c) {
		case 'H':
			// addCopy returns a new LocalTime and carries into larger fields, so adding one minute
			// to 10:59 gives 11:00.
			return date.hourOfDay().addCopy(increment);
		case 's':
			return date.secondOfMinute().addCopy(increment);
		case 'm':
			return date.minuteOfHour().addCopy(increment);
		}

		return date;
	}

	@SuppressWarnings("synthetic-access")
	private class IncrementAction extends AbstractAction {

		private int direction;

		IncrementAction(final String name, final int direction) {
			super(name);
			this.direction = direction;
		}

		public void actionPerformed(final ActionEvent ae) {
			// A read-only field ignores the keys.
			if (getFormattedTextField().isEditable()) {
				boolean isValid = true;
				int start = getFormattedTextField().getSelectionStart();
				if (getAllowsInvalid()) {
					try {
						// Committing first makes getValue reflect what was typed; a failed commit
						// leaves isValid false and nothing changes.
						getFormattedTextField().commitEdit();
						// Let it format the value.
						getFormattedTextField().setValue(getFormattedTextField().getValue());
					} catch (Exception e) {
						isValid = false;
					}
				}
				String text = getFormattedTextField().getText();
				if (isValid && start != -1 && text != null && !"".equals(text)) {
					// A caret after the last character is moved onto it, e.g. caret 5 in "10:30"
					// becomes 4, a minute digit.
					if (start >= text.length()) {
						start = text.length() - 1;
					}
					LocalTime currentDate = (LocalTime) getFormattedTextField().getValue();
					LocalTime newDate = increment(currentDate, start, direction);
					// The value is set and reselected only when the step changed it, e.g. not when
					// the caret is on a separator.
					if (!newDate.isEqual(currentDate)) {
						getFormattedTextField().setValue(newDate);
						// The old time is passed so the letter is read at the caret in the text
						// that existed before the change.
						select(currentDate, start);
					}
				}
			}
		}

		private void select(final LocalTime time, final int index) {
			// This selects every character from the first to the last occurrence of the letter, so
			// it relies on each field's letters being contiguous in the pattern. The letter is
			// read in the old text and found in the new one.
			char c = EmptyLocalDateTimeFormatter.layout(pattern, time).charAt(index);
			String layout = EmptyLocalDateTimeFormatter.layout(pattern, (LocalTime) getFormattedTextField().getValue());
			int selectionStart = layout.indexOf(c);
			int selectionEnd = layout.lastIndexOf(c);
			getFormattedTextField().select(selectionStart, selectionEnd + 1);
		}
	}

}
