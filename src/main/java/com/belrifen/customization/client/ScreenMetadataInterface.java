package com.belrifen.customization.client;

import com.belrifen.ActionProxyInterface;

import java.util.List;

/**
 * Metadata de una vista generica
 */
public interface ScreenMetadataInterface {

	/**
	 * Lista de interface de los inicializadores definidos
	 * @return
	 */
	List<InitListenerInterface> getInitListenersInterfaces();

	/**
	 * Lista de cambio de las <b>StateMachine</b>
	 * @return
	 */
	List<CustomizedStateListenerInterface> getCustomizedStateListenersInterfaces();

	/**
	 * Acciones customizadas por pantallas
	 * @return
	 */
	List<ActionProxyInterface> getActionsProxyInterfaces();

	/**
	 * Componentes customizados de la pantalla correspondiente
	 * @return
	 */
	List<ComponentCustomizedInterface> getComponentsCustomizedInterface();
	
	/**
	 * UI asociada a esta metadata 
	 * @return
	 */
	String getScreenClassName();
	
	/**
	 * Si tiene una metadata que personaliza a la corrvista correspondiente
	 * @return
	 */
	Boolean hasCustomMetadata();
}
