/*
 * Checks a formatted field's text as a date with optional time when focus tries to leave it. The
 * text is parsed by getLocalDateTime, and the date part is compared with the allowed range. If the
 * date is outside the range, a warning dialog is shown, the field is cleared, and focus is
 * refused. Otherwise the parsed value, or null for text the validator rejects, is written to
 * dateField. Any exception clears the field and fails the check.
 */
package com.belrifen.ui.components.verifier;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.DateInputVerifierTextValidator;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeVerifier extends InputVerifier{
	
	private JFormattedTextField dateField;

	/**
	 * The defaults apply whenever the constructor receives null, so both bounds are always set.
	 */
	private LocalDate initialDate = new LocalDate(1501,1,1);

	private LocalDate finalDate = new LocalDate(9999,12,31);
	private DateInputVerifierTextValidator dateInputVerifierTextValidator = new DateInputVerifierTextValidator();

	public DateTimeVerifier(JFormattedTextField dateField, LocalDate initialDate, LocalDate finalDate) {
		this.dateField = dateField;

		if (initialDate != null) {
			this.initialDate = initialDate;
		}

		if (finalDate != null) {
			this.finalDate = finalDate;
		}
	}

	@Override
	public boolean verify(JComponent input) {
		JFormattedTextField ftf = (JFormattedTextField) input;
		String text = ftf.getText();

		try {

			// Null means the validator rejected the text; that case skips the range checks and
			// stores null below.
			LocalDateTime localDateTime = getLocalDateTime(text);
			
			if (localDateTime != null) {
				// Only the date part is compared, so any time on a bound day passes: with
				// initialDate 2020-01-01, input 2020-01-01 08:00 is accepted.
				if ((initialDate != null) && localDateTime.toLocalDate().isBefore(initialDate)) {
					JOptionPane.showOptionDialog(ftf, DefaultMessages
							.get("DATA_DEVE_SER_MAIOR_QUE") + ": " + DateTimeFormat.shortDate().print(initialDate),
							DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
							null, new Object[] { DefaultMessages.get("OK") }, null);
					// The field is cleared before returning false, so the rejected text does not
					// stay as its value.
					ftf.setValue(null);
					return false;
				} else if ((finalDate != null) && localDateTime.toLocalDate().isAfter(finalDate)) {
					JOptionPane.showOptionDialog(ftf, DefaultMessages
							.get("DATA_DEVE_SER_MENOR_QUE") + ": " + DateTimeFormat.shortDate().print(finalDate),
							DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
							null, new Object[] { DefaultMessages.get("OK") }, null);
					ftf.setValue(null);
					return false;
				}
			}
			
			// The value goes to the field given in the constructor, which is not necessarily the
			// component being verified.
			dateField.setValue(localDateTime);
			return true;

		} catch (Exception e) {
			// This covers parse failures from both attempts in getLocalDateTime as well as errors
			// in the dialog or bound checks.
			e.printStackTrace();
			ftf.setValue(null);
			return false;
		}
	}
	
	/**
	 * Tries the locale's short date plus short time pattern first. On any exception, including one
	 * from the validator, it reparses with the JDK short date format, which yields midnight in the
	 * default zone. A ParseException from that second attempt reaches verify's catch.
	 */
	private LocalDateTime getLocalDateTime(String text) throws ParseException {
		try {
			if(!dateInputVerifierTextValidator.canConvertTextToDate(text)){
				return null;
			}
			
			// Style "SS" means short date and short time, so text without a time fails here and
			// goes to the fallback.
			DateTimeFormatter forPattern = DateTimeFormat
					.forPattern(DateTimeFormat.patternForStyle("SS", Locale.getDefault()));
			return forPattern.parseLocalDateTime(text);

		}catch(Exception e ) {
			DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
			return new LocalDateTime(dateInstance.parse(text));
		}
	}

}
