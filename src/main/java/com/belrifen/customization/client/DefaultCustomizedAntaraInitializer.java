/*
 * Runs the screen metadata's init listeners against the wrapped form: initialize reads the list
 * from the form's controller on each call and invokes every listener instance with the form, in
 * list order.
 */
package com.belrifen.customization.client;

import java.util.List;

/**
 * Inicializador 
 */
public class DefaultCustomizedAntaraInitializer implements CustomizedAntaraInitializer {
	
	/**
	 * Formularion padre
	 */
	private final CoreForm<?> form;
	
	/**
	 * Construccion
	 * @param form
	 */
	public DefaultCustomizedAntaraInitializer(CoreForm<?> form) {
		this.form=form;		
	}

	@Override
	public void initialize() {
		List<InitListenerInterface> listeners = form.getFormController().getScreenMetadata().getInitListenersInterfaces();
		for (InitListenerInterface initListenerInterface : listeners) {
			initListenerInterface.getInitListenerInstance().executeListener(form);
		}
	}

}
