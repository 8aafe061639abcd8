/*
 * Checks beans against the rules already registered on a UIBindingModel. It uses its own
 * ValidationModel on an empty channel, so the bound bean is never changed.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.validation.ValidationResult;

import java.util.Map;

public class ValidateBean<T>  {

	private ValidationModel<T> item;

	public ValidateBean(UIBindingModel<T> model) {
		item = new ValidationModel<>(new ValueHolder(null, true));
		model.applyValidations(this);
	}

	/**
	 * Copies only entries that have a rule. Each message is looked up as the rule's message key
	 * followed by the property name, the same key format ValidationModel stores.
	 */
	protected void setValidations(Map<String, ValidationValueModel> validations, Map<String, String> messages) {
		for (String key : validations.keySet()) {
			ValidationValueModel validation = validations.get(key);
			if (validation.getValidatable() != null) {
				item.getModel(validation.getPropertyName(), validation.getValidatable(),
						messages.get(validations.get(key).getValidatable().messageKey() + key));
			}
		}
	}

	/**
	 * Sets the bean first so every copied rule reads its values, then returns the errors found.
	 */
	public ValidationResult validateBean(T bean) {
		item.setBean(bean);
		return item.validate();
	}
}
