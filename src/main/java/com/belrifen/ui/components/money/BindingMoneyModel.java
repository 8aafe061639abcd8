/*
 * Adapts a Money held by an external ValueModel so it can drive a MoneyField. Reads come from the
 * adapter's bean, and a missing bean reads as Money.EMPTY. Writes replace the bean with a new
 * Money built from the old one. Both outside changes to the ValueModel and local updates notify
 * listeners through fireModelChanged. When no bean exists yet, the first available currency seeds
 * the new Money.
 */
package com.belrifen.ui.components.money;

import com.jgoodies.binding.beans.BeanAdapter;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BindingMoneyModel extends AbstractMoneyModel {
		
	private List<Currency> availableCurrencies = new ArrayList<Currency>();
	
	private BeanAdapter<Money> moneyModel;
	
	/**
	 * The currencies are copied in the order given. The empty-bean branches of both update methods
	 * read index 0, so at least one currency is needed before a non-null value or rate arrives.
	 */
	public BindingMoneyModel(ValueModel moneyModel, Currency ...availableCurrencies) {
		this.moneyModel = new BeanAdapter<Money>(moneyModel,false);
		
		moneyModel.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				fireModelChanged();
			}
		});
		
		this.availableCurrencies.addAll(Arrays.asList(availableCurrencies));
	}

	public List<Currency> getAvailableCurrencies() {
		return this.availableCurrencies;
	}

	public Money getMoney() {
		return moneyModel.getBean() == null ? Money.EMPTY : moneyModel.getBean();
	}

	public void updateMoneyValue(Double aValue) {
		// A null value on an empty bean leaves the bean absent, but listeners are still notified.
		if (moneyModel.getBean() == null) {
			if (aValue != null) {
				moneyModel.setBean(new Money(aValue,getAvailableCurrencies().get(0)));
			}
		} else {
			// With an existing bean even a null value is passed to withValue unchanged, unlike the
			// empty-bean branch.
			moneyModel.setBean(getMoney().withValue(aValue));
		}
		
		fireModelChanged();
	}

	public boolean isValueEditable(Currency currency) {
		return Objects.equals(getMoney().getCurrencyItem(), currency.getCurrencyItem());
	}

	public boolean isRateEditable(Currency currency) {
		return Objects.equals(getMoney().getCurrencyItem(), currency.getCurrencyItem());
	}

	public void setAvailableCurrencies(List<Currency> availableCurrencies) {
		this.availableCurrencies = availableCurrencies;
	}

	public void updateMoneyRate(Double aRate) {
		if (moneyModel.getBean() == null) {
			if (aRate != null) {
				moneyModel.setBean(new Money(0D,getAvailableCurrencies().get(0).getCurrencyItem(),aRate));
			}
		} else {
			moneyModel.setBean(getMoney().withRate(aRate));
		}
		
		fireModelChanged();		
	}
}
