package com.belrifen.domain;

import java.util.function.Consumer;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A quantity with its rounding rules, plus a callback that receives changed quantities. Equality
 * ignores the callback.
 */
public class QuantityDecimalRoundingVO {

    private Double quantity;
    private DecimalRounding rounding;
    private Consumer<Double> updateValueCallback;

    public QuantityDecimalRoundingVO(Double quantity, DecimalRounding rounding) {
        // The default callback discards updates, so sendValueUpdate works without a listener.
        this(quantity, rounding, d -> {
        });
    }

    public QuantityDecimalRoundingVO(Double quantity, DecimalRounding rounding, Consumer<Double> updateValueCallback) {
        this.quantity = quantity;
        this.rounding = rounding;
        this.updateValueCallback = updateValueCallback;
    }

    /**
     * Obtem a quantidade atual
     */
    public Double getQuantity() {
        return quantity;
    }

    public DecimalRounding getRounding() {
        return rounding;
    }

    /**
     * Envia uma atualização do valor, se você estiver alterando a quantidade atual durante algum processamento
     * você deve enviar a quantidade atualizada para que possamos atualizar a mesma e assim notificar a mudança para outros
     * listeners. <q>Note que essa atualização so faz sentido se você estiver alterando o valor atual</q>
     */
    public void sendValueUpdate(Double updatedValue) {
        // The quantity field is not changed here. Only the callback sees the new value, and
        // getQuantity still returns the original.
        this.updateValueCallback.accept(updatedValue);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof QuantityDecimalRoundingVO)) {
            return false;
        }
        QuantityDecimalRoundingVO other = (QuantityDecimalRoundingVO) obj;

        // The callback is left out here and in hashCode, so the two stay consistent.
        return new EqualsBuilder()
                .append(quantity, other.getQuantity())
                .append(rounding, other.getRounding())
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(quantity)
                .append(rounding)
                .toHashCode();
    }
}
