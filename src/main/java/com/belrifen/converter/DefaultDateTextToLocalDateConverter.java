package com.belrifen.converter;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * Utilitary to convert String Dates on format dd/MM/yyyy or new SimpleDateFormat("dd.MM.yy"); with a valid locale: Locale("pt", "BR") to LocalDate. <br>
 * Each country locale has a format.
 * <p/>
 * <p/>Ex:
 * <p/>
 * <li> dateFormat = new SimpleDateFormat("M/d/yyyy")         -->         dt = new DateTime(); toString(dateFormat)  (8/14/2014) </li>
 * <li> dateFormat = new SimpleDateFormat("M/d/yy")            -->         dt = new DateTime(); toString(dateFormat)    (8/14/14) </li>
 * <li> dateFormat = new SimpleDateFormat("MM/dd/yyyy")   -->         dt = new DateTime(); toString(dateFormat) (08/14/2014) </li>
 * <p/>
 */
public class DefaultDateTextToLocalDateConverter extends AbstractToLocalDateConverter implements InputVerifierDateToTextConverter {

    @Override
    public LocalDate convertToLocalDate(Locale locale, String text) throws Exception {

        // A null locale, null text or empty text is rejected with IllegalArgumentException.
        if (locale == null || text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Parameters are not valid.");
        }

        // Text made only of digits goes to TextNumberDateToLocalDateConverter; this class expects
        // text with separators.
        if (dateInputVerifierTextValidator.isNumberOnly(text)) {
            throw new IllegalArgumentException("Try to use TextNumberToLocalDateConverter instead");
        }

        // Text the locale does not accept yields null rather than an exception. A ParseException
        // from the formatter passes through to the caller.
        if (dateInputVerifierTextValidator.isValidTextDate(locale, text)) {
            DateFormat formatter = getFormater(locale, text);
            Date date = formatter.parse(text);
            return convertDateToLocalDate(date);
        } else {
            return null;
        }
    }
}
