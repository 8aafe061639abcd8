package com.belrifen.customization.client;

/**
 * Called with the form while it is being initialized.
 */
public interface InitListener<T extends CoreForm> {

	/**
	 * Ejecuta un listener de inicializacion 
	 * @param panel
	 */
	void executeListener(T panel);
}
