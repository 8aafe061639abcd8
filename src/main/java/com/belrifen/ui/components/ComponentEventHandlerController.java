/*
 * Holds handlers in insertion order and passes each event to every handler whose canHandle accepts
 * it, in that order.
 */
package com.belrifen.ui.components;

import java.util.ArrayList;
import java.util.List;

public class ComponentEventHandlerController {

	protected List<ComponentEventHandler> handlers;

	public ComponentEventHandlerController() {
		handlers = new ArrayList<ComponentEventHandler>();
	}

	public void addEventHandler(ComponentEventHandler componentEventHandler) {

		// An equal handler is added only once, so it never receives one event twice.
		if (!handlers.contains(componentEventHandler))
			this.handlers.add(componentEventHandler);
	}

	public void dispatchEvent(ComponentEvent event) {
		for (ComponentEventHandler componentEventHandler : handlers) {

			if (componentEventHandler.canHandle(event))
				componentEventHandler.dispatch(event);

		}
	}

}
