/*
 * Creates a stub of the given class through a new UIBindingCallback and casts the enhanced object
 * to the requested type.
 */
package com.belrifen.ui.components.binding;

public class UIBindingProxyFactory {

	@SuppressWarnings("unchecked")
	public static <T> T createProxy(Class<T> objectClass) {
		UIBindingCallback callback = new UIBindingCallback();
		return (T) callback.createEnhanced(objectClass);
	}
}
