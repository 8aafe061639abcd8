/*
 * Tests ComponentFactory's number fields under the pt_BR setup of PtBrFrame, where the expected
 * values show a comma as the decimal separator and a dot as the grouping mark. Each test builds
 * its fields on the event thread, followed by a plain JTextField. The fields are shown in the
 * inherited frame and filled with synthetic key events through Gui. A value is committed by moving
 * the focus on, after which the ValueHolder models are read.
 */
package com.belrifen.ui.components;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.enter;
import static com.belrifen.ui.components.Gui.focus;
import static com.belrifen.ui.components.Gui.run;
import static com.belrifen.ui.components.Gui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrifen.domain.DecimalRounding;
import com.belrifen.domain.QuantityDecimalRoundingVO;
import com.jgoodies.binding.value.ValueHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Number fields under pt_BR; what is typed reaches the model as the field's number type. */
public class NumberFieldsTest extends PtBrFrame {

	/**
	 * For each typed string, enter selects the old text so typing replaces it, and focusing the
	 * next field commits it. Fields must therefore outnumber the strings, or fields[i + 1] runs
	 * past the end; the trailing plain field is there for this.
	 */
	private void fill(JTextComponent[] fields, String... typed) throws Exception {
		frame = Gui.show(fields);
		for (int i = 0; i < typed.length; i++) {
			enter(fields[i]);
			type(fields[i], typed[i]);
			focus(fields[i + 1]);
		}
	}

	private static ValueHolder[] models(int count) {
		ValueHolder[] models = new ValueHolder[count];
		for (int i = 0; i < count; i++) {
			models[i] = new ValueHolder();
		}
		return models;
	}

	/**
	 * round returns its input unchanged, so when a test sees a value cut to decimalDigit() digits,
	 * the cut is not made by round.
	 */
	private static DecimalRounding decimals(boolean accept, int digits) {
		return new DecimalRounding() {
			public Double round(Double value) { return value; }
			public boolean aceeptDecimal() { return accept; }
			public Integer decimalDigit() { return digits; }
		};
	}

	@Test
	public void typedNumbersReachTheModelAsTheFieldsType() throws Exception {
		// One holder per number field; the tenth field is the plain one that only takes the focus
		// for the last commit.
		ValueHolder[] m = models(9);
		ValueHolder rounding = new ValueHolder();
		JTextComponent[] fields = edt(() -> new JTextComponent[] {
				ComponentFactory.integerField(m[0], NumberFormat.getIntegerInstance()),
				ComponentFactory.integerField(m[1], "[0-9]{0,5}"),
				ComponentFactory.longField(m[2], "[0-9]{0,12}"),
				ComponentFactory.floatField(m[3], new DecimalFormat("#,##0.00")),
				ComponentFactory.doubleField(m[4], new DecimalFormat("#,##0.00")),
				ComponentFactory.bigDecimalField(m[5], new DecimalFormat("#,##0.00"), "10,2", true, false, true),
				ComponentFactory.integerPercentageField(m[6], 0, 100),
				ComponentFactory.doublePercentageField(m[7], new DecimalFormat("#,##0.00"), "5,2"),
				ComponentFactory.doubleFieldRouding(m[8], "10,3", rounding),
				new JTextField(5) });
		// the rounding of the chosen product arrives after the form is built
		run(() -> rounding.setValue(decimals(true, 1)));
		// "1.234" reads the dot as grouping, giving 1234, and "00042" drops its zeros.
		// "123456789012" needs a Long. "12,345" in the two-decimal percentage gives 12.34, not
		// 12.35. "1,2345" keeps the one digit the rounding allows, giving 1.2.
		fill(fields, "1.234", "00042", "123456789012", "-12,5", "1234,56", "99,99", "75", "12,345", "1,2345");
		// assertEquals uses equals, so each boxed type must match the field's type: 1234 is an
		// Integer, -12.5f a Float, and the BigDecimal has scale 2.
		Object[] expected = { 1234, 42, 123456789012L, -12.5f, 1234.56, new BigDecimal("99.99"), 75, 12.34, 1.2 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals("field " + i, expected[i], m[i].getValue());
		}
	}

	@Test
	public void clearedNumberFieldsGiveNull() throws Exception {
		// Non-null start values show that clearing really replaced them with null.
		ValueHolder integer = new ValueHolder(7), decimal = new ValueHolder(7.5);
		JTextComponent[] fields = edt(() -> new JTextComponent[] {
				ComponentFactory.integerField(integer, NumberFormat.getIntegerInstance()),
				ComponentFactory.doubleField(decimal, new DecimalFormat("#,##0.00")), new JTextField(5) });
		frame = Gui.show(fields);
		for (int i = 0; i < 2; i++) {
			JTextComponent field = fields[i];
			focus(field);
			// The text is set rather than typed; the commit still comes from the focus leaving the
			// field.
			run(() -> field.setText(""));
			focus(fields[i + 1]);
		}
		assertNull(integer.getValue());
		assertNull(decimal.getValue());
	}

	@Test
	public void aNegativeNumberIsRefusedWhereTheFieldTakesNone() throws Exception {
		ValueHolder model = new ValueHolder(5.0);
		JTextComponent[] fields = edt(() -> new JTextComponent[] {
				ComponentFactory.doubleField(model, new DecimalFormat("#,##0.00"), "10,2"), new JTextField(5) });
		// The field refuses the negative value, so the model keeps 5.0 and the text shows it again
		// in the format as "5,00".
		fill(fields, "-3");
		assertEquals(5.0, model.getValue());
		assertEquals("5,00", fields[0].getText());
	}

	@Test
	public void aPercentageOutsideItsRangeIsRefused() throws Exception {
		ValueHolder model = new ValueHolder(50);
		JTextComponent[] fields = edt(() -> new JTextComponent[] {
				ComponentFactory.integerPercentageField(model, 0, 100), new JTextField(5) });
		// 150 is above the maximum of 100, so the model keeps 50 and the field shows "50" again.
		fill(fields, "150");
		assertEquals(50, model.getValue());
		assertEquals("50", fields[0].getText());
	}

	@Test
	public void roundingWithoutDecimalsCutsTheTypedDecimals() throws Exception {
		ValueHolder model = new ValueHolder(), rounding = new ValueHolder();
		JTextComponent[] fields = edt(() -> new JTextComponent[] {
				ComponentFactory.doubleFieldRouding(model, "10,3", rounding), new JTextField(5) });
		run(() -> rounding.setValue(decimals(true, 2)));
		fill(fields, "12,75");
		assertEquals(12.75, model.getValue());
		// Switching to a rounding without decimals changes the model with no typing: 12.75 becomes
		// 12.0 and is cut, not rounded up to 13.
		run(() -> rounding.setValue(decimals(false, 0)));
		assertEquals(12.0, model.getValue());
	}

	@Test
	public void roundingVOFieldShowsItsQuantityAndSendsTheTypedOneBack() throws Exception {
		List<Double> sent = new ArrayList<>();
		ValueHolder vo = new ValueHolder();
		JTextComponent[] fields = edt(() -> new JTextComponent[] {
				ComponentFactory.doubleFieldRoundingVO(vo, "10,3"), new JTextField(5) });
		frame = Gui.show(fields);
		// Focus is settled first: the field resets its text when it gains focus.
		focus(fields[0]);
		// The VO's quantity 2.5 with one decimal digit shows as "2,5". sent::add collects each
		// quantity the field sends back, so the last entry is the one typed.
		run(() -> vo.setValue(new QuantityDecimalRoundingVO(2.5, decimals(true, 1), sent::add)));
		assertEquals("2,5", fields[0].getText());
		enter(fields[0]);
		type(fields[0], "3,75");
		focus(fields[1]);
		// 3,75 with one allowed digit is sent as 3.7, the second digit cut rather than rounded up
		// to 3.8.
		assertEquals(3.7, sent.get(sent.size() - 1), 0);
	}

	@Test
	public void roundingVOWithDecimalsAfterOneWithoutTakesItsDecimals() throws Exception {
		List<Double> sent = new ArrayList<>();
		ValueHolder vo = new ValueHolder();
		JTextComponent[] fields = edt(() -> new JTextComponent[] {
				ComponentFactory.doubleFieldRoundingVO(vo, "10,3"), new JTextField(5) });
		run(() -> vo.setValue(new QuantityDecimalRoundingVO(2.0, decimals(false, 0), sent::add)));
		// The second VO replaces one without decimals; the field has to take the newer VO's single
		// digit, which gives 3.7 rather than a whole number.
		run(() -> vo.setValue(new QuantityDecimalRoundingVO(2.5, decimals(true, 1), sent::add)));
		fill(fields, "3,75");
		assertEquals(3.7, sent.get(sent.size() - 1), 0);
	}
}
