/*
 * One method turns locale-specific date text into a Joda LocalDate.
 */
package com.belrifen.converter;

import java.util.Locale;

import org.joda.time.LocalDate;

public interface InputVerifierDateToTextConverter {
    LocalDate convertToLocalDate(Locale locale, String text) throws Exception;
}
