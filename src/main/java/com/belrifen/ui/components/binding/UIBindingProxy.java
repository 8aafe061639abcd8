/*
 * Lets UIBindingModel read the property name last reported by a stub proxy.
 */
package com.belrifen.ui.components.binding;

public interface UIBindingProxy {

	public String _getLastProperty();

}
