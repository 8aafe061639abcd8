/*
 * Builds a lookup field from the bean of a Lookup: a text field for the bean's identifier, a
 * button that opens the lookup and, when the bean has a property accessor, a read-only text field
 * showing that property. A LookupComponent created from the outer ValueModel supplies the models
 * both text fields are bound to. Parameter calls go to that component, and the initializer goes to
 * the Lookup. Enabling and focus act on the identifier field and the button.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.ui.components.ComponentInformationUtils;
import com.belrifen.ui.components.Components;
import com.belrifen.ui.components.binding.BindingHelper;

import javax.swing.JButton;
import javax.swing.JTextField;

public class DefaultLookupPanel extends AbstractLookupComponent {

	/**
	 * Source of the identifier and property models and of the lookup button; all parameter calls
	 * pass through it.
	 */
	private LookupComponent change;
	private JTextField tfIdentifier;

	private JTextField tfProperty;
	private JButton btnLookup;
	private Lookup lookup;
	
	@SuppressWarnings("unchecked")
	public DefaultLookupPanel(Lookup lookup,ValueModel model){
		try{
			this.lookup = lookup;
			// The accessors are read from the class of the lookup's bean, so the definition must
			// already hold a bean when the panel is built.
			Class classe = lookup.getBean().getClass();
			LookupHelper.PropertyAccessor fIdentifier = getIdentifierField(classe);
			LookupHelper.PropertyAccessor fProperty = getPropertyField(classe);
			Integer maxIdentifier = fIdentifier.maxLenght();
			
			change = new LookupComponent(model,lookup);
			btnLookup = change.createLookupButton();
 
			tfIdentifier = LookupComponentFactory.getTextFormatted(change.getIdentifierModel(fIdentifier.name()), fIdentifier.type(), maxIdentifier);
			// Columns: 60dlu identifier, 5px gap, 15dlu button, 5px gap, growing property field;
			// without a property accessor the last column stays empty.
			DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout(
					"60dlu,5px,15dlu,5px,60dlu:GROW", 
					"pref:grow"), this);
			
			if (fProperty != null){
				Integer maxProperty = fProperty.maxLenght();
 
				tfProperty = LookupComponentFactory.getTextFormatted(change.getPropertyModel(fProperty.name()),fProperty.type(),maxProperty);
				// The property field only mirrors the chosen record, so it is disabled here, and
				// setEnabled never turns it back on.
				Components.enable(tfProperty, false);
				builder.append(tfIdentifier,btnLookup,tfProperty);
			} else {
				builder.append(tfIdentifier, btnLookup);
			}
			
			// Validation results of the outer model are shown on the identifier field and on this
			// panel's info component.
			BindingHelper.bindValidation(tfIdentifier, model);
			ComponentInformationUtils.propagate(tfIdentifier, this);		
			ComponentInformationUtils.getInfoComponent(this).setValidationModel(model);
		} catch (Exception e) {
			throw new IllegalStateException("Could not build lookup panel", e);
		}
	}
	
	private LookupHelper.PropertyAccessor getIdentifierField(Class<?> classe){
		 
		return LookupHelper.getIdentifierField(classe);
	}
	
	private LookupHelper.PropertyAccessor getPropertyField(Class<?> classe){
		return LookupHelper.getPropertyField(classe);
	}
 
	
	
 
	public void setParameter(String parameterName, Object value) {
		change.setParameter(parameterName, value);
	}
	
	public void setParameter(String parameterName, Object value, Boolean refresh){
		change.setParameter(parameterName, value, refresh);
	}

	public JTextField getTfIdentifier() {
		return tfIdentifier;
	}
	
	public JTextField getTfProperty() {
		return tfProperty;
	}
	
	public JButton getBtnLookup() {
		return btnLookup;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		Components.enable(tfIdentifier, enabled);
		Components.enable(btnLookup, enabled);
	}
	
	public void requestFocus() {
		tfIdentifier.requestFocus();
	}
	
	public boolean requestFocusInWindow(){
		return tfIdentifier.requestFocusInWindow();
	}
	
	public ValueModel getProperty(String property){
		return change.getPropertyModel(property);
	}
	
	public void setInitializer(LookupInitializer<?> initializer){
		lookup.setInitializer(initializer);
	}

}
