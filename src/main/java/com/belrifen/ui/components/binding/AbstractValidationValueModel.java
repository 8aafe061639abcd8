/*
 * Wraps another ValueModel: reads and writes go straight to the delegate, and the delegate's
 * change events are fired again from this model. A Validatable decides the valid flag when
 * validate() runs. The ValidationBuilder chain methods add to it, merging several into a
 * CompositeValidation. After a failed validation every further delegate change revalidates until
 * the value passes. The message methods store text for the current validatable's key in an
 * optional parent ValidationModel.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.validation.CompositeValidation;
import com.belrifen.validation.NotEmptyValidation;
import com.belrifen.validation.NotNullValidation;
import com.belrifen.validation.NumberValueValidation;
import com.belrifen.validation.PositiveNumberValueValidation;
import com.belrifen.validation.RangeValidation;
import com.belrifen.validation.SizeArrayValidation;
import com.belrifen.validation.SizeValidation;
import com.belrifen.validation.Validatable;
import com.belrifen.validation.ValidationHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A value model that delegates its value to another value model and
 * validates it with an optional validatable.
 */
public abstract class AbstractValidationValueModel extends AbstractValueModel 
		implements ValidationBuilder {
	
	private ValueModel delegate;
	/**
	 * Starts true, so delegate changes trigger no validation until validate() has once returned
	 * false.
	 */
	private boolean valid = true;
	private Validatable validatable;
	private String propertyName;
	
	private ValidationModel<?> parentModel;

	public AbstractValidationValueModel(ValueModel delegate, Validatable<?> v) {
		// Leaves propertyName and parentModel null, so requiredMessage and validationMessage do
		// nothing for models built this way.
		this(null, delegate, v, null);
	}
	
	public AbstractValidationValueModel(String propertyName, ValueModel delegate, ValidationModel<?> parentModel) {
		this(propertyName, delegate, null, parentModel);
	}


	public AbstractValidationValueModel(String propertyName, ValueModel delegate, Validatable<?> v, 
			ValidationModel<?> parentModel) {
		this.propertyName = propertyName;
		this.delegate = delegate;
		this.validatable = v;
		this.parentModel = parentModel;
		// Called from the constructor, so an override in a subclass runs before that subclass's
		// own fields are initialized.
		installDelegateValueChangeHandler(this.delegate);
	}
	
	protected void installDelegateValueChangeHandler(ValueModel delegate) {
		delegate.addValueChangeListener(
				new DelegateValueChangeHandler());
	}
	
	/**
	 * Returns the value of the delegate.
	 */
	public Object getValue() {
		return delegate.getValue();
	}
	
	/**
	 * Sets the value of the delegate.
	 */
	public void setValue(Object newValue) {
		delegate.setValue(newValue);
	}
	
	/**
	 * @return the propertyName
	 */
	public String getPropertyName() {
		return propertyName;
	}
	
	protected void setValid(boolean b) {
		boolean oldValue = valid;
		valid = b;
		// Listeners of the "valid" property are told of each change to the flag.
		firePropertyChange("valid", oldValue, valid);
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public boolean validate() {
		// Without a validatable the value counts as valid, so an earlier false is cleared.
		if(validatable == null) {
			setValid(true);
			return true;
		}
		
		// Checks the delegate's current value, not a cached copy.
		setValid(validatable.validate(getValue()));
		
		return isValid();
	}
	
	protected void setValidatable(Validatable validatable) {
		Object oldValue = this.validatable;
		this.validatable = validatable;
		firePropertyChange("validatable", oldValue, validatable);
	}
	
	/**
	 * @return the validatable
	 */
	public Validatable<?> getValidatable() {
		return validatable;
	}
	
	/**
	 * @return the parent model
	 */
	public ValidationModel<?> getParentModel() {
		return parentModel;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public ValidationBuilder addValidation(Validatable validatable) {
		// With validator A present and B added: if A is a composite, B is appended to it;
		// otherwise a new composite holding A then B replaces A. A null argument or no current
		// validatable falls to the else branch, so addValidation(null) clears the validatable just
		// as clearValidation does.
		if(validatable != null && getValidatable() != null) {
			if(getValidatable() instanceof CompositeValidation) {
				CompositeValidation<?> compositeValidation = (CompositeValidation) getValidatable();
				// The composite is changed in place, so no "validatable" property change fires on
				// this path.
				compositeValidation.addValidator(validatable);
			}else {
				CompositeValidation compositeValidation = new CompositeValidation<>();
				compositeValidation.addValidator(getValidatable());
				compositeValidation.addValidator(validatable);
				setValidatable(compositeValidation);
			}
		}else {
			setValidatable(validatable);
		}
		
		return this;
	}

	public ValidationBuilder clearValidation() {
		this.setValidatable(null);
		return this;
	}

	@Override
	public ValidationBuilder arraySize(int minimum) {
		return addValidation(new SizeArrayValidation<>(minimum));
	}

	@Override
	public ValidationBuilder collectionSize(int minimum) {
		return addValidation(new SizeValidation<>(minimum));
	}

	@Override
	public ValidationBuilder collectionSize(int minimum, int maximum) {
		return addValidation(new SizeValidation<>(minimum, maximum));
	}

	@Override
	public ValidationBuilder notEmpty() {
		return addValidation(new NotEmptyValidation());
	}
	
	@Override
	public ValidationBuilder notNull() {
		return addValidation(new NotNullValidation<Object>());
	}
	
	@Override
	public ValidationBuilder numberValue() {
		return addValidation(new NumberValueValidation());
	}
	
	@Override
	public ValidationBuilder positiveNumberValue() {
		return addValidation(new PositiveNumberValueValidation());
	}

	@Override
	public <T extends Comparable<T>> ValidationBuilder range(T min, T max) {
		return addValidation(new RangeValidation<T>(min, max));
	}

	@Override
	public AbstractValidationValueModel requiredMessage(String fieldName) {
		// Does nothing without both a parent model and a validatable, so it must follow the
		// validation it describes in the chain; the key comes from the current validatable, which
		// after two additions is the composite.
		if(parentModel !=null && getValidatable() != null)
			parentModel.setPropertyMessage(getValidatable().messageKey(), getPropertyName(), ValidationHelper.requiredMessage(fieldName));
		
		return this;
	}

	@Override
	public AbstractValidationValueModel validationMessage(String message) {
		if(parentModel !=null && getValidatable() != null)
			parentModel.setPropertyMessage(getValidatable().messageKey(), getPropertyName(), message);
		
		return this;
	}
	
	@Override
	public AbstractValidationValueModel noMessage() {
		// Returns the model unchanged without registering any message.
		return this;
	}

	/**
	 * A handler that is installed as PropertyChangeListener on the delegate.
	 * It forwards the delegate's value change and revalidates while the
	 * model is invalid.
	 */
	private final class DelegateValueChangeHandler implements
			PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Re-fires the delegate's old and new values as this model's own value change.
			fireValueChange(evt.getOldValue(), evt.getNewValue(), true);
			// Revalidates only while invalid, so an error clears as soon as the value passes,
			// while a valid model is not rechecked on change.
			if(!isValid())
				validate();
		}
	}

}
