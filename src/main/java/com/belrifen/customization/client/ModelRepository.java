package com.belrifen.customization.client;

import com.jgoodies.binding.beans.Model;
import com.belrifen.ui.components.binding.UIBindingModel;

/**
 * Repositorio de los modelos que se utilizan en las vistas
 */
public interface ModelRepository {

	
	/**
	 * Asignar un modelo
	 * @param model
	 */
	void assignModel(String nmModel, Model model);
	
	
	/**
	 * Obtiene un modelo
	 * @return
	 */
	Model getModel(String nmModel);
	
	
	/**
	 * Obtiene un modelo de binding
	 * @param clazz
	 * @return
	 */
	<T> UIBindingModel<T> getBindingModel(String nmModel, Class<T> clazz);
	
}
