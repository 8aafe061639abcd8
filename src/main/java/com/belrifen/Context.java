package com.belrifen;

import java.util.ArrayList;
import java.util.List;

/**
 * The forms of one application that are open now, in the order they were registered.
 */
public class Context {
	private final List<Form> forms = new ArrayList<Form>();

	public void registerForm(Form form) {
		if (!forms.contains(form)) {
			forms.add(form);
		}
	}

	/**
	 * Removing a form that is not registered does nothing, so a form may be unregistered twice.
	 */
	public void unregisterForm(Form form) {
		forms.remove(form);
	}

	public List<Form> getAllForms() {
		return forms;
	}
}
