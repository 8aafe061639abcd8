package com.belrifen.customization.client;

import com.belrifen.ActionProxyInterface;

import java.util.List;
import java.util.Map;

/**
 * Controlador de formularios
 */
public interface FormController {

	/**
	 * Metada de la vista 
	 * @return
	 */
	ScreenMetadataInterface getScreenMetadata();

	/**
	 * Obtiene las acciones en forma de mapa
	 * donde la llave es el nombre de la accion
	 * y el objeto una lista de acciones asociadas a ese nombre
	 * 
	 * @return
	 */
	Map<String, List<ActionProxyInterface>> getActionsMap();

	/**
	 * @return Repositorio de componentes
	 */
	ComponentRepository getComponentRepository();

	/**
	 * @return Modelos
	 */
	ModelRepository getModelRepository();

	/**
	 * Manejador de control
	 * @return
	 */
	CustomizedManagement getCustomizedManagement();
}
