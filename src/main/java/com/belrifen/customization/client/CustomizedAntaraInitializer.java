/*
 * Contract for a one-call initialization step with no arguments or result.
 */
package com.belrifen.customization.client;

public interface CustomizedAntaraInitializer {

	/**
	 * Inicializar
	 */
	void initialize();
}
