/*
 * Keeps its own Money and replaces it with a derived copy on each value or rate update, then
 * notifies listeners. The currency list starts with the default currency, followed by the extra
 * ones in the order given.
 */
package com.belrifen.ui.components.money;

import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultMoneyModel extends AbstractMoneyModel {
	
	private Money money;
	
	private List<Currency> availableCurrencies = new ArrayList<Currency>();
	
	public DefaultMoneyModel(Double value,Currency defaultCurrency, Currency ...currencies) {
		this.money = new Money(value,defaultCurrency);
		
		availableCurrencies.add(defaultCurrency);
		
		availableCurrencies.addAll(Arrays.asList(currencies));
	}
	
	public List<Currency> getAvailableCurrencies() {
		return availableCurrencies;
	}
	
	public Money getMoney() {
		return money;
	}
	
	public void updateMoneyValue(Double aValue) {
		// A null value is stored as 0, so clearing the amount yields a value of 0 rather than no
		// value.
		this.money = this.money.withValue(aValue == null ? 0D : aValue);
		fireModelChanged();
	}

	public boolean isValueEditable(Currency currency) {
		return money.getCurrencyItem().equals(currency.getCurrencyItem());
	}
	
	public boolean isRateEditable(Currency currency) {
		return money.getCurrencyItem().equals(currency.getCurrencyItem());
	}

	public void updateMoneyRate(Double aRate) {
		// A null rate also becomes 0.
		this.money = this.money.withRate(aRate == null ? 0D : aRate);
		fireModelChanged();		
	}

}
