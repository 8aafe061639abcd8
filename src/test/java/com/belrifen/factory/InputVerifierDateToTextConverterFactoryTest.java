/*
 * Converts typed text into a Joda LocalDate using the converter the factory picks for that text.
 * It checks each locale's field order with and without separators, two-digit years, and the long
 * US form. "31/02/2024" and "abc" give null, while "12345" throws an IllegalArgumentException.
 */
package com.belrifen.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.joda.time.LocalDate;
import org.junit.Test;

public class InputVerifierDateToTextConverterFactoryTest {

	static final LocalDate FEB_1_2024 = new LocalDate(2024, 2, 1);

	static LocalDate convert(Locale locale, String text) throws Exception {
		return new InputVerifierDateToTextConverterFactory().create(text).convertToLocalDate(locale, text);
	}

	@Test
	public void typedDateWithOrWithoutSeparators() throws Exception {
		Locale ptBR = new Locale("pt", "BR");
		assertEquals(FEB_1_2024, convert(ptBR, "01/02/2024"));
		assertEquals(FEB_1_2024, convert(ptBR, "01022024"));
	}

	@Test
	public void eachLocaleReadsItsOwnOrder() throws Exception {
		// Each locale reads its own field order (US month-day-year, Germany day-month-year, China
		// year-month-day), and every input here comes out as 1 February 2024.
		assertEquals(FEB_1_2024, convert(Locale.US, "2/1/24"));
		assertEquals(FEB_1_2024, convert(Locale.US, "Feb 1, 2024"));
		assertEquals(FEB_1_2024, convert(Locale.US, "020124"));
		assertEquals(FEB_1_2024, convert(Locale.GERMANY, "010224"));
		assertEquals(FEB_1_2024, convert(Locale.CHINA, "240201"));
	}

	@Test
	public void textThatIsNoDate() throws Exception {
		// An impossible day in an otherwise well-formed date gives null rather than an exception.
		assertNull(convert(new Locale("pt", "BR"), "31/02/2024"));
		assertNull(convert(Locale.US, "abc"));
		try {
			convert(Locale.US, "12345");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
