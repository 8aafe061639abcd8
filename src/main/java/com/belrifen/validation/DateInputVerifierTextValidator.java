package com.belrifen.validation;

import com.belrifen.converter.UniquePatternLetterToSimpleDatePattern;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Entidad encargada de la validaciones que se realizan al texto
 * para saber si es una fecha valida o no.
 */
public class DateInputVerifierTextValidator {
	
	/**
	 * Determina si es posible convertir el texto 
	 * en una fecha sin errores y sin tener letras.
	 * @param text
	 * @return true si es posible convertirla a fecha.
	 */
	public boolean canConvertTextToDate(String text){
		// Only null, blank and purely alphabetic text are rejected; "12/3x" passes here since
		// nothing is parsed.
		if(null == text){
			return false;
		}else if(text.trim().isEmpty()){
			return false;
		}else if(hasLetter(text)){
			return false;
		}else{
			return true;
		}
	}

	
	/**
	 * Determina si el texto solo contiene numeros.
	 */
	public boolean isNumberOnly(String text){
		boolean isNumber = false;
		if(null != text){
			// The whole text must be ASCII digits; an empty string fails.
			Pattern pattern = Pattern.compile("[0-9]+");
			Matcher matcher = pattern.matcher(text);
			isNumber = matcher.matches();
		}
		return isNumber;
	}
	
	/**
	 * Determina si el texto esta formado por letras.
	 * @param text
	 * @return true si el texto solo contiene letras, opcionalmente con puntos al inicio o al final.
	 */
	protected boolean hasLetter(String text){
		boolean hasLetters = false;
		if(null != text){
			// matches() needs the whole text to fit, so "abc" and ".abc." count as letters, while
			// "a1" and "12" do not.
			Matcher matcher = Pattern.compile("[.]*[a-zA-Z]+[.]*").matcher(text);
			hasLetters = matcher.matches();
		}
		return hasLetters;
	}
	
	
	
	/**
	 * Determina si el texto puede ser validado como una fecha.
	 * @param locale
	 * @param text
	 * @return
	 */
	public boolean isValidTextDate(final Locale locale, final String text){
		// Short style is tried before medium; both parse strictly, so out-of-range days or months
		// fail.
		if(locale == null || text == null)
			throw new IllegalArgumentException();
		
		if(isValidShortDateFormat(locale, text)){
			return true;
		}else if(isValidMediumDateFormat(locale, text)){
			return true;
		}else{
			return false;
		}
		
	}
	
	
	/**
	 * Determina si el texto puede ser validado como una fecha en formato medium.
	 * @param locale
	 * @param text
	 * @return
	 */
	public boolean isValidMediumDateFormat(Locale locale, String text){
		SimpleDateFormat simpleDateFormat = getSimpleDateFormat(DateFormat.MEDIUM, locale);
		return validateTextDate(simpleDateFormat, text, false);
	}
	
	/**
	 * Determina si el texto puede ser validado como una fecha en formato short.
	 * @param locale
	 * @param text
	 * @return
	 */
	public boolean isValidShortDateFormat(Locale locale, String text){
		SimpleDateFormat simpleDateFormat = getSimpleDateFormat(DateFormat.SHORT, locale);
		return validateTextDate(simpleDateFormat, text, false);
	}
	
	/**
	 * Determina si el texto puede ser validado como una fecha en formato short sin el elemento de unión ("separador").
	 * @param locale
	 * @param text
	 * @return
	 */
	public boolean isValidShortDateFormatWithNoDateLimiter(Locale locale, String text){
		SimpleDateFormat simpleDateFormat = getSimpleDateFormat(DateFormat.SHORT, locale);
		return isValidShortDateFormatWithNoDateLimiter(locale, text, simpleDateFormat);
	}
	
	/**
	 * Determina si el texto puede ser validado como una fecha en formato medium sin el elemento de unión ("separador").
	 * @param locale
	 * @param text
	 * @return
	 */
	public boolean isValidMediumDateFormatWithNoDateLimiter(Locale locale, String text){
		SimpleDateFormat simpleDateFormat = getSimpleDateFormat(DateFormat.MEDIUM, locale);
		// Same helper as the short variant; only the formatter style differs.
		return isValidShortDateFormatWithNoDateLimiter(locale, text, simpleDateFormat);
	}
	
	/**
	 * Determina si el texto puede ser validado como una fecha en el formato dado sin el elemento de unión ("separador").
	 * @param locale
	 * @param text
	 * @param simpleDateFormat
	 * @return
	 */
	protected boolean isValidShortDateFormatWithNoDateLimiter(Locale locale, String text, SimpleDateFormat simpleDateFormat){
		
		// Patterns with a lone y, M or d are first expanded by the converter.
		String defaultFormatPattern = simpleDateFormat.toPattern();
		if(isSinglePatternLetters(defaultFormatPattern)){
			UniquePatternLetterToSimpleDatePattern uniquePatternLetterToSimpleDatePattern = new UniquePatternLetterToSimpleDatePattern();
			defaultFormatPattern = uniquePatternLetterToSimpleDatePattern.converToSimpleDatePattern(defaultFormatPattern);
		}
		
		// Deleting all localized pattern letters leaves only the separator characters, e.g.
		// "dd/MM/yy" gives "//".
		String dateLimiter = StringUtils.replaceChars(simpleDateFormat.toLocalizedPattern(), simpleDateFormat.getDateFormatSymbols().getLocalPatternChars(), "");
		// Those separators are then removed from the pattern, so "dd/MM/yy" becomes "ddMMyy".
		String noDateLimiterPattern = StringUtils.replaceChars(defaultFormatPattern, dateLimiter, "");
		
		SimpleDateFormat formatter = new SimpleDateFormat(noDateLimiterPattern, locale); 
		// Lenient here, unlike the short and medium checks, so overflowing values roll over
		// instead of failing.
		return validateTextDate(formatter, text, true);
	}

	/**
	 * Determina si pattern contiene patternLetter una sola vez.
	 * @param pattern
	 * @param patternLetter
	 * @return
	 */
	public boolean hasUniquePatternLetter(String pattern, String patternLetter){
		
		// Builds [^x]*x{1}[^x]*: with "M", "d/M/y" matches but "dd/MM/yy" does not. patternLetter
		// goes into the regex unescaped.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[^");
		stringBuilder.append(patternLetter);
		stringBuilder.append("]*");
		stringBuilder.append(patternLetter);
		stringBuilder.append("{1}[^");
		stringBuilder.append(patternLetter);
		stringBuilder.append("]*");
		
		boolean matches = pattern.matches(stringBuilder.toString());
		return matches;
	}
	
	public boolean isSinglePatternLetters(String pattern){
		
		char[] c = pattern.toCharArray();
		int yCount = 0; 
		int mCount = 0;
		int dCount = 0;
		
		// Any of y, M or d appearing exactly once is enough; "d/MM/yyyy" qualifies, "dd/MM/yy"
		// does not.
		for(char e : c){
			if(e=='y'){
				yCount += 1;
			}
			if(e=='M'){
				mCount += 1;
			}
			if(e=='d'){
				dCount += 1;
			}
		}
		
		if(yCount == 1 || mCount == 1|| dCount == 1){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Retorna el {@link SimpleDateFormat}.
	 * @param style
	 * @param locale
	 * @return
	 */
	protected SimpleDateFormat getSimpleDateFormat(int style, Locale locale){
		return (SimpleDateFormat) DateFormat.getDateInstance(style, locale);
	}
	
	/**
	 * Determina si el texto puede ser validado como una fecha.
	 * @param formatter
	 * @param text
	 * @return
	 */
	protected boolean validateTextDate(SimpleDateFormat formatter, String text, boolean isLeniet){
		// Leniency is set on the passed formatter, so it stays changed after the call.
		formatter.setLenient(isLeniet);
		try {
			// Any exception, a failed parse or text left unparsed counts as an invalid date.
			ParsePosition position = new ParsePosition(0);
			if(formatter.parse(text, position) == null || position.getIndex() != text.length()){
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
		
		return true;
	}
}
