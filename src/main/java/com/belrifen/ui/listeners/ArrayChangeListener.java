/*
 * On each property change, calls a named no-argument getter by reflection on the new value, or on
 * every element when the value is exactly an ArrayList. Each result is appended to a ValueModel as
 * comma-separated text, and earlier text in the model is kept.
 */
package com.belrifen.ui.listeners;

import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ArrayChangeListener implements PropertyChangeListener{
	private ValueModel model;
	private String methodGet;
	
	public ArrayChangeListener(ValueModel model, String methodGet){
		this.model = model;
		this.methodGet = methodGet;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getNewValue()!=null && model!=null){
			Object obj = evt.getNewValue();
			Class<?> classe = obj.getClass();
			// This is an exact class match, so ArrayList subclasses and other List types take the
			// else branch and are read as one object.
			if (classe.equals(ArrayList.class)){
				ArrayList<?> col = (ArrayList<?>)obj;
				for (Object listObj: col) {
					classe = listObj.getClass();
					addValueFromInvocation(classe, listObj);
				}
					
			} else {
				addValueFromInvocation(classe, obj);
			}
		}
	}
	
	private void addValueFromInvocation(Class<?> classe, Object obj){
		try {
			Method method = classe.getMethod(methodGet);
			Object invocationResult = method.invoke(obj);
			addValueToModel(invocationResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void addValueToModel(Object valueToAdd){
		// For example, model text "a" and result 5 become "a,5", while a null or empty model gives
		// "5".
		StringBuilder result = new StringBuilder( model.getValue() !=null? model.getValue().toString() : "");
		if (result.length()>0){
			result.append(",");
		}
		result.append(valueToAdd);
		model.setValue(result.toString());
	}
}
