/*
 * Converts between LocalTime values and fixed "HH:mm" text, also accepting four digits typed
 * without a colon. Blank text becomes null and null prints as empty text. Because the text always
 * has the same width as the pattern, the arrow-key actions map the caret index straight into the
 * pattern. They step the hour or minute there and select that field again.
 */
package com.belrifen.ui.components.formatter;

import com.jgoodies.common.base.Strings;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.InternationalFormatter;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalTime;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressWarnings("serial")
public class EmptyLocalTimeSimpleFormatter extends InternationalFormatter {

	private DateTimeFormatter formatter;
	private String pattern;

	public EmptyLocalTimeSimpleFormatter() {
		// Typing inserts characters instead of overwriting them.
		setOverwriteMode(false);
		this.pattern = "HH:mm";
		this.formatter = DateTimeFormat.forPattern(pattern);
	}

	@Override
	public Object stringToValue(final String text) throws ParseException {
		try {
			// Exactly four characters without a colon are parsed as HHmm, e.g. "0930" gives 09:30.
			// Other text must match HH:mm.
			if (StringUtils.isNotBlank(text) && text.length() == 4 && text.indexOf(':') < 0) {
				return parseQuickTypedString(text);
			}
			// Blank text gives null so the field can be emptied; other text must match HH:mm
			// exactly.
			return Strings.isBlank(text) ? null : formatter.parseDateTime(text).toLocalTime();
		} catch (IllegalArgumentException e) {
			// Joda parse errors, from either path, become the ParseException the formatter
			// contract expects.
			throw new ParseException(e.getMessage(), 1);
		}
	}

	private Object parseQuickTypedString(final String entryDateText) {
		// Out-of-range digits such as "2560" make Joda throw IllegalArgumentException, which
		// stringToValue turns into a ParseException.
		DateTimeFormatter quickTypeFormat = DateTimeFormat.forPattern("HHmm");
		return quickTypeFormat.parseDateTime(entryDateText).toLocalTime();
	}

	@Override
	public String valueToString(final Object value) throws ParseException {
		return value == null ? "" : formatter.print((ReadablePartial) value);
	}

	@Override
	public Class<?> getValueClass() {
		return LocalTime.class;
	}

	@Override
	protected Action[] getActions() {
		return new Action[] {
				new IncrementAction("increment", 1), new IncrementAction("decrement", -1)
		};
	}

	private LocalTime increment(final LocalTime date, final int position, final int increment) {
		// Index 0 or 1 is the hour, index 2 the colon (no change) and 3 or 4 the minute.
		char c = pattern.charAt(position);
		switch (c) {
		case 'H':
			// addCopy returns a new time and carries into the hour, e.g. 09:59 plus one minute
			// gives 10:00.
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
			// Nothing happens when the field is not editable.
			if (getFormattedTextField().isEditable()) {
				boolean isValid = true;
				int start = getFormattedTextField().getSelectionStart();
				if (getAllowsInvalid()) {
					try {
						// Committing first makes getValue reflect the typed text; if the commit
						// fails, the step is skipped.
						getFormattedTextField().commitEdit();
						// Let it format the value.
						getFormattedTextField().setValue(getFormattedTextField().getValue());
					} catch (Exception e) {
						isValid = false;
					}
				}
				String text = getFormattedTextField().getText();
				if (isValid && start != -1 && text != null && !"".equals(text)) {
					// A caret at the end, e.g. 5 in "09:30", is moved to 4, the last minute digit.
					if (start >= text.length()) {
						start = text.length() - 1;
					}
					LocalTime currentDate = (LocalTime) getFormattedTextField().getValue();
					LocalTime newDate = increment(currentDate, start, direction);
					// Only a real change updates the field and reselects, so a caret on the colon
					// does nothing.
					if (!newDate.isEqual(currentDate)) {
						getFormattedTextField().setValue(newDate);
						select(start);
					}
				}
			}
		}

		/**
		 * Selects the whole field under index, e.g. index 4 gives 'm' and selects 3 to 5.
		 */
		private void select(final int index) {
			char c = pattern.charAt(index);
			int selectionStart = pattern.indexOf(c);
			int selectionEnd = pattern.lastIndexOf(c);
			getFormattedTextField().select(selectionStart, selectionEnd + 1);
		}
	}

}
