/*
 * Shows a combo box's own items followed by the constants of extra EnumDomain types, and keeps the
 * selection in a private ValidationValueModel that copies the value bound to the box through its
 * "info" ComponentInformation. The constructor listens to the bound model, so outside changes flow
 * into the copy and repaint the box. When the bound model validates, its rules are replaced by one
 * that checks the copy instead. A selection goes either to the original model or to the model
 * registered for the selected enum type, and the other side is cleared.
 */
package com.belrifen.customization.client;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.domain.EnumDomain;
import com.belrifen.ui.components.ComponentInformation;
import com.belrifen.ui.components.binding.ValidationValueModel;
import com.belrifen.validation.Validatable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class CustomComboBoxAdapter extends AbstractListModel implements ComboBoxModel {
	
	private ValueModel valueModel;
	
	private ValidationValueModel validationValueModel;
	
	/**
	 * Modelos extra por tipo de dominio
	 */
	private Map<Class<? extends EnumDomain>, ValueModel> models = new HashMap<>();
	
	/**
	 * Cambios de valor 
	 */
	private PropertyChangeListener propertyChangeModelValue = createPropertyChangeValue();
	
	private ComboBoxModel<?> originalModel;
	
	/**
	 * Constructor
	 * @param comboBox
	 */
	@SuppressWarnings("rawtypes")
	public CustomComboBoxAdapter(JComboBox<?> comboBox){
		
		// Construction needs the ComponentInformation stored under the "info" client property;
		// without it an IllegalArgumentException is thrown.
		if(comboBox.getClientProperty("info")!=null){
			this.originalModel = comboBox.getModel();
			ComponentInformation componentInformation = (ComponentInformation)comboBox.getClientProperty("info");
			valueModel = componentInformation.getModel();
			if(valueModel instanceof ValidationValueModel){
				ValidationValueModel modelValidate = (ValidationValueModel)valueModel;
				Validatable<?> validatable = modelValidate.getValidatable();
				// The copy starts from an empty ValueHolder but keeps the original validatable, so
				// changeValidate checks the same rule against the copy's value.
				validationValueModel = new ValidationValueModel(new ValueHolder(), validatable);
				changeValidate();
			}
			else{
				validationValueModel =  new ValidationValueModel(new ValueHolder(), null);
			}
			valueModel.addValueChangeListener(propertyChangeModelValue);
			validationValueModel.setValue(valueModel.getValue());
		}
		else{
			throw new IllegalArgumentException("Wrong model, I have no idea what happened ");
		}
	}
	
	/**
	 * Se borra la validacion del componente
	 * se crea una nueva, pero esta basaza en la validacion actual
	 * es decir que valide todas las validaciones anteriores
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private void changeValidate(){
		ValidationValueModel validationValueModelOriginal = (ValidationValueModel)valueModel;
		validationValueModelOriginal.clearValidation().addValidation(new Validatable<Object>() {
			@Override
			public String messageKey() {
				return validationValueModel.getValidatable().messageKey();
			}
			@Override
			public boolean validate(Object value) {
				if(validationValueModel.getValidatable()!=null){
					return ((Validatable) validationValueModel.getValidatable()).validate(validationValueModel.getValue());
				}
				return true;
			}
		});
	}
	
	
	private PropertyChangeListener createPropertyChangeValue() {
		return new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				Object newValue = evt.getNewValue();
				// Null values are ignored, so clearing the bound model leaves the shown selection
				// in place; equal values are skipped to avoid redundant events.
				if(newValue!=null && !newValue.equals(validationValueModel.getValue())){
					validationValueModel.setValue(newValue);
					fireContentsChanged(CustomComboBoxAdapter.this, -1, -1);
				}
			}
		};
	}
	
	/**
	 * Agrega un modelo extra para considerar los tipos
	 * @param modelCustom
	 * @param extraDomain
	 */
	public void addExtraModel(ValueHolder modelCustom, Class<? extends EnumDomain> extraDomain) {
		models.put(extraDomain, modelCustom);
	}
	
	@Override
	public int getSize() {
		int size = originalModel.getSize();
		for (Class<? extends EnumDomain> customEnum : models.keySet()) {
			// Example: three original items plus one registered enum with four constants gives 7;
			// extra entries follow the map's key order, which getElementAt walks the same way.
			size+=customEnum.getEnumConstants().length;
		}
		return size;
	}
	
	@Override
	public Object getElementAt(int index) {
		int originalSize = originalModel.getSize();
		if(index<originalSize){
			return originalModel.getElementAt(index); 
		}
		// Example: with 3 original items, index 5 becomes 2 and returns the third constant of the
		// first enum in key order; indexes past every enum give null.
		int newIndex = index - originalSize;
		for (Class<? extends EnumDomain> customEnum : models.keySet()) {
			if(newIndex<customEnum.getEnumConstants().length){
				return customEnum.getEnumConstants()[newIndex];
			}
			else{
				newIndex-=customEnum.getEnumConstants().length;
			}
		}
		return null;
	}
	
	@Override
	public void setSelectedItem(Object anItem) {
		validationValueModel.setValue(anItem==EnumDomain.NULL?null:anItem);
		// The lookup uses the item's exact runtime class; a match stores the item in that type's
		// model and clears the original selection, and anything else goes to the original model
		// and clears every extra model.
		if(anItem!=null && models.containsKey(anItem.getClass())){
			models.get(anItem.getClass()).setValue(anItem);
			originalModel.setSelectedItem(null);
		}
		else{
			originalModel.setSelectedItem(anItem);
			for (ValueModel valueModel : models.values()) {
				valueModel.setValue(null);
			}
		}
		// As in DefaultComboBoxModel, the combo box repaints and fires its action on this event.
		fireContentsChanged(this, -1, -1);
	}
		
	
	@Override
	public Object getSelectedItem() {
		return validationValueModel.getValue();
	}
}
