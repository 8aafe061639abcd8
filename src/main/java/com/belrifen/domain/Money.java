/*
 * An amount paired with a currency item and rate, treated as a value: every operation returns a
 * new Money rather than changing this one. Arithmetic goes through BigDecimal. add and subtract
 * first convert the other amount into this one's rate with to, so results keep this object's
 * currency.
 */
package com.belrifen.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class Money implements Serializable {

    public static final Money EMPTY = new Money(0D, null, 1D);

    private Double value;
    private CurrencyItem currencyItem;
    private Double currencyRate;

    public Money() {
    }

    public Money(Double value, CurrencyItem currencyItem, Double currencyRate) {
        this.currencyItem = currencyItem;
        this.currencyRate = currencyRate;
        // A null value becomes 0, so getValue never returns null.
        this.value = value == null ? 0D : value;
    }

    public Money(Double value, Currency currency) {
        this(value, currency.getCurrencyItem(), currency.getCurrencyRate());
    }

    public Currency getCurrency() {
        return new Currency(currencyItem, currencyRate);
    }

    public CurrencyItem getCurrencyItem() {
        return currencyItem;
    }

    public Double getCurrencyRate() {
        return currencyRate;
    }

    public Double getValue() {
        return value;
    }

    public Money to(Currency currency) {
        BigDecimal multiply = new BigDecimal(value).multiply(new BigDecimal(this.getCurrency().getCurrencyRate()));
        // Converts by value times own rate divided by target rate, kept to 8 decimals with
        // half-down rounding; 10 at rate 2 into rate 4 gives 20 / 4 = 5.0. Both rates must be
        // non-null and the target rate non-zero.
        BigDecimal divide = multiply.divide(new BigDecimal(currency.getCurrencyRate()), 8, BigDecimal.ROUND_HALF_DOWN);
        return new Money(divide.doubleValue(), currency);
    }

    public Money withValue(Double value) {
        return new Money(value, currencyItem, currencyRate);
    }

    public Money withRate(Double rate) {
        return new Money(value, currencyItem, rate);
    }

    public Money add(Money other) {
        if (other == null) {
            return this;
        }
        // A null other returns this unchanged; 10 at rate 1 plus 5 at rate 2 converts the 5 to 10
        // and gives 20 at rate 1.
        Money money = other.to(this.getCurrency());
        BigDecimal result = new BigDecimal(this.getValue()).add(new BigDecimal(money.getValue()));
        return new Money(result.doubleValue(), this.getCurrency());
    }

    public Money subtract(Money other) {
        if (other == null) {
            return this;
        }
        Money money = other.to(this.getCurrency());
        BigDecimal result = new BigDecimal(this.getValue()).subtract(new BigDecimal(money.getValue()));
        return new Money(result.doubleValue(), this.getCurrency());
    }

    public Money divide(Double divisorValue){
        BigDecimal dividendo = new BigDecimal(this.getValue()).setScale(15, RoundingMode.HALF_EVEN);
        BigDecimal divisor = new BigDecimal(divisorValue).setScale(15, RoundingMode.HALF_EVEN);
        // The quotient keeps the dividend's scale of 15 with half-even rounding, so 10 / 3 gives
        // 3.333333333333333; a zero divisor throws ArithmeticException.
        BigDecimal result = dividendo.divide(divisor, RoundingMode.HALF_EVEN);
        return new Money(result.doubleValue(), this.getCurrency());
    }

    public Money multiply(Double value){
        BigDecimal multiplicando = new BigDecimal(this.getValue()).setScale(15, RoundingMode.HALF_EVEN);
        BigDecimal multiplicador = new BigDecimal(value).setScale(15, RoundingMode.HALF_EVEN);
        // The product has scale 30 before it is turned back into a double.
        BigDecimal result = multiplicando.multiply(multiplicador);
        return new Money(result.doubleValue(), this.getCurrency());
    }
}
