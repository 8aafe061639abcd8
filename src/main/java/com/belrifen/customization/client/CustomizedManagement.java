package com.belrifen.customization.client;

import com.belrifen.state.State;
import com.belrifen.state.StateMachine;

/**
 * Ejecuta una metadata de cambios en el caso de ser necesario segun la metadata
 *
 */
public interface CustomizedManagement {

	/** Ejecutar personalizacion 
	 * @param state */
	void execute(StateMachine machine, State state);
}
