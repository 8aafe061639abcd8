package com.belrifen.ui.components;

/**
 * Classe que representa a alteracao de um componente.
 *
 * @see ComponentEnableController
 *
 */
public class ComponentEnableEvent implements ComponentEvent {

	/**
	 * The requested enabled flag. getSource returns it boxed, and ComponentEnableController casts
	 * it back to Boolean.
	 */
	private boolean source;
	
	public ComponentEnableEvent(boolean source) {
		super();
		this.source = source;
	}

	@Override
	public Object getSource() {
		return source;
	}
}
