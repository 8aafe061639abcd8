package com.belrifen.util;

import com.belrifen.state.DetailMasterPropagation;
import com.belrifen.state.DetailMasterSimplePropagation;
import com.belrifen.state.StateMachine;

/**
 * Clase para la manipulacion de estados
 */
public class StateUtils {

	/**
	 * Crea una propagación simetrica entre master y detail
	 * @param master
	 * @param detail
	 */
	public static void detailMasterSimplePropagation(StateMachine master, StateMachine detail) {
		// Links both directions: master to detail uses the simple propagation, detail back to
		// master the full one.
		master.propagateTo(detail, new DetailMasterSimplePropagation());
		detail.propagateTo(master, new DetailMasterPropagation());
	}
	
	
}
