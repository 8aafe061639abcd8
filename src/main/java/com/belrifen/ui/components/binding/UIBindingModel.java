/*
 * Binds a bean held in a value channel to per-property value models that can carry validation
 * rules. It delegates to a ValidationModel and re-fires that model's property changes as its own.
 * Callers pick a property by calling a getter on a proxy stub of the bean class; getModel then
 * reads the property name the proxy reports and fetches the matching value model. Rules registered
 * here are also mirrored onto a separate PresentationModel, so validaNewBean can check a different
 * bean without touching the bound one.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.ValidationResult;
import com.belrifen.validation.Validatable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class UIBindingModel<T> extends Model implements ValidatableModel {

	protected ValidationModel<T> validationModel;
	private T proxyBean;

	public UIBindingModel(T bean) {
		// The unchecked cast uses the bean's runtime class for the stub. The second ValueHolder
		// argument makes it compare by identity, so setting an equal but distinct bean still fires
		// a change.
		this((Class<T>) bean.getClass(), new ValueHolder(bean, true));
	}

	public UIBindingModel(Class<T> cls) {
		this(cls, new ValueHolder(null, true));
	}

	public UIBindingModel(Class<T> cls, ValueModel valueModel) {
		proxyBean = this.createProxy(cls);
		validationModel = new ValidationModel<T>(valueModel);
		// Registered once per instance, this listener forwards every change from the inner model
		// under the same property name. Listeners on this object therefore see bean and property
		// updates.
		validationModel.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				UIBindingModel.this.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue(), true);
			}
		});

	}

	private T createProxy(Class<T> cls) {
		return UIBindingProxyFactory.createProxy(cls);
	}

	public void addBeanPropertyChangeListener(PropertyChangeListener listener) {
		validationModel.addBeanPropertyChangeListener(listener);
	}

	public void removeBeanPropertyChangeListener(PropertyChangeListener listener) {
		validationModel.removeBeanPropertyChangeListener(listener);
	}

	public void addBeanPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		validationModel.addBeanPropertyChangeListener(propertyName, listener);
	}

	public void removeBeanPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		validationModel.removeBeanPropertyChangeListener(propertyName, listener);
	}

	public T stub() {
		return proxyBean;
	}

	public T getStub() {
		return this.stub();
	}

	public void setBean(T bean) {
		validationModel.setBean(bean);
	}

	public T getBean() {
		return validationModel.getBean();
	}

	public ValueModel getBeanChannel() {
		return validationModel.getBeanChannel();
	}

	/**
	 * The argument is ignored. The property name comes from the stub proxy, so the stub getter
	 * must have been called just before this method, as getModel(Function) does.
	 */
	public AbstractValidationValueModel getModel(Object object) {
		String property = getProperty();
		if (this.isPathProperty(property)) {
			// Splits at the first dot: "address.city" gives main property "address" and path
			// "city". The path model is built from the cached model of the main property.
			String mainProperty = property.substring(0, property.indexOf('.'));
			String pathProperty = property.substring(property.indexOf('.') +1);
			return new PathModel(pathProperty, BindingHelper.getPathModel(validationModel.getModel(mainProperty), pathProperty), validationModel);
		}
		return validationModel.getModel(property);
	}


	public AbstractValidationValueModel getModel(Function<T, Object> stubber) {
		return (getModel(stubber.apply(this.stub())));
	}


	/**
	 * Maps each mirrored check to its message for validaNewBean. The checks read from
	 * presentationModel, not from the bound bean.
	 */
	Map<ValidationValueModel, String> validations = new HashMap<>();
	PresentationModel<T> presentationModel = new PresentationModel<>(new ValueHolder(null, true));

	public AbstractValidationValueModel getModel(Function<T, Object> stubber, Validatable<?> validatable, String message) {
		return getModel( stubber.apply(this.stub()), validatable, message);
	}

	/**
	 * The rule is added to the inner model, which stores the message under its message key. A
	 * second copy of the rule, bound to presentationModel, is kept for validaNewBean.
	 */
	public AbstractValidationValueModel getModel(Object object, Validatable<?> validatable, String message) {
		String property = getProperty();
		if (this.isPathProperty(property)) {
			throw new UnsupportedOperationException("Creating validation for a path bound property is not allowed.");
		}

		AbstractValidationValueModel model = validationModel.getModel(property, validatable, message);
		validations.put(
				new ValidationValueModel(property, presentationModel.getModel(property), validatable, model.getParentModel()),
				message
		);
		return model;
	}

	/**
	 * Swaps the bean in the mirror model and runs every mirrored check. Each failure adds its
	 * stored message as an error, so with no registered rules the result is empty.
	 */
	public ValidationResult validaNewBean(T newBean) {
		presentationModel.setBean(newBean);
		ValidationResult result = new ValidationResult();
		for (ValidationValueModel validationValueModel : validations.keySet()) {
			if (!validationValueModel.validate()) {
				result.addError(validations.get(validationValueModel));
			}
		}
		return result;
	}

	private boolean isPathProperty(String property) {
		return property.contains(".");
	}

	/**
	 * Reads the last property name the stub proxy reports; any call on the stub changes what later
	 * getModel calls use.
	 */
	private String getProperty() {
		UIBindingProxy uiBindingCallback = (UIBindingProxy) proxyBean;
		String lastProperty = uiBindingCallback._getLastProperty();

		return lastProperty;
	}

	public ValidationResult validate() {
		return validationModel.validate();
	}

	public void clearValidation() {
		validationModel.clearValidation();
	}

	public void removeAllValidations() {
		validationModel.removeAllValidations();
	}

	public void observeChanged(ValueModel model) {
		validationModel.observeChanged(model);
	}

	public boolean isChanged() {
		return validationModel.isChanged();
	}

	public void resetChanged() {
		validationModel.resetChanged();
	}

	/**
	 * Value model for a dotted property path. It forwards the delegate's value changes, always
	 * reports valid, and refuses any non-null rule or validate call.
	 */
	private static class PathModel extends AbstractValidationValueModel {

		public PathModel(String propertyName, ValueModel delegate, ValidationModel<?> parentModel) {
			super(propertyName, delegate, parentModel);
		}

		@Override
		protected void installDelegateValueChangeHandler(ValueModel delegate) {
			delegate.addValueChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Re-fires the delegate's change from this model with identity checking, so
					// bound components see path updates.
					PathModel.this.fireValueChange(evt.getOldValue(), evt.getNewValue(), true);
				}
			});
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		protected void setValidatable(Validatable validatable) {
			if (validatable != null) {
				throw new UnsupportedOperationException("Creating validation for a path bound property is not allowed.");
			}
		}

		@Override
		public boolean validate() {
			throw new UnsupportedOperationException("Creating validation for a path bound property is not allowed.");
		}
	}

	/**
	 * Hands this model's rules and message map to the ValidateBean, which copies the entries that
	 * have a rule.
	 */
	public void applyValidations(ValidateBean<T> bean) {
		validationModel.applyValidateBean(bean);
	}
}
