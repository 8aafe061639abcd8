/*
 * Extends PresentationModel so each property's value model is wrapped in a ValidationValueModel
 * and cached by property name. Messages are kept under the rule's message key joined to the
 * property name. validate runs every cached model and turns each failure into an error message,
 * while clearValidation only resets the valid flags.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.message.SimpleValidationMessage;
import com.belrifen.validation.Validatable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ValidationModel<T> extends PresentationModel<T>
		implements ValidatableModel {

	/**
	 * Insertion order is kept, so validation errors come out in the order properties were first
	 * requested.
	 */
	private Map<String, ValidationValueModel> validations = new LinkedHashMap<>();
	/**
	 * Keys are plain concatenations: key "required" with property "name" gives "requiredname".
	 */
	private Map<String, String> messages = new HashMap<>();


	public ValidationModel(T bean, ValueModel triggerChannel) {
		super(bean, triggerChannel);
	}

	public ValidationModel(T bean) {
		super(bean);
	}

	public ValidationModel(ValueModel beanChannel, ValueModel triggerChannel) {
		super(beanChannel, triggerChannel);
	}

	public ValidationModel(ValueModel beanChannel) {
		super(beanChannel);
	}

	public AbstractValidationValueModel getModel(String propertyName, Validatable<?> validation) {
		return getModel(propertyName, null, null, validation);
	}

	public AbstractValidationValueModel getModel(String propertyName, Validatable<?> validation, String message) {
		this.setPropertyMessage(validation.messageKey(), propertyName, message);
		return getModel(propertyName, null, null, validation);
	}

	public AbstractValidationValueModel getModel(String propertyName, String getterName, String setterName, Validatable<?> validation) {
		ValidationValueModel model = validations.get(propertyName);
		// A cached model is replaced only when it has no rule and a rule is now given. A later,
		// different rule for the same property keeps the first model.
		if (model == null || (model.getValidatable() == null && validation != null)) {
			model = new ValidationValueModel(propertyName, super.getModel(propertyName, getterName, setterName),
					validation, this);
			validations.put(propertyName, model);
		}
		return model;
	}

	public AbstractValidationValueModel getModel(String propertyName) {
		ValidationValueModel model = validations.get(propertyName);
		if (model == null) {
			model = new ValidationValueModel(propertyName, super.getModel(propertyName), null, this);
			validations.put(propertyName, model);
		}
		return model;
	}

	public ValidationResult validate() {
		ValidationResult result = new ValidationResult();

		for (Map.Entry<String, ValidationValueModel> entry : validations.entrySet()) {
			if (!entry.getValue().validate()) {
				String key = entry.getValue().getValidatable().messageKey();
				String property = entry.getKey();
				// The property name becomes the message key of the error, so errors can be matched
				// to their fields.
				result.add(new SimpleValidationMessage(getMessage(key, property), Severity.ERROR, entry.getKey()));
			}
		}
		return result;
	}

	public void clearValidation() {
		for (Map.Entry<String, ValidationValueModel> entry : validations.entrySet()) {
			// Keeps the rules and only marks each model valid again.
			entry.getValue().setValid(true);
		}
	}

	public void removeAllValidations() {

		for (Map.Entry<String, ValidationValueModel> entry : validations.entrySet()) {
			// Passing a null rule always returns the cached model, so this clears the rule on each
			// existing model without creating new ones.
			this.getModel(entry.getKey(), null).clearValidation();
		}
	}

	/**
	 * Falls back to the message key itself when no message was stored for that property.
	 */
	private String getMessage(String key, String property) {
		String message = this.messages.get(key + property);
		if (message == null) {
			message = key;
		}
		
		return message;
	}

	public void setPropertyMessage(String key, String property, String message) {
		this.messages.put(key + property, message);
	}

	public void applyValidateBean(ValidateBean<T> validateBeanModel) {
		// Passes the live maps, so the ValidateBean reads current rules and messages.
		validateBeanModel.setValidations(validations, this.messages);
	}
}
