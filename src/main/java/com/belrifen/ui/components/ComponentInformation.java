package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueModel;
import com.belrifen.ui.components.binding.ValidationValueModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * {@code ComponentInformation} . Classe que guarda informações do componente.
 * 
 * 
 */
public class ComponentInformation implements Serializable {

	private String size;
	private String format;
	private String nmComponent;
	private ValueModel model;
	private String classType;
	private String validation;
	private boolean configurable;
	private ValueModel validationModel;
	

	/**
	 * Construtor vazio
	 * 
	 */
	public ComponentInformation() {
	}

	/**
	 * @param size
	 * @param format
	 * @param model
	 * @param classType
	 */
	public ComponentInformation(String size, String format, ValueModel model,
			String classType) {
		super();
		this.size = size;
		this.format = format;
		this.classType = classType;
		this.model = model;
		// Derived from the model as the simple class name of its validatable, e.g. "com.x.Rule"
		// gives "Rule". It is null if the model is no ValidationValueModel or has no validatable.
		validation = ComponentInformationUtils.getPropertyValidation(model);
	}

	/**
	 * @param classType
	 * @param model
	 */
	public ComponentInformation(String classType, ValueModel model) {
		super();
		this.classType = classType;
		this.model = model;
		validation = ComponentInformationUtils.getPropertyValidation(model);
	}

	/**
	 * @param nmComponent
	 */
	public ComponentInformation(String nmComponent) {
		// Name-only info: the model, validation and other fields stay null or false.
		super();
		this.nmComponent = nmComponent;
	}

	/**
	 * Constructors assign fields directly and fire no events. Only the setters notify listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Adiciona um PropertyChangeListener nesta classe.
	 * 
	 * @param listener
	 *            the property change listener to be added
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a listener from this class.
	 * 
	 * @param listener
	 *            the property change listener to be removed
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * @return the size
	 */
	public String getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(final String size) {
		Object oldValue = this.size;
		this.size = size;
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
		changeSupport.firePropertyChange("size", oldValue, size);
	}

	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @param format
	 *            the format to set
	 */
	public void setFormat(final String format) {
		Object oldValue = this.format;
		this.format = format;
		changeSupport.firePropertyChange("format", oldValue, format);
	}

	/**
	 * @return the nmComponent
	 */
	public String getNmComponent() {
		return nmComponent;
	}

	/**
	 * @param nmComponent
	 *            the nmComponent to set
	 */
	public void setNmComponent(final String nmComponent) {
		Object oldValue = this.nmComponent;
		this.nmComponent = nmComponent;
		changeSupport.firePropertyChange("nmComponent", oldValue, nmComponent);
	}

	/**
	 * @return the classType
	 */
	public String getClassType() {
		return classType;
	}

	/**
	 * @param classType
	 *            the classType to set
	 */
	public void setClassType(final String classType) {
		Object oldValue = this.classType;
		this.classType = classType;
		changeSupport.firePropertyChange("classType", oldValue, classType);
	}

	/**
	 * @return the model
	 */
	public ValueModel getModel() {
		return model;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(final ValueModel model) {
		Object oldValue = this.model;
		this.model = model;
		changeSupport.firePropertyChange("model", oldValue, model);
	}

	/**
	 * @return the propertyName
	 */
	public String getPropertyName() {
		// Null unless the model is a ValidationValueModel.
		String retorno = null;
		if (this.model instanceof ValidationValueModel){
			retorno = ((ValidationValueModel) this.model).getPropertyName();
		}
		return retorno;
	}

	/**
	 * @return the validation
	 */
	public String getValidation() {
		return validation;
	}

	/**
	 * @param validation
	 *            the validation to set
	 */
	public void setValidation(final String validation) {
		Object oldValue = this.validation;
		this.validation = validation;
		changeSupport.firePropertyChange("validation", oldValue, validation);
	}

	/**
	 * @return the configurable
	 */
	public boolean isConfigurable() {
		return configurable;
	}

	/**
	 * @param configurable
	 *            the configurable to set
	 */
	public void setConfigurable(final boolean configurable) {
		// Boxed to Boolean, so setting false over false fires no event.
		Object oldValue = this.configurable;
		this.configurable = configurable;
		changeSupport.firePropertyChange("configurable", oldValue, configurable);
	}

	public ValueModel getValidationModel() {
		// Falls back to the main model when no separate validation model is set.
		return (validationModel == null) ? getModel() : validationModel;
	}

	public void setValidationModel(final ValueModel validationModel) {
		// Unlike the other setters, this fires no property change.
		this.validationModel = validationModel;
	}

}
