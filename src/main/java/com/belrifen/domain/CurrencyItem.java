/*
 * Contract for a currency entry that exposes its name.
 */
package com.belrifen.domain;

public interface CurrencyItem{

    String getCurrencyName();

}
