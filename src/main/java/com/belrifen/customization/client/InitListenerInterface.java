package com.belrifen.customization.client;

import com.belrifen.Application;

/**
 * Supplies the listener that DefaultCustomizedAntaraInitializer runs.
 */
public interface InitListenerInterface<T extends CoreForm<? extends Application>> {

	/**
	 * Obtiene el manejador de eventos
	 * @return
	 */
	InitListener<T> getInitListenerInstance();
	
}
