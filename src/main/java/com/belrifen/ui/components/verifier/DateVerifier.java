/*
 * Validates a formatted field's text as a plain date when focus leaves it. The text is parsed with
 * a converter that the factory picks from the text. The date is checked against an inclusive range
 * that defaults from 1501-01-01 to 9999-12-31. Out-of-range dates get a warning dialog, a cleared
 * field and a refused focus change. Otherwise the parsed date is written to dateField, and that
 * date is null if the validator rejects the text.
 */
package com.belrifen.ui.components.verifier;

import com.belrifen.converter.InputVerifierDateToTextConverter;
import com.belrifen.factory.InputVerifierDateToTextConverterFactory;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.DateInputVerifierTextValidator;

import java.util.Locale;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DateVerifier extends InputVerifier{
	
	private JFormattedTextField dateField;

	private LocalDate initialDate = new LocalDate(1501, 1, 1);

	/**
	 * As with the lower bound, a null constructor argument leaves this default, so neither bound
	 * is ever null.
	 */
	private LocalDate finalDate = new LocalDate(9999, 12, 31);
	private DateInputVerifierTextValidator dateInputVerifierTextValidator = new DateInputVerifierTextValidator();

	public DateVerifier(JFormattedTextField dateField, LocalDate initialDate, LocalDate finalDate) {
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

			// Null means unconvertible text, which bypasses the range checks and is accepted as a
			// null value.
			LocalDate date = convertToLocalDate(text);

			if (date != null) {
				// isBefore and isAfter are strict, so dates equal to either bound are accepted.
				if ((initialDate != null) && date.isBefore(initialDate)) {
					JOptionPane.showOptionDialog(ftf, DefaultMessages
							.get("DATA_DEVE_SER_MAIOR_QUE") + ": " + DateTimeFormat.shortDate().print(initialDate),
							DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
							null, new Object[] { DefaultMessages.get("OK") }, null);
					// Clearing the value means the out-of-range date is not kept when focus is
					// refused.
					ftf.setValue(null);
					return false;
				} else if ((finalDate != null) && date.isAfter(finalDate)) {
					JOptionPane.showOptionDialog(ftf, DefaultMessages
							.get("DATA_DEVE_SER_MENOR_QUE") + ": " + DateTimeFormat.shortDate().print(finalDate),
							DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
							null, new Object[] { DefaultMessages.get("OK") }, null);
					ftf.setValue(null);
					return false;
				}
			}
			
			// Writes to the constructor's field, not necessarily the verified component.
			dateField.setValue(date);
			return true;

		} catch (Exception e) {
			// Exceptions thrown by the converter or the factory end up here, so bad input clears
			// the field instead of propagating.
			e.printStackTrace();
			ftf.setValue(null);
			return false;
		}
	}

	/**
	 * Protected, so subclasses can change how text becomes a date while keeping the range checks
	 * in verify.
	 */
	protected LocalDate convertToLocalDate(String text) throws Exception {
			if(dateInputVerifierTextValidator.canConvertTextToDate(text)){
				InputVerifierDateToTextConverter inputVerifierDateToTextConverter = new InputVerifierDateToTextConverterFactory()
						.create(text);
				
				// The default locale decides the day, month and year order used by the chosen
				// converter.
				return inputVerifierDateToTextConverter.convertToLocalDate(Locale.getDefault(), text);
			}else{
				return null;
			}
	}

}
