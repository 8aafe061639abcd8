/*
 * Stores models by name in a map: assigning a name again replaces the old model, unknown names
 * give null, and getBindingModel returns the same stored object cast to UIBindingModel without
 * checking its type argument.
 */
package com.belrifen.customization.client;

import com.jgoodies.binding.beans.Model;
import com.belrifen.ui.components.binding.UIBindingModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementacion por defecto
 */
public class ModelRepositoryImpl implements ModelRepository {

	/**
	 * Map de los modelos
	 */
	private Map<String,Model> modelsMap = new HashMap<>();
	
	@Override
	public void assignModel(String nmModel, Model model) {
		this.modelsMap.put(nmModel, model);
	}
	
	@Override
	public Model getModel(String nmModel) {
		return modelsMap.get(nmModel);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> UIBindingModel<T> getBindingModel(String nmModel, Class<T> clazz) {
		return (UIBindingModel<T>) getModel(nmModel);
	}

}
