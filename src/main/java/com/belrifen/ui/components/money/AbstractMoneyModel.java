/*
 * Subclasses supply the currencies and call fireModelChanged after any change. Each registered
 * listener is then passed this model.
 */
package com.belrifen.ui.components.money;

import com.belrifen.domain.Currency;

import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * Keeps the listeners of a MoneyModel; the default currency is the first available one.
 */
public abstract class AbstractMoneyModel implements MoneyModel {
	private final EventListenerList listeners = new EventListenerList();

	public Currency getDefaultCurrency() {
		List<Currency> currencies = getAvailableCurrencies();
		// A null or empty list gives a null default, so callers must handle having no currency.
		return currencies == null || currencies.isEmpty() ? null : currencies.get(0);
	}

	public void addMoneyModelListener(MoneyModelListener listener) {
		listeners.add(MoneyModelListener.class, listener);
	}

	public void removeMoneyModelListener(MoneyModelListener listener) {
		listeners.remove(MoneyModelListener.class, listener);
	}

	protected void fireModelChanged() {
		// getListeners returns a new array, so a listener may remove itself while being notified.
		for (MoneyModelListener listener : listeners.getListeners(MoneyModelListener.class)) {
			listener.modelChanged(this);
		}
	}
}
