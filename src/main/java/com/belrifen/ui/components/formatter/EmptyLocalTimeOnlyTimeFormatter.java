/*
 * Converts between LocalTime values and text, parsing and printing through a Joda style formatter.
 * When the default country is US, the US style pattern is 12-hour with an AM/PM marker, but this
 * class shows and accepts 24-hour text. Parsing adds " AM" or " PM" to the typed text, and
 * printing turns the formatter's 12-hour output into 24-hour text with the markers and spaces
 * removed. displayPattern rebuilds a pattern whose letters line up with the shown text. The
 * arrow-key actions use that pattern to pick the hour, minute or second to step and to select it
 * afterwards.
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
public class EmptyLocalTimeOnlyTimeFormatter extends InternationalFormatter {

	private DateTimeFormatter formatter;
	private String pattern;
	/**
	 * Kept because its second character decides which text lengths the US conversions expect.
	 */
	private String style;

	public EmptyLocalTimeOnlyTimeFormatter(final String style) {
		this.style = style;
		setOverwriteMode(false);
		this.formatter = DateTimeFormat.forStyle(style);
		this.pattern = DateTimeFormat.patternForStyle(style, Locale.getDefault());
	}

	@Override
	public Object stringToValue(final String text) throws ParseException {
		try {
			// Blank text gives null, so the field can be cleared.
			return Strings.isBlank(text) ? null : formatterOnlyTime(text);
		} catch (IllegalArgumentException e) {
			// The parse failure is turned into the ParseException the formatter contract expects.
			throw new ParseException(e.getMessage(), 1);
		}
	}

	private LocalTime formatterOnlyTime(final String text) {
		String searchText = text;
		// Typed 24-hour text is first rewritten into the 12-hour form the formatter can parse.
		searchText = forceOnlyTimeParser(searchText);

		return searchText == null ? null : formatter.parseDateTime(searchText).toLocalTime();
	}

	private String forceOnlyTimeParser(String text) {
		// Outside the US the text reaches the formatter unchanged.
		if ("US".equals(Locale.getDefault().getCountry())) {
			// Style 'M' at index 1 (medium time, with seconds) expects "HH:mm:ss", 8 characters;
			// otherwise "HH:mm", 5. One character shorter means a one-digit hour, e.g. "9:05"
			// gives hour 9 and "9:05 AM".
			int length = style.charAt(1) == 'M' ? 8 : 5;

			try {
				if (text.length() == length) {
					Integer hour = Integer.parseInt(text.substring(0, 2));
					text = calculateHours(text, hour);
				} else if (text.length() == length - 1) {
					Integer hour = Integer.parseInt(text.substring(0, 1));
					text = calculateHours(text, hour);
				}
			} catch (NumberFormatException e) {
			}
		}
		return text;
	}

	/**
	 * Maps a 24-hour hour to 12-hour text: "14:30" becomes "2:30 PM", "12:10" becomes "12:10 PM",
	 * "00:15" becomes "12:15 AM" and "9:05" becomes "9:05 AM".
	 */
	private String calculateHours(String text, Integer hour) {
		if (hour > 12) {
			hour = hour - 12;
			text = hour + text.substring(text.indexOf(":")) + " PM";
		} else if (hour == 12) {
			text = text.concat(" PM");
		} else if (hour == 0) {
			text = "12" + text.substring(text.indexOf(":")) + " AM";
		} else {
			text = text.concat(" AM");
		}
		return text;
	}

	/**
	 * Printing path: formats with the 12-hour style, then rewrites the result into 24-hour text in
	 * the US.
	 */
	private String forceOnlyTimeParser(final Object value) {
		String text = formatter.print((ReadablePartial) value);

		if ("US".equals(Locale.getDefault().getCountry())) {
			// Expected printed lengths with the marker: 11 for medium style and 8 for short, or
			// one less with a one-digit hour.
			int length = style.charAt(1) == 'M' ? 11 : 8;

			if (text.contains("PM")) {
				// Trace: "2:30 PM" (length 7) takes the one-digit branch, hour 2 becomes 14,
				// giving "14:30 PM" and finally "14:30".
				if (text.length() == length) {
					Integer hour = Integer.parseInt(text.substring(0, 2));
					text = text.substring(2, text.length());
					if (hour != 12) {
						hour = hour + 12;
					}
					text = hour + text;
				} else if (text.length() == length - 1) {
					Integer hour = Integer.parseInt(text.substring(0, 1));
					text = text.substring(1, text.length());
					if (hour != 12) {
						hour = hour + 12;
					}
					text = hour + text;
				} else {
					// A printed length that fits neither form returns null, and valueToString
					// passes that null on.
					return null;
				}
			} else if (text.contains("AM")) {
				if (text.length() == length) {
					Integer hour = Integer.parseInt(text.substring(0, 2));
					// Midnight hour 12 AM becomes "00"; other AM hours keep their digits, e.g.
					// "12:05 AM" gives "00:05".
					if (hour == 12) {
						text = "00" + text.substring(2, text.length());
					}
				} else if (text.length() == length - 1) {
					Integer hour = Integer.parseInt(text.substring(0, 1));
					if (hour == 12) {
						text = "00" + text.substring(1, text.length());
					}
				} else {
					return null;
				}
			}
			text = text.replace("AM", "");
			text = text.replace("PM", "");
			// Spaces are removed too, so the text left is only the 24-hour time.
			text = text.replace(" ", "");
		}
		return text;
	}

	@Override
	public String valueToString(final Object value) throws ParseException {
		// Null prints as empty text; other values go through the 24-hour conversion.
		return value == null ? "" : formatterOnlyTime(value);
	}

	private String formatterOnlyTime(final Object value) {
		return forceOnlyTimeParser(value);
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
		// Positions are looked up in a pattern matching the text shown.
		char c = displayPattern().charAt(position);
		switch (c) {
		case 'H':
			return date.hourOfDay().addCopy(increment);
		case 's':
			return date.secondOfMinute().addCopy(increment);
		case 'm':
			return date.minuteOfHour().addCopy(increment);
		}

		return date;
	}

	/**
	 * Outside the US, or with no text, the stored pattern already matches the display.
	 */
	private String displayPattern() {
		String text = getFormattedTextField().getText();
		if (!"US".equals(Locale.getDefault().getCountry()) || text == null) {
			return pattern;
		}
		// In the US the 12-hour letters become H and the marker is removed, e.g. "h:mm a" gives
		// "H:mm".
		String p = pattern.replace('h', 'H').replace("a", "").trim();
		// A two-digit hour puts the colon further right than in the pattern, e.g. "14:30" against
		// "H:mm", so an extra H keeps caret indexes aligned as "HH:mm".
		if (text.indexOf(':') > p.indexOf(':')) {
			p = "H" + p;
		}
		return p;
	}

	@SuppressWarnings("synthetic-access")
	private class IncrementAction extends AbstractAction {

		private int direction;

		IncrementAction(final String name, final int direction) {
			super(name);
			this.direction = direction;
		}

		public void actionPerformed(final ActionEvent ae) {
			if (getFormattedTextField().isEditable()) {
				boolean isValid = true;
				int start = getFormattedTextField().getSelectionStart();
				if (getAllowsInvalid()) {
					try {
						getFormattedTextField().commitEdit();
						// Let it format the value.
						getFormattedTextField().setValue(getFormattedTextField().getValue());
					} catch (Exception e) {
						isValid = false;
					}
				}
				String text = getFormattedTextField().getText();
				if (isValid && start != -1 && text != null && !"".equals(text)) {
					if (start >= text.length()) {
						start = text.length() - 1;
					}
					LocalTime currentDate = (LocalTime) getFormattedTextField().getValue();
					// The letter is read before the value changes because the text width may
					// change (e.g. "9:59" to "10:00"), which shifts every index after the hour.
					char field = displayPattern().charAt(start);
					LocalTime newDate = increment(currentDate, start, direction);
					if (!newDate.isEqual(currentDate)) {
						getFormattedTextField().setValue(newDate);
						// The letter's first index in the new display pattern is where the changed
						// field now starts.
						select(displayPattern().indexOf(field));
					}
				}
			}
		}

		/**
		 * Selects from the first to the last occurrence of the letter at index, end exclusive, in
		 * the current display pattern.
		 */
		private void select(final int index) {
			String p = displayPattern();
			char c = p.charAt(index);
			int selectionStart = p.indexOf(c);
			int selectionEnd = p.lastIndexOf(c);
			getFormattedTextField().select(selectionStart, selectionEnd + 1);
		}
	}

}
