package com.belrifen.customization.client;

/**
 * Metadata entry naming a state listener, its state control and its class.
 */
public interface CustomizedStateListenerInterface {

	CustomizedStateListener getCustomizedStateListenerInstance();
	
	String getStateControlName();
	
	
	/**
	 * Obtiene el nombre de la clase asociada a esta interface de personalizacion
	 * @return
	 */
	String getClassName();
}
