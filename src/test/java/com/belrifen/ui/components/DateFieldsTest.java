/*
 * Tests the date and time fields of ComponentFactory and the DateField, DateTimeField, TimeField,
 * CalendarPopup and CalendarPane components, using Joda-Time types and java.util.Date. Most tests
 * show the fields, then focus each one, type text and move focus to the next field, which commits
 * the edit. The last field of each array is a plain JFormattedTextField that only receives focus.
 * Other tests put the caret on part of the text and press arrow keys, check that dates outside a
 * range are refused, or pick days in calendar popups.
 */
package com.belrifen.ui.components;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.flush;
import static com.belrifen.ui.components.Gui.focus;
import static com.belrifen.ui.components.Gui.press;
import static com.belrifen.ui.components.Gui.run;
import static com.belrifen.ui.components.Gui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jgoodies.binding.value.ValueHolder;

import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.Test;

/** Date and time fields under pt_BR, typed into, stepped with arrow keys, picked. */
public class DateFieldsTest extends PtBrFrame {

	@Test
	public void typedDatesAndTimesReachTheModelAsTheirTypes() throws Exception {
		ValueHolder date = new ValueHolder(), dateTime = new ValueHolder(), time = new ValueHolder();
		ValueHolder utilDate = new ValueHolder(), hour = new ValueHolder();
		JFormattedTextField[] fields = edt(() -> new JFormattedTextField[] {
				ComponentFactory.localDateField(date), ComponentFactory.localDateTimeField(dateTime),
				ComponentFactory.localTimeField(time), ComponentFactory.dateField(utilDate),
				ComponentFactory.hourField(hour), new JFormattedTextField() });
		frame = Gui.show(fields);
		// Five texts for the first five fields; the loop focuses fields[i + 1] after each one,
		// which is why the array has a sixth, plain field.
		String[] typed = { "01/02/2024", "01/02/2024 10:30", "10:30:15", "01/02/2024", "0930" };
		for (int i = 0; i < typed.length; i++) {
			focus(fields[i]);
			type(fields[i], typed[i]);
			focus(fields[i + 1]);
		}
		assertEquals(new LocalDate(2024, 2, 1), date.getValue());
		assertEquals(new LocalDateTime(2024, 2, 1, 10, 30), dateTime.getValue());
		assertEquals(new LocalTime(10, 30, 15), time.getValue());
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("01/02/2024"), utilDate.getValue());
		// hourField writes a Date, compared through its HH:mm text, so only the time is checked;
		// "0930" comes back as "09:30".
		assertEquals("09:30", new SimpleDateFormat("HH:mm").format((Date) hour.getValue()));
		assertEquals("09:30", fields[4].getText());
	}

	@Test
	public void aOneDigitHourTypedWithItsColonIsKept() throws Exception {
		ValueHolder hour = new ValueHolder(), time = new ValueHolder();
		JFormattedTextField[] fields = edt(() -> new JFormattedTextField[] {
				ComponentFactory.hourField(hour), ComponentFactory.localSimpleTimeField(time), new JFormattedTextField() });
		frame = Gui.show(fields);
		for (int i = 0; i < 2; i++) {
			focus(fields[i]);
			// "9:30" has a one-digit hour with its colon; both fields keep 9:30, and hourField
			// pads it to "09:30".
			type(fields[i], "9:30");
			focus(fields[i + 1]);
		}
		assertEquals("09:30", new SimpleDateFormat("HH:mm").format((Date) hour.getValue()));
		assertEquals(new LocalTime(9, 30), time.getValue());
	}

	@Test
	public void aDateTimeInTheDaylightSavingGapIsKept() throws Exception {
		DateTimeZone zone = DateTimeZone.getDefault();
		TimeZone timeZone = TimeZone.getDefault();
		// Both the Joda-Time and the JDK default zones are set to Sao Paulo and restored in
		// finally, so the gap exists whichever zone the fields convert with.
		DateTimeZone.setDefault(DateTimeZone.forID("America/Sao_Paulo"));
		TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
		try {
			ValueHolder plain = new ValueHolder(), picked = new ValueHolder();
			DateTimeField dateTimeField = edt(() -> new DateTimeField(ComponentFactory.localDateTimeField(picked)));
			JFormattedTextField[] fields = edt(() -> new JFormattedTextField[] {
					ComponentFactory.localDateTimeField(plain), dateTimeField.getJTextField(), new JFormattedTextField() });
			frame = Gui.show(fields[0], dateTimeField, fields[2]);
			// clocks went from 00:00 to 01:00 on 04/11/2018 in Sao Paulo
			for (int i = 0; i < 2; i++) {
				focus(fields[i]);
				type(fields[i], "04/11/2018 00:30");
				focus(fields[i + 1]);
			}
			// 00:30 does not exist in that zone on that day, yet the plain field and the picker
			// field both keep the LocalDateTime as typed.
			assertEquals(new LocalDateTime(2018, 11, 4, 0, 30), plain.getValue());
			assertEquals(new LocalDateTime(2018, 11, 4, 0, 30), picked.getValue());
		} finally {
			DateTimeZone.setDefault(zone);
			TimeZone.setDefault(timeZone);
		}
	}

	@Test
	public void aDateTimeFieldWithBoundsKeepsTheTypedTime() throws Exception {
		ValueHolder dateTime = new ValueHolder();
		DateTimeField dateTimeField = edt(() -> new DateTimeField(ComponentFactory.localDateTimeField(dateTime)));
		JFormattedTextField other = new JFormattedTextField();
		frame = Gui.show(dateTimeField, other);
		// The bounds cover all of 2024 and the typed date falls inside them. The model keeps the
		// time, while the component's getValue gives only the LocalDate.
		run(() -> dateTimeField.setDatas(new LocalDate(2024, 1, 1), new LocalDate(2024, 12, 31)));
		JFormattedTextField field = dateTimeField.getJTextField();
		focus(field);
		type(field, "01/02/2024 10:30");
		focus(other);
		assertEquals(new LocalDateTime(2024, 2, 1, 10, 30), dateTime.getValue());
		assertEquals(new LocalDate(2024, 2, 1), edt(dateTimeField::getValue));
	}

	@Test
	public void clearedDateFieldsGiveNull() throws Exception {
		ValueHolder date = new ValueHolder(new LocalDate(2024, 2, 1)), utilDate = new ValueHolder(new Date());
		JFormattedTextField[] fields = edt(() -> new JFormattedTextField[] {
				ComponentFactory.localDateField(date), ComponentFactory.dateField(utilDate),
				new JFormattedTextField() });
		frame = Gui.show(fields);
		for (int i = 0; i < 2; i++) {
			JFormattedTextField field = fields[i];
			focus(field);
			// Emptying the text and leaving the field writes null, not the old value.
			run(() -> field.setText(""));
			focus(fields[i + 1]);
		}
		assertNull(date.getValue());
		assertNull(utilDate.getValue());
	}

	@Test
	public void arrowKeysStepThePartUnderTheCaret() throws Exception {
		ValueHolder date = new ValueHolder(new LocalDate(2024, 2, 1));
		ValueHolder dateTime = new ValueHolder(new LocalDateTime(2024, 2, 1, 10, 30));
		ValueHolder time = new ValueHolder(new LocalTime(10, 30, 15));
		JFormattedTextField[] fields = edt(() -> new JFormattedTextField[] {
				ComponentFactory.localDateField(date), ComponentFactory.localDateTimeField(dateTime),
				ComponentFactory.localTimeField(time) });
		frame = Gui.show(fields);
		// caret on the month of 01/02/2024, on the minutes of 01/02/2024 10:30, on the hour of 10:30:15
		int[] caret = { 4, 15, 1 };
		int[] key = { KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_DOWN };
		for (int i = 0; i < fields.length; i++) {
			JFormattedTextField field = fields[i];
			int position = caret[i];
			focus(field);
			run(() -> field.setCaretPosition(position));
			press(field, key[i], 0);
		}
		// Waits for the queued key handling before the models are read.
		flush();
		assertEquals(new LocalDate(2024, 3, 1), date.getValue());
		assertEquals(new LocalDateTime(2024, 2, 1, 10, 31), dateTime.getValue());
		assertEquals(new LocalTime(9, 30, 15), time.getValue());
	}

	@Test
	public void arrowKeysStepTheHourOfAUsTwentyFourHourField() throws Exception {
		Locale.setDefault(Locale.US);
		ValueHolder time = new ValueHolder(new LocalTime(14, 30, 15));
		JFormattedTextField field = edt(() -> ComponentFactory.localTimeFieldStyle(time, "-M"));
		frame = Gui.show(field);
		focus(field);
		// Under US with this style the field prints 24-hour text; caret index 1 is on the hour, so
		// UP takes 14 to 15.
		assertEquals("14:30:15", field.getText());
		run(() -> field.setCaretPosition(1));
		press(field, KeyEvent.VK_UP, 0);
		flush();
		assertEquals(new LocalTime(15, 30, 15), time.getValue());
	}

	@Test
	public void arrowKeysStepTheFieldUnderTheCaretOfUsTexts() throws Exception {
		Locale.setDefault(Locale.US);
		ValueHolder dateTime = new ValueHolder(new LocalDateTime(2024, 12, 18, 14, 30));
		ValueHolder time = new ValueHolder(new LocalTime(10, 30, 15));
		JFormattedTextField[] fields = edt(() -> new JFormattedTextField[] {
				ComponentFactory.localTimeField(time), ComponentFactory.localDateTimeField(dateTime) });
		frame = Gui.show(fields);
		// h:mm:ss a prints 10:30:15 AM, so index 7 is on the seconds; M/d/yy prints 12/18/24, so
		// index 4 is on the day
		int[] caret = { 7, 4 };
		for (int i = 0; i < fields.length; i++) {
			JFormattedTextField field = fields[i];
			int position = caret[i];
			focus(field);
			run(() -> field.setCaretPosition(position));
			press(field, KeyEvent.VK_UP, 0);
		}
		flush();
		assertEquals(new LocalDateTime(2024, 12, 19, 14, 30), dateTime.getValue());
		// After the step, the new day "19" is left selected.
		assertEquals("19", edt(fields[1]::getSelectedText));
		assertEquals(new LocalTime(10, 30, 16), time.getValue());
	}

	@Test
	public void aDateOutsideTheFieldsRangeIsRefusedWithAWarning() throws Exception {
		ValueHolder model = new ValueHolder();
		DateField dateField = edt(() -> new DateField(ComponentFactory.localDateField(model)));
		JFormattedTextField other = new JFormattedTextField();
		frame = Gui.show(dateField, other);
		run(() -> dateField.setDatas(new LocalDate(2024, 1, 1), new LocalDate(2024, 12, 31)));
		JFormattedTextField field = dateField.getJTextField();
		focus(field);
		// 15/03/2025 is past the 31/12/2024 bound. The warning's answer is armed before focus
		// moves, because the warning is modal.
		type(field, "15/03/2025");
		Gui.Answer warning = Gui.pressOption(0);
		run(other::requestFocusInWindow);
		assertTrue(warning.answered());
		flush();
		// After the warning, focus stays in the date field, the model stays null and the text is
		// cleared.
		assertFalse(edt(other::isFocusOwner));
		assertNull(model.getValue());
		assertEquals("", field.getText());
	}

	@Test
	public void enterInTheCalendarWritesNoDateOutsideTheFieldsRange() throws Exception {
		ValueHolder model = new ValueHolder(new LocalDate(2000, 12, 31));
		run(() -> {
			DateField dateField = new DateField(ComponentFactory.localDateField(model));
			dateField.setDatas(new LocalDate(2000, 1, 1), new LocalDate(2000, 12, 31));
			// Built and driven in one event-thread task, without being shown; the popup's actions
			// are run straight from its action map with no event.
			CalendarPopup popup = new CalendarPopup(dateField, dateField.getValue());
			// the selection moves one day past the last date
			popup.getActionMap().get("actionPlusDay").actionPerformed(null);
			popup.getActionMap().get("actionOk").actionPerformed(null);
		});
		// The model keeps 31/12/2000, because 01/01/2001 is past the upper bound.
		assertEquals(new LocalDate(2000, 12, 31), model.getValue());
	}

	@Test
	public void pickersHandTheChosenValueToTheModel() throws Exception {
		ValueHolder date = new ValueHolder(new LocalDate(2024, 2, 10));
		ValueHolder dateTime = new ValueHolder(), time = new ValueHolder();
		DateField dateField = edt(() -> new DateField(ComponentFactory.localDateField(date)));
		DateTimeField dateTimeField = edt(() -> new DateTimeField(ComponentFactory.localDateTimeField(dateTime)));
		TimeField timeField = edt(() -> new TimeField(ComponentFactory.localTimeField(time)));
		CalendarPane pane = edt(CalendarPane::new);
		LocalDate[] chosen = new LocalDate[1];
		run(() -> pane.addCalendarSelectionListener(d -> chosen[0] = d));
		frame = Gui.show(dateField, dateTimeField, timeField, pane);
		focus(timeField.getJTextField());
		type(timeField.getJTextField(), "08:15:00");
		focus(dateField.getJTextField());
		assertEquals(new LocalTime(8, 15), time.getValue());
		assertEquals(new LocalTime(8, 15), timeField.getValue());
		// The popup opens at the model's date, February 2024, so day 20 gives 20/02/2024. The
		// date-time model is empty, so that popup shows the current month, and day 1 gives its
		// first day at midnight.
		pickDay(dateField, "20");
		assertEquals(new LocalDate(2024, 2, 20), date.getValue());
		pickDay(dateTimeField, "1");
		assertEquals(new LocalDate().withDayOfMonth(1).toLocalDateTime(LocalTime.MIDNIGHT), dateTime.getValue());
		run(() -> {
			pane.setLocalDate(new LocalDate(2024, 2, 10));
			// The ">" button moves the pane from February to March 2024 before the day is chosen.
			Gui.find(pane, JButton.class, b -> ">".equals(b.getText())).doClick();
			// March 2024 starts on a Friday: row 0, column 4 (Monday first)
			Gui.find(pane, JTable.class).changeSelection(0, 4, false, false);
		});
		assertEquals(new LocalDate(2024, 3, 1), chosen[0]);
	}

	private void pickDay(DateField field, String day) throws Exception {
		// The field's button opens the popup; flushing first lets the popup show before it is
		// searched for.
		run(() -> Gui.find(field, JButton.class).doClick());
		flush();
		CalendarPopup popup = edt(() -> Gui.findShowing(CalendarPopup.class, c -> true));
		// Clicks only an enabled button whose text is the wanted day.
		run(() -> Gui.find(popup, JButton.class, b -> day.equals(b.getText()) && b.isEnabled()).doClick());
		flush();
	}
}
