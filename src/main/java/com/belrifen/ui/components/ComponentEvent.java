package com.belrifen.ui.components;

/**
 * {@code ComponentEvent}. Objeto que encapsula os dados necesssários para ser
 * tratado por um {@link ComponentEventHandler}.
 * 
 * 
 * @see ComponentEventHandler
 */
public interface ComponentEvent {

	/**
	 * Retorna a fonte do evento. O objeto deve estar convencionado a interface.
	 * 
	 * @return Fonte do evento.
	 */
	public Object getSource();

}
