/*
 * Fluent builder for property validation rules. Each rule method returns the builder for chaining,
 * and requiredMessage, validationMessage or noMessage ends the chain by returning the resulting
 * value model.
 */
package com.belrifen.ui.components.binding;

import com.belrifen.validation.Validatable;

public interface ValidationBuilder {
    ValidationBuilder addValidation(Validatable<?> validatable);
    <T extends Comparable<T>> ValidationBuilder range(T min, T max);
    ValidationBuilder collectionSize(int size);
    ValidationBuilder collectionSize(int minSize, int maxSize);
    ValidationBuilder arraySize(int size);
    ValidationBuilder notEmpty();
    ValidationBuilder notNull();
    ValidationBuilder numberValue();
    ValidationBuilder positiveNumberValue();
    AbstractValidationValueModel requiredMessage(String message);
    AbstractValidationValueModel validationMessage(String message);
    AbstractValidationValueModel noMessage();
}
