package com.belrifen;

import com.belrifen.customization.client.CoreForm;

/**
 * Interface that must be implemented by proxies.
 *
 */
public interface ActionProxyInterface {
	/**
	 * Builds a proxy wrapping the given delegate for the given form.
	 */
	ActionProxy getActionProxyInstance(Action delegate,CoreForm form);
	/**
	 * Name of the action this proxy is for.
	 */
	String getActionName();
}
