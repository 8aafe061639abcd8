/*
 * Declares the single registration method for objects that accept component event handlers.
 */
package com.belrifen.ui.components;

public interface ComponentEventHandlerSupport {

	public void addEventHandler(ComponentEventHandler componentEventHandler);

}
