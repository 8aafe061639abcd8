/*
 * Checks Money conversion and arithmetic across two Currency rates, and the coded-value lookups of
 * Domain and EnumDomainHelper. It also checks that a ListUnitOfWorkDiet survives a ZipHandler
 * deflate and inflate round trip with its changes, inserts and deletes unchanged.
 */
package com.belrifen.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.belrifen.util.ZipHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class DomainTest {

	/**
	 * Each CurrencyItem is a lambda returning a code; assertSame compares these exact instances.
	 */
	static final CurrencyItem BRL = () -> "BRL";
	static final CurrencyItem USD = () -> "USD";

	enum Status implements EnumDomain {
		ATIVO("A"), INATIVO("I"), SUSPENSO("S");

		private final String value;

		Status(String value) { this.value = value; }

		public String getValue() { return value; }
	}

	@Test
	public void moneyInTwoCurrencies() {
		// Both rates are relative to the same base, so one dollar at 5 equals five reais at 1.
		Currency real = new Currency(BRL, 1d);
		Currency dollar = new Currency(USD, 5d);
		Money hundredReais = new Money(100d, real);
		Money tenDollars = new Money(10d, dollar);

		// 10 USD at rate 5 into a rate of 1 gives 10 × 5 / 1 = 50, carried in the target's
		// currency.
		Money converted = tenDollars.to(real);
		assertEquals(50d, converted.getValue(), 0);
		assertSame(BRL, converted.getCurrencyItem());
		// add converts the argument into the receiver's currency: 100 + 50 = 150 BRL, and subtract
		// gives 100 − 50 = 50.
		Money sum = hundredReais.add(tenDollars);
		assertEquals(150d, sum.getValue(), 0);
		assertSame(BRL, sum.getCurrencyItem());
		assertEquals(50d, hundredReais.subtract(tenDollars).getValue(), 0);
		assertEquals(15d, tenDollars.multiply(1.5).getValue(), 0);
		// divide keeps the currency, and the result is the double quotient 10 / 3.
		assertEquals(3.333333333333333, tenDollars.divide(3d).getValue(), 0);
		assertSame(USD, tenDollars.divide(3d).getCurrencyItem());
		// Adding null returns the receiver itself, not a copy.
		assertSame(hundredReais, hundredReais.add(null));
	}

	@Test
	public void codedValueLists() {
		Domain domain = new Domain(new Object[] { "A", "I" }, new Object[] { "Ativo", "Inativo" });
		assertEquals("Inativo", domain.getDomainOption("I").toString());
		// An unknown code gives Domain.NULL, and values() lists NULL first and then the codes in
		// the given order.
		assertSame(Domain.NULL, domain.getDomainOption("X"));
		assertEquals(Arrays.asList(Domain.NULL, "A", "I"), Arrays.asList(domain.values()));
		try {
			// Code and description arrays of different lengths are rejected with a
			// DomainException.
			new Domain(new Object[] { 1 }, new Object[] { "a", "b" });
			fail();
		} catch (DomainException expected) {
		}

		assertSame(Status.INATIVO, EnumDomainHelper.valueOf(Status.class, "I"));
		assertNull(EnumDomainHelper.valueOf(Status.class, "X"));
		// collect returns constants in declaration order, not argument order: asking for "S" then
		// "A" gives ATIVO, SUSPENSO.
		assertEquals(Arrays.asList(Status.ATIVO, Status.SUSPENSO), EnumDomainHelper.collect(Status.class, "S", "A"));
	}

	@Test
	public void unitOfWorkDietTravelsAsADump() throws Exception {
		ListUnitOfWork<String> uow = new ListUnitOfWork<String>() {
			public Set<String> getChanges() { return new HashSet<>(Arrays.asList("b2")); }
			public List<String> getInserts() { return Arrays.asList("c", "d"); }
			public List<String> getDeletes() { return Collections.singletonList("a"); }
		};
		// The diet is built from the anonymous unit of work, deflated to bytes and inflated back
		// before its lists are compared.
		ListUnitOfWorkDiet<String> diet = ZipHandler.inflate(ZipHandler.deflate(new ListUnitOfWorkDiet<>(uow)));
		assertEquals(Collections.singleton("b2"), diet.getChanges());
		assertEquals(Arrays.asList("c", "d"), diet.getInserts());
		assertEquals(Arrays.asList("a"), diet.getDeletes());
	}
}
