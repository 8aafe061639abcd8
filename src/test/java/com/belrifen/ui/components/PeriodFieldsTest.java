/*
 * Tests the month, week and year period fields on the Swing event thread through the Gui helpers.
 * Each test builds a field bound to a ValueHolder or PresentationModel, types or clicks as a user
 * would, and fires the input verifier or commits the edit. It then checks what reached the model.
 * Warning dialogs raised along the way are closed by a timer from closeModalDialogs, which is
 * stopped in a finally block. The shared frame is disposed after every test, and the one test that
 * changes the default time zone restores it.
 */
package com.belrifen.ui.components;

import static com.belrifen.ui.components.Gui.all;
import static com.belrifen.ui.components.Gui.closeModalDialogs;
import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.openPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.ui.usability.SemanaAno;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;

public class PeriodFieldsTest {

	/**
	 * Shared by the tests that show fields; closeFrame disposes it on the event thread after each
	 * test, including tests that never made it visible.
	 */
	private final JFrame frame = new JFrame();

	@After
	public void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void monthWeekAndYearReachTheModel() throws Exception {
		ValueHolder yearMonth = new ValueHolder();
		ValueHolder firstDay = new ValueHolder();
		PresentationModel<SemanaAno> week = new PresentationModel<>(new SemanaAno());
		// The model starts at 2020, outside the 2017 to 2019 range set just below, so the popup
		// must show that year selected but disabled.
		ValueHolder year = new ValueHolder(2020);
		YearDateField yearField = new YearDateField(year);
		yearField.setInitialDate(new LocalDate(2017, 1, 1));
		yearField.setFinalDate(new LocalDate(2019, 12, 31));
		// Filled on the event thread and compared only after the edt block returns.
		List<String> years = new ArrayList<>();
		// Started before the edt block so modal warnings raised by the verifiers close instead of
		// blocking the event thread; stopped in finally even when an assertion fails.
		Timer closer = closeModalDialogs();
		try {
			edt(() -> {
				MonthYearDateField monthField = new MonthYearDateField(yearMonth, firstDay);
				WeekYearDateField weekField = new WeekYearDateField(week);
				frame.setLayout(new GridLayout(3, 1));
				frame.add(monthField);
				frame.add(weekField);
				frame.add(yearField);
				frame.pack();
				frame.setVisible(true);

				monthField.getJTextField().setText("202405");
				// Committing "202405" stores 202405 in yearMonth and 1 May 2024 in firstDay, which
				// are checked after the block.
				monthField.getJTextField().commitEdit();
				// the month period dialog gives its dates as LocalDate
				PeriodSelectionPopup period = PeriodSelectionPopup.create(monthField, PeriodSelectionPopup.PeriodType.MONTH_OF_YEAR);
				// The popup holds its own MonthYearDateField; committing "202403" there sets the
				// popup's initial date to 1 March 2024.
				find(period, MonthYearDateField.class).getJTextField().setText("202403");
				find(period, MonthYearDateField.class).getJTextField().commitEdit();
				assertEquals(new LocalDate(2024, 3, 1), period.getInitialDate());
				// Disposed so this dialog does not stay open while the rest of the block runs.
				period.dispose();
				weekField.getJTextField().setText("202410");
				// Calling the verifier directly applies the text without a focus change; week 10
				// of 2024 is stored with the row from Sunday 3 March to Saturday 9 March, as the
				// checks after the block expect.
				weekField.getJTextField().getInputVerifier().verify(weekField.getJTextField());

				// the year popup: each year button is checked against its own year
				find(yearField, JButton.class).doClick();
				// Each four-digit button is recorded with " off" when disabled and " on" when
				// selected. The expected list has 2015 to 2020: 2015, 2016 and 2020 are off
				// because they lie outside 2017 to 2019, and 2020 is on because it is the bound
				// value.
				for (JButton button : all(openPopup(), JButton.class)) {
					if (button.getText().matches("\\d{4}")) {
						years.add(button.getText() + (button.isEnabled() ? "" : " off") + (button.isSelected() ? " on" : ""));
					}
				}
				// Clicking 2018 writes it to the holder at once, so it is checked while still
				// inside the block.
				find(openPopup(), JButton.class, b -> b.getText().equals("2018")).doClick();
				assertEquals(2018, year.getValue());
				// a typed year past the last one is warned about and the last year is kept
				JFormattedTextField yearText = find(yearField, JFormattedTextField.class);
				yearText.setText("2022");
				// The verifier returns false while the closer dismisses its warning; after the
				// block the holder must hold 2019, the last allowed year.
				assertFalse(yearText.getInputVerifier().verify(yearText));
				// edt expects a result, so this block returns null.
				return null;
			});
		} finally {
			closer.stop();
		}
		assertEquals(202405, yearMonth.getValue());
		assertEquals(new LocalDate(2024, 5, 1), firstDay.getValue());
		assertEquals(Integer.valueOf(202410), week.getBean().getSemanaAno());
		assertEquals(new LocalDate(2024, 3, 3), week.getBean().getDtInicial());
		assertEquals(new LocalDate(2024, 3, 9), week.getBean().getDtFinal());
		assertEquals("[2015 off, 2016 off, 2017, 2018, 2019, 2020 off on]", years.toString());
		assertEquals(2019, year.getValue());
	}

	@Test
	public void monthTextMustHoldAMonthOfTheYear() throws Exception {
		// 202413 has no valid month, so the field falls back to the first day of the current
		// month.
		MonthYearDateField monthField = edt(() -> new MonthYearDateField(new ValueHolder(202413)));
		assertEquals(new LocalDate().withDayOfMonth(1), monthField.getValue());
		JFormattedTextField text = monthField.getJTextField();
		// Text holding only the four year digits is not a full year and month, so the verifier
		// must reject it.
		assertFalse(edt(() -> {
			text.setText("2024");
			return text.getInputVerifier().verify(text);
		}));
	}

	@Test
	public void aMonthWithADaylightSavingChangeKeepsAllItsDays() throws Exception {
		// Saved so finally can restore the JVM-wide default even if an assertion fails.
		TimeZone zone = TimeZone.getDefault();
		// clocks went forward at midnight on 4 November 2018 in São Paulo
		TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
		try {
			// Both field kinds must count all 30 days of November 2018 under that zone, despite
			// the day that had no midnight.
			assertEquals(30, edt(MonthYearDateField::new).getNumeroDiasMes(2018, 11));
			assertEquals(30, edt(WeekYearDateField::new).getNumeroDiasMes(2018, 11));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void weeksAtTheTurnOfTheYearKeepTheirIsoWeekYear() throws Exception {
		// The bean starts empty, so a null start date after the rejected week shows that nothing
		// was written.
		PresentationModel<SemanaAno> week = new PresentationModel<>(new SemanaAno());
		edt(() -> {
			WeekYearDateField weekField = new WeekYearDateField(week);
			frame.add(weekField);
			frame.pack();
			frame.setVisible(true);
			JFormattedTextField text = weekField.getJTextField();
			// 2019 has 52 weeks
			text.setText("201953");
			// Week 53 of 2019 does not exist, so the bean's start date must stay null.
			text.getInputVerifier().verify(text);
			assertNull(week.getBean().getDtInicial());
			// week 1 of 2021 starts on Monday 4 January, its row on Sunday 3 January
			text.setText("202101");
			text.getInputVerifier().verify(text);
			// The stored value is 20211, the year followed by the week number without padding,
			// although the text was 202101.
			assertEquals(Integer.valueOf(20211), week.getBean().getSemanaAno());
			assertEquals(new LocalDate(2021, 1, 3), week.getBean().getDtInicial());
			// the first row of January 2021, 27 December to 2 January, is week 53 of 2020
			find(weekField, JButton.class).doClick();
			// Clicking "53" in the week popup picks the first row of January 2021.
			find(openPopup(), JButton.class, b -> b.getText().equals("53")).doClick();
			assertEquals(Integer.valueOf(202053), week.getBean().getSemanaAno());
			// The static conversion of 1 January 2021 gives the same 202053, so the popup and
			// SemanaAno agree on the ISO week year.
			assertEquals(Integer.valueOf(202053), SemanaAno.fromLocalDate(new LocalDate(2021, 1, 1)).getSemanaAno());
			return null;
		});
	}

	@Test
	public void theYearOfAMidYearBoundIsAccepted() throws Exception {
		// The field is built with an empty value; its bound is set afterwards, off the event
		// thread.
		YearDateField yearField = edt(() -> new YearDateField(new ValueHolder()));
		// A bound of 1 June 2017 means 1 January 2017 lies before it, yet typing the year 2017
		// must still pass.
		yearField.setInitialDate(new LocalDate(2017, 6, 1));
		JFormattedTextField yearText = find(yearField, JFormattedTextField.class);
		// Keeps a warning dialog from blocking the edt call if the verifier rejects the year.
		Timer closer = closeModalDialogs();
		try {
			assertTrue(edt(() -> {
				yearText.setText("2017");
				return yearText.getInputVerifier().verify(yearText);
			}));
		} finally {
			closer.stop();
		}
	}
}
