package com.belrifen.ui.components.binding;

import com.jgoodies.binding.beans.PropertyAccessor;
import com.jgoodies.binding.beans.PropertyAccessors;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.common.base.Preconditions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

/**
 * Copies a ValueModel's value into a bean property in one direction only; changes to the bean
 * property are not written back.
 */
public class OneWayPropertyConnector {

	private ValueModel parentModel;
	private final Object targetBean;
	private final PropertyChangeListener parentChangeHandler;
	private final PropertyAccessor targetPropertyAccessor;

	/**
	 * Constructs a OneWayPropertyConnector and registers its listener on the parent model.
	 *
	 * @param parentModel
	 *            the model whose value is propagated
	 * @param bean2
	 *            the target bean
	 * @param property2Name
	 *            the target property
	 * @throws NullPointerException
	 *             if the target bean is {@code null}
	 */
	private OneWayPropertyConnector(ValueModel parentModel, Object bean2, String property2Name) {
		this.parentModel = parentModel;
		this.targetBean = Preconditions.checkNotNull(bean2, "Bean2 must not be null.");
		this.targetPropertyAccessor = getPropertyAccessor(bean2.getClass(), property2Name);
		this.parentChangeHandler = new PropertyChangeHandler();
		parentModel.addValueChangeListener(parentChangeHandler);
	}

	public static void connectAndUpdate(ValueModel valueModel, Object bean2, String property2Name) {
		OneWayPropertyConnector connector = new OneWayPropertyConnector(valueModel, bean2, property2Name);
		// The target receives the current value at once, not only on the next change.
		connector.updateProperty2();
	}

	/**
	 * Updates the second bean's property by setting the value of the parent model.
	 */
	public void updateProperty2() {
		setValueSilently(parentModel.getValue());
	}

	/**
	 * Removes this connector as listener from the parent model.
	 */
	public void release() {
		// After release, parent changes no longer reach the target.
		parentModel.removeValueChangeListener(parentChangeHandler);
	}

	private void setValueSilently(Object newValue) {
		Object targetValue = targetPropertyAccessor.getValue(targetBean);
		// Identity check: the setter is skipped only when the target already holds the same
		// reference, so equal but distinct values are still written.
		if (targetValue == newValue)
			return;

		// A vetoed change leaves the target with its old value and is not reported to the caller.
		try {
			this.targetPropertyAccessor.setValue(targetBean, newValue);
		} catch (PropertyVetoException e) {
			// Ignore a vetoed change; just continue.
		}
		targetValue = targetPropertyAccessor.getValue(targetBean);
	}

	private static PropertyAccessor getPropertyAccessor(Class<?> beanClass, String propertyName) {
		return PropertyAccessors.getProvider().getAccessor(beanClass, propertyName, null, null);
	}

	/**
	 * An implementation of the PropertyChangeListener interface used to invoke synchronization.
	 */
	private final class PropertyChangeHandler implements PropertyChangeListener {

		/**
		 * Sets the new value on the second bean's property to be in synch with the parent model.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			Object newValue = evt.getNewValue();
			setValueSilently(newValue);
		}
	}
}
