/*
 * Picks the locale's short or medium date format that fits a piece of text, using the validator's
 * checks, and turns a parsed Date into a Joda LocalDate. Subclasses get a format from getFormater
 * or getSimpleDateFormat, parse with it, then pass the Date to convertDateToLocalDate.
 */
package com.belrifen.converter;

import com.belrifen.validation.DateInputVerifierTextValidator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDate;

public class AbstractToLocalDateConverter {

    final DateInputVerifierTextValidator dateInputVerifierTextValidator  = new DateInputVerifierTextValidator();


    /**
     * The short style is tried first, so text valid in both styles gets the SHORT format.
     */
    protected SimpleDateFormat getFormater(Locale locale, String text) {
        if (dateInputVerifierTextValidator.isValidShortDateFormat(locale, text)) {
            return getSimpleDateFormat(SimpleDateFormat.SHORT, locale);
        } else if (dateInputVerifierTextValidator.isValidMediumDateFormat(locale, text)) {
            return getSimpleDateFormat(SimpleDateFormat.MEDIUM, locale);
        }
        // Returns null when the text fits neither the short nor the medium style.
        return null;
    }

    protected SimpleDateFormat getSimpleDateFormat(int style, Locale locale) {
        return (SimpleDateFormat) DateFormat.getDateInstance(style, locale);
    }

    /**
     * Reads the year, month and day through separate "yyyy", "MM" and "dd" formats in the default
     * time zone. For example, a Date for 14 Aug 2014 yields LocalDate(2014, 8, 14).
     */
    protected LocalDate convertDateToLocalDate(Date date) {
        SimpleDateFormat sdfY = new SimpleDateFormat("yyyy");
        Integer ano = Integer.valueOf(sdfY.format(date));
        SimpleDateFormat sdfM = new SimpleDateFormat("MM");
        Integer mes = Integer.valueOf(sdfM.format(date));
        SimpleDateFormat sdfD = new SimpleDateFormat("dd");
        Integer dia = Integer.valueOf(sdfD.format(date));
        return new LocalDate(ano, mes, dia);
    }


}
