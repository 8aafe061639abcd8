/*
 * Parses digit-only dates of six or eight characters, such as 090414, into a LocalDate. It first
 * rejects bad input, then asks the validator whether the digits fit the locale's short format
 * without separators. If they do, it takes the locale's pattern, widens single letters through
 * UniquePatternLetterToSimpleDatePattern, strips the separators and parses with the result. The
 * zh_CN locale takes its own route: it chooses the short or medium style by text length and finds
 * separators from the localized pattern.
 */
package com.belrifen.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.LocaleUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Utilitary to convert String Dates on format ddMMyy, ddMMyyyy or new SimpleDateFormat("ddmmyy"); with a valid locale: Locale("pt", "BR") to LocalDate. <br>
 * Each country locale has a format.
 * <p/>
 * <p/>Ex:
 * <p/>
 * <li> dateFormat = new SimpleDateFormat("Md/yyyy")         -->         dt = new DateTime(); toString(dateFormat)  "81/2014" -> (8/1/2014) </li>
 * <li> dateFormat = new SimpleDateFormat("Md/yy")            -->         dt = new DateTime(); toString(dateFormat)         "81/14" -> (8/1/14) </li>
 * <li> dateFormat = new SimpleDateFormat("MM/dd/yyyy")   -->         dt = new DateTime(); toString(dateFormat) (08/14/2014) </li>
 * <p/>
 */
public class TextNumberDateToLocalDateConverter extends AbstractToLocalDateConverter implements InputVerifierDateToTextConverter {

    /**
     * @param text   numbers with size 6 or 8, by example yyyyMM  = e.g. 201409 = YYYY/MM; yyddMM = e.g. 140905 = YY/dd/MM; MMddyy = e.g. 090414 = MM/dd/YY
     */
    @Override
    public LocalDate convertToLocalDate(Locale locale, String text) throws Exception {

        // Null or empty input throws instead of returning null.
        if (locale == null || text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Parameters are not valid.");
        }

        // Text with any non-digit is rejected here, because it belongs to the separator-based
        // converter.
        if (!dateInputVerifierTextValidator.isNumberOnly(text)) {
            throw new IllegalArgumentException("Try to use DefaultDateTextToLocalDateConverter instead");
        }

        // Only lengths 6 and 8 pass. For example, 1409052 (7 digits) throws with both the length
        // and the text in the message.
        if (text.length() != 6 && text.length() != 8) {
            throw new IllegalArgumentException("Invalid TextNumberDate length size :" + text.length() + " > " + text);
        }

        // When the digits do not fit the locale's short format without separators, the method
        // returns null.
        if (dateInputVerifierTextValidator.isValidShortDateFormatWithNoDateLimiter(locale, text)) {
            SimpleDateFormat simpleDateFormat = getSimpleDateFormat(SimpleDateFormat.SHORT, locale);
            // Single-letter patterns are widened before their separators are removed. For example,
            // M/d/yy becomes MM/dd/yy and then MMddyy, which reads 090414 as 4 Sep 2014.
            if (dateInputVerifierTextValidator.isSinglePatternLetters(simpleDateFormat.toPattern())) {
                if(locale.equals(LocaleUtils.toLocale("zh_CN"))){//@TODO: implements better
                // Six digits pick the SHORT style here and eight digits pick MEDIUM, replacing the
                // short format fetched above.
                simpleDateFormat = createSimpleDateFormat(locale, text);
                String normalPattern = new UniquePatternLetterToSimpleDatePattern().converToSimpleDatePattern(simpleDateFormat.toPattern());
                String chineseSeparators = simpleDateFormat.toLocalizedPattern();
                String defaultPatternLetters = (new SimpleDateFormat()).getDateFormatSymbols().getLocalPatternChars();
                // The separators are every character of the localized pattern that is not a
                // default pattern letter. Each of these characters is then deleted from the
                // widened pattern.
                chineseSeparators = StringUtils.replaceChars(chineseSeparators, defaultPatternLetters, "");
                String normalPatternWithNoLimmiter =  StringUtils.replaceChars(normalPattern,chineseSeparators,"");
                // This format uses the default locale instead of the given one. It is made
                // non-lenient, so out-of-range fields make the parse fail.
                simpleDateFormat = new SimpleDateFormat(normalPatternWithNoLimmiter);
                simpleDateFormat.setLenient(false);
                } else {
                String normalPattern = new UniquePatternLetterToSimpleDatePattern().converToSimpleDatePattern(simpleDateFormat.toPattern());
                // Deleting every pattern letter leaves only the separators. For example, dd/MM/yy
                // leaves "//", and deleting those characters from the pattern gives ddMMyy.
                String separators = StringUtils.replaceChars(normalPattern, simpleDateFormat.getDateFormatSymbols().getLocalPatternChars(),"");
                String normalPatternWithNoLimmiter =  StringUtils.replaceChars(normalPattern,separators,"");
                simpleDateFormat = new SimpleDateFormat(normalPatternWithNoLimmiter, locale);
                }
            } else {
                // Patterns with no single letters only need their separators removed. For example,
                // dd.MM.yyyy becomes ddMMyyyy.
                String separators = StringUtils.replaceChars(simpleDateFormat.toPattern(), simpleDateFormat.getDateFormatSymbols().getLocalPatternChars(),"");
                String normalPatternWithNoLimmiter = StringUtils.replaceChars(simpleDateFormat.toPattern(),separators,"");
                simpleDateFormat = new SimpleDateFormat(normalPatternWithNoLimmiter, locale);
            }
            // Outside the zh_CN branch the format keeps SimpleDateFormat's default lenient
            // parsing, so an out-of-range day or month rolls over instead of failing.
            Date date = simpleDateFormat.parse(text);
            return convertDateToLocalDate(date);
        } else {
            return null;
        }
    }

    /**
     * Length 6 selects SHORT and any other length selects MEDIUM.
     */
    protected SimpleDateFormat createSimpleDateFormat(Locale locale, String text) {
        if (text.length() == 6) {
            return getSimpleDateFormat(SimpleDateFormat.SHORT, locale);
        }else{
            return getSimpleDateFormat(SimpleDateFormat.MEDIUM, locale);
        }
    }

    /**
     * Strips separators from the given format's pattern without widening single letters, for
     * example dd/MM/yyyy to ddMMyyyy. It then parses the text with that pattern in the default
     * locale.
     */
    protected LocalDate toLocalDate(SimpleDateFormat simpleDateFormat, String text) throws ParseException {
        String originalPattern = simpleDateFormat.toPattern();
        String separators = StringUtils.replaceChars(simpleDateFormat.toPattern(), simpleDateFormat.getDateFormatSymbols().getLocalPatternChars(),"");
        String originalPatternWithNoLimmiter = StringUtils.replaceChars(originalPattern,separators,"");
        SimpleDateFormat sdf = new SimpleDateFormat(originalPatternWithNoLimmiter);
        Date date = sdf.parse(text);
        return convertDateToLocalDate(date);
    }

}
