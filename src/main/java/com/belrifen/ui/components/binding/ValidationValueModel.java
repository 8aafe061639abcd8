/*
 * Value model for one bean property that can hold a validation rule and report whether its value
 * is valid. It is created and cached by ValidationModel, and updateValidatable changes its rule.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.value.ValueModel;
import com.belrifen.validation.Validatable;

public class ValidationValueModel extends AbstractValidationValueModel {

	public ValidationValueModel(ValueModel delegate, Validatable<?> validatable) {
		super(delegate, validatable);
	}

	public ValidationValueModel(String propertyName, ValueModel delegate, ValidationModel<?> parentModel) {
		super(propertyName, delegate, parentModel);
	}

	public ValidationValueModel(String propertyName, ValueModel delegate, Validatable<?> validatable, ValidationModel<?> parentModel) {
		super(propertyName, delegate, validatable,parentModel);
	}

	public void setValid(boolean b) {
		super.setValid(b);
	}

	/**
	 * Stores the message in the parent under the rule's message key plus the property name before
	 * setting the rule. Without a parent, the message is dropped.
	 */
	public void updateValidatable(String property, String message, Validatable validatable) {
		if (this.getParentModel() != null) {
			this.getParentModel().setPropertyMessage(validatable.messageKey(), property, message);
		}
		this.setValidatable(validatable);
	}
}
