/*
 * Holds a currency item and its exchange rate as a mutable bean that notifies registered
 * PropertyChangeListener instances whenever either setter runs, with events named "currencyItem"
 * and "currencyRate". Money builds fresh instances of it from its own fields.
 */
package com.belrifen.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class Currency implements Serializable {

    public static final Currency EMPTY = new Currency(0D);

    private CurrencyItem currencyItem;
    private Double currencyRate;
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Currency(){
    }

    public Currency(Double currencyRate){
        this(null, currencyRate);
    }

    public Currency(CurrencyItem currencyItem, Double currencyRate){
        // Both setters run here, but a new object has no listeners yet, so these fire no events;
        // the rate is set before the item.
        this.setCurrencyRate(currencyRate);
        this.setCurrencyItem(currencyItem);
    }

    public CurrencyItem getCurrencyItem() {
        return currencyItem;
    }

    public void setCurrencyItem(CurrencyItem currencyItem) {
        Object oldValue = this.currencyItem;
        this.currencyItem = currencyItem;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same item twice notifies once.
        changeSupport.firePropertyChange("currencyItem", oldValue, currencyItem);
    }

    public Double getCurrencyRate() {
        return currencyRate;
    }

    public void setCurrencyRate(Double currencyRate) {
        Object oldValue = this.currencyRate;
        this.currencyRate = currencyRate;
        changeSupport.firePropertyChange("currencyRate", oldValue, currencyRate);
    }

}
