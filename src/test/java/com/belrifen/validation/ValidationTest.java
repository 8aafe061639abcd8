/*
 * Exercises the validation package from single rules up to handlers. Validation factories give
 * Validatable rules tested at and beyond their bounds; ValidationList runs several rules and
 * reports each failing rule's message key as an error. A handler built on
 * AntaraValidationHandlerTemplate supplies, through injectDependencies, the Pedido that
 * QuantidadeValidator reads, and keeps the result it is handed. Further cases cover the
 * required-field message and the date text validator for Brazilian and US locales.
 */
package com.belrifen.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrifen.resources.DefaultMessages;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class ValidationTest {

	static class Pedido {
		int quantidade;
	}

	/**
	 * Reads pedido without a null check, so it needs injectDependencies to have set it; a quantity
	 * of zero or below adds QUANTIDADE_INVALIDA.
	 */
	static class QuantidadeValidator implements AntaraValidator {
		Pedido pedido;

		public void validate(AntaraValidationResult result) {
			if (pedido.quantidade <= 0) result.addError("QUANTIDADE_INVALIDA");
		}
	}

	static class PedidoHandler extends AntaraValidationHandlerTemplate {
		final Pedido pedido;
		/**
		 * Keeps the result passed to handleValidationResult so the test can read it after
		 * handleValidation.
		 */
		AntaraValidationResult result;

		PedidoHandler(Pedido pedido) { this.pedido = pedido; }

		protected void injectDependencies(AntaraValidator validator) {
			// Other validators, such as the lambda pushed in the test, are left untouched.
			if (validator instanceof QuantidadeValidator) ((QuantidadeValidator) validator).pedido = pedido;
		}

		protected void handleValidationResult(AntaraValidationResult validationResult) {
			result = validationResult;
		}
	}

	/**
	 * Collects each error's formatted text in getErrors order; for these rules the text equals the
	 * message key.
	 */
	static List<String> keys(ValidationResult result) {
		List<String> keys = new ArrayList<>();
		for (ValidationMessage message : result.getErrors()) keys.add(message.formattedText());
		return keys;
	}

	@Test
	public void validationListReportsEveryFailingRule() {
		ValidationList list = new ValidationList();
		list.add(Validation.notEmpty());
		list.add(Validatable.getInstance("codigo.tamanho", (String s) -> s != null && s.length() <= 5));
		// Three spaces fail notEmpty, so blank counts as empty, yet pass the length rule (3 <= 5);
		// null fails both, reported in the order the rules were added.
		assertEquals(Arrays.asList(ValidationConstants.NOT_EMPTY_KEY), keys(list.validate("   ")));
		assertEquals(Arrays.asList(ValidationConstants.NOT_EMPTY_KEY, "codigo.tamanho"), keys(list.validate(null)));
		assertFalse(list.validate("AB12").hasErrors());
	}

	@Test
	public void eachValidationAcceptsItsBoundsAndRejectsOutside() {
		Validatable<Integer> range = Validation.range(1, 10);
		// Both ends of 1 to 10 are inclusive, and null is rejected rather than throwing.
		assertTrue(range.validate(1) && range.validate(10));
		assertFalse(range.validate(11) || range.validate(null));
		Validatable<java.util.Collection<?>> size = Validation.collectionSize(1, 2);
		assertTrue(size.validate(Arrays.asList("a", "b")));
		assertFalse(size.validate(Collections.emptyList()) || size.validate(Arrays.asList(1, 2, 3)) || size.validate(null));
		Validatable<Object> array = Validation.arraySize(2);
		assertTrue(array.validate(new int[2]));
		// arraySize checks the length of an actual array: a one-element array fails, and so does a
		// String of length 2, since it is no array.
		assertFalse(array.validate(new String[1]) || array.validate("ab"));
		assertFalse(Validation.<Object>notNull().validate(null));
		assertTrue(Validation.<Object>notNull().validate(""));
		// Zero and null are rejected while the fraction 0.5 passes.
		assertFalse(Validation.numberValue().validate(0) || Validation.numberValue().validate(null));
		assertTrue(Validation.numberValue().validate(0.5));

		// the wrapped rule applies only while its model holds true
		ValueHolder mustValidate = new ValueHolder(false);
		Validatable<String> parameterized = Validation.parameterizedValidation(mustValidate, Validation.notEmpty());
		assertTrue(parameterized.validate(""));
		mustValidate.setValue(true);
		assertFalse(parameterized.validate(""));
		// The wrapper reports the wrapped rule's message key.
		assertEquals(ValidationConstants.NOT_EMPTY_KEY, parameterized.messageKey());
	}

	@Test
	public void handlerRunsTheStackWithItsDependenciesIntoOneResult() {
		Pedido pedido = new Pedido();
		PedidoHandler handler = new PedidoHandler(pedido);
		// push returns the stack, so calls chain; the lambda validator adds the ESTOQUE_BAIXO
		// warning whatever the quantity.
		DefaultAntaraValidationStack stack = new DefaultAntaraValidationStack()
				.push(new QuantidadeValidator())
				.push(result -> result.addWarning("ESTOQUE_BAIXO"));
		// quantidade is still 0 here, so this run yields one error and one warning.
		handler.handleValidation(stack);
		assertTrue(handler.result.hasErrors());
		assertEquals("QUANTIDADE_INVALIDA", handler.result.getErrorsAsString(Locale.ROOT));
		assertEquals("ESTOQUE_BAIXO", handler.result.getWarningsAsString(Locale.ROOT));

		// With 3 the error goes away while the warning stays.
		pedido.quantidade = 3;
		handler.handleValidation(stack);
		assertFalse(handler.result.hasErrors());
		assertTrue(handler.result.hasWarnings());
	}

	@Test
	public void requiredMessageNamesTheLabelWithoutMarks() {
		String template = DefaultMessages.get(DefaultMessages.DIALOG_CAMPO_REQUERIDO);
		// The trailing "*:" is dropped before the label fills the first %s, and "R$" inside the
		// label is kept as written.
		assertEquals(StringUtils.replaceOnce(template, "%s", "Nome"), ValidationHelper.requiredMessage("Nome*:"));
		assertEquals(StringUtils.replaceOnce(template, "%s", "Valor R$"), ValidationHelper.requiredMessage("Valor R$*:"));
	}

	@Test
	public void dateTextValidator() {
		DateInputVerifierTextValidator validator = new DateInputVerifierTextValidator();
		Locale br = new Locale("pt", "BR");
		assertTrue(validator.canConvertTextToDate("01/02/2024"));
		// Text that is not a date, blank text and null all give false instead of throwing.
		assertFalse(validator.canConvertTextToDate("abc") || validator.canConvertTextToDate(" ") || validator.canConvertTextToDate(null));
		assertTrue(validator.isValidTextDate(br, "29/02/2024"));
		// 2024 is a leap year, so 29 February passes and 30 February is rejected rather than
		// rolled over into March.
		assertFalse(validator.isValidTextDate(br, "30/02/2024"));
		assertTrue(validator.isValidTextDate(Locale.US, "Feb 1, 2024"));
		assertTrue(validator.isNumberOnly("01022024"));
		assertTrue(validator.isValidShortDateFormatWithNoDateLimiter(br, "01022024"));
		// Digits without separators are accepted in a different length per locale: eight for
		// pt-BR, six for US.
		assertTrue(validator.isValidShortDateFormatWithNoDateLimiter(Locale.US, "020124"));
	}
}
