/*
 * Contract for objects that can supply a Currency.
 */
package com.belrifen.domain;

public interface CurrencyHolder {
    Currency getCurrency();
}
