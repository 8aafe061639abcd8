/*
 * Contract between a MoneyField and its data: the Money being edited, the currencies offered,
 * per-currency editability, and listener registration for change notices.
 */
package com.belrifen.ui.components.money;

import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.util.List;

public interface MoneyModel {
		
	List<Currency> getAvailableCurrencies();
	
	Money getMoney();
	
	public Currency getDefaultCurrency();
	
	void updateMoneyValue(Double aValue);

	void updateMoneyRate(Double aRate);

	boolean isValueEditable(Currency currency);

	boolean isRateEditable(Currency currency);

	void addMoneyModelListener(MoneyModelListener listener);

	void removeMoneyModelListener(MoneyModelListener listener);
	
}
