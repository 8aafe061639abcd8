package com.belrifen.customization.client;

import javax.swing.JComponent;

public class CustomizingHelper {

	/** Solo puede desactivar un componente*/
	public static final String CAN_ENABLE_COMPONENT = "CAN_ENABLE_COMPONENT";
	
	/**
	 * Validacion estatica de es posible cambiar el estado de un componente
	 * @param component
	 * @return
	 */
	public static Boolean canEnable(JComponent component){
		// An absent property means the component may be enabled. putPropertyOnlyDisable only ever
		// sets it to false.
		Boolean canEnableProperty = (Boolean)component.getClientProperty(CAN_ENABLE_COMPONENT);
		return canEnableProperty==null?true:canEnableProperty;
	}

	/**
	 * Debe ser llamado de solo si se encuentra un cambio de estado 
	 * @param component
	 */
	protected static void putPropertyOnlyDisable(JComponent component) {
		// Nothing in this class clears the mark, so it stays for the component's lifetime.
		component.putClientProperty(CAN_ENABLE_COMPONENT, false);
	}
}
