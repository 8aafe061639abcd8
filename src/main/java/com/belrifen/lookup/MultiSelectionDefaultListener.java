/*
 * Merges values read from newly selected objects into comma-separated text held by a ValueModel.
 * Each value comes from a named field read by reflection or from a PropertyAccessor, for the new
 * object or for each element when it is a collection. The text is then passed to
 * LookupHelper.removeDuplicados and the outcome stored.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.Collection;

public class MultiSelectionDefaultListener implements PropertyChangeListener {

	private String propriedadeNewValue;
	private ValueModel modelo;
	private LookupHelper.PropertyAccessor propertyAcessor;
	
	public MultiSelectionDefaultListener(String propriedadeNewValue, ValueModel modelo) {
		this.propriedadeNewValue = propriedadeNewValue;
		this.modelo = modelo;
	}
	
	/**
	 * When an accessor is given, getValorFromNewValue uses it instead of the field name.
	 */
	public MultiSelectionDefaultListener(LookupHelper.PropertyAccessor field, ValueModel modelo) {
		this.propertyAcessor = field;
		this.modelo = modelo;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
		// Null new values, such as the reset after each selection, are ignored.
		if (evt.getNewValue() != null) {
			
			try {
				
				StringBuilder codigos = new StringBuilder();
				
				// The existing text is kept, ended by a comma, and each new code is appended with a
				// trailing comma before duplicates are removed.
				codigos.append(modelo.getValue() != null ? modelo.getValue().toString() : "");
				// Example: model text "1,2" and new values 3 and 4 give "1,2,3,4," before
				// duplicates are removed.
				if (codigos.length() > 0 && codigos.charAt(codigos.length() - 1) != ',') {
					codigos.append(",");
				}
				
				if (evt.getNewValue() instanceof Collection<?>) {
				
					Collection<?> novosValores = (Collection<?>)evt.getNewValue();
					
					for (Object novoValor : novosValores) {
						String valor = getValorFromNewValue(novoValor);
						if (valor != null) {
							codigos.append(valor).append(",");
						}
					}
				
				} else {
					
					String valor = getValorFromNewValue(evt.getNewValue());
					if (valor != null) {
						codigos.append(valor).append(",");
					}
				
				}
				
				String strValue = LookupHelper.removeDuplicados(codigos.toString());
				
				modelo.setValue(strValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private String getValorFromNewValue(Object novoValor) {
		
		try {
			Object valor = null;
			
			if (propertyAcessor == null) {
				// getDeclaredField finds only fields declared on the object's own runtime class,
				// not inherited ones.
				Field field = novoValor.getClass().getDeclaredField(propriedadeNewValue);
				field.setAccessible(true);
				valor = field.get(novoValor);
			} else { 
				valor = propertyAcessor.getValue(novoValor);
			}
			
			// Values containing a hyphen are wrapped in single quotes, so a-b becomes 'a-b'.
			if (valor.toString().contains("-")) { 
				return "'" + valor.toString() + "'";
			} else {
				return valor.toString();
			} 
			
		} catch (Exception e) {
			// Returning null makes the caller skip this value.
			e.printStackTrace();
			return null;
		}
		
	}
	
}
