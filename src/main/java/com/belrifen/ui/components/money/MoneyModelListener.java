/*
 * Callbacks a MoneyModel makes when its money or default currency changes.
 */
package com.belrifen.ui.components.money;

import java.util.EventListener;

public interface MoneyModelListener extends EventListener {
	public void modelChanged(MoneyModel model);
	
	public void defaultCurrencyChanged(MoneyModel model);
}
