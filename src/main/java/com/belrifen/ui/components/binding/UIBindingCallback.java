/*
 * Records which getters are called on a cglib proxy, so a chain such as
 * proxy.getAddress().getStreet() can be read back as the path "address.street". Each getter call
 * stores the uncapitalized property name and, if the return type can be subclassed, returns a new
 * proxy backed by a new callback linked as next; other types end the chain with null. Calling
 * _getLastProperty on the proxy joins the names along the next links with dots and resets this
 * callback. Listeners hear each selected-property change.
 */
package com.belrifen.ui.components.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("serial")
public class UIBindingCallback implements MethodInterceptor {
	private UIBindingCallback next;
	private String selectedProperty;
	/**
	 * Stays false while cglib runs the proxy's constructor, so methods called from the superclass
	 * constructor return null and are not recorded.
	 */
	private boolean constructed = false;
	protected final EventListenerList listenerList = new EventListenerList();

	@Override
	public Object intercept(Object bean, Method method, Object[] args, MethodProxy proxy) throws Throwable {
		if (!constructed)
			return null;

		// A writeReplace call, as Java serialization makes, receives this callback as the
		// replacement object.
		if ("writeReplace".equals(method.getName()))
			return this;

		return handleCall(bean, method, args, proxy);
	}

	protected Object handleCall(Object bean, Method method, Object[] args, MethodProxy proxy) throws Throwable {

		// These run the superclass implementation, so the proxy still behaves normally in
		// hash-based collections.
		if ("finalize".equals(method.getName()) || "hashCode".equals(method.getName())
				|| "equals".equals(method.getName()))
			return proxy.invokeSuper(bean, args);

		if ("_getLastProperty".equals(method.getName())) {
			return getLastProperty();
		} else {
			String methodName = method.getName();
			// Any other method that is not a getter, such as a setter, is rejected.
			if (!methodName.startsWith("get") && !methodName.startsWith("is"))
				throw new IllegalAccessException("Method call not allowed");

			// Captured before the update so the event carries both the previous and the new
			// selected property.
			String lastProperty = selectedProperty;
			Object retorno = updateSelectedProperty(method);
			fireLastPropertyChanged(bean, lastProperty, selectedProperty);
			return retorno;
		}
	}

	private Object updateSelectedProperty(Method method) {
		// getFirstName becomes firstName and isActive becomes active.
		selectedProperty = StringUtils.uncapitalize(method.getName().replaceFirst("(?:get|is)(.*)", "$1"));
		Class<?> type = method.getReturnType();

		if (shouldBeProxied(type)) {
			// A new callback replaces the previous next link, and its proxy is returned so further
			// getters extend the path.
			next = createNextProperty();
			return next.createEnhanced(type);
		}

		return null;
	}

	/**
	 * Subclasses override this so the whole chain uses their callback type.
	 */
	protected UIBindingCallback createNextProperty() {
		return new UIBindingCallback();
	}

	protected final String getSelectedProperty() {
		return selectedProperty;
	}

	private String getLastProperty() {

		if (selectedProperty == null)
			throw new IllegalStateException("No stub property selection detected!");

		// For example, this callback selected address and next selected street, giving [address,
		// street] and the result "address.street".
		List<String> propriedades = montaListaPropriedades(null);

		// Only this callback is reset; the next getter starts a new path from here.
		selectedProperty = null;
		next = null;

		return StringUtils.join(propriedades, ".");
	}

	private List<String> montaListaPropriedades(List<String> listaPropriedades) {
		if (listaPropriedades == null)
			listaPropriedades = new ArrayList<String>();

		// Collection stops at the first callback with no selection.
		if (selectedProperty != null) {
			listaPropriedades.add(selectedProperty);
			if (next != null)
				// prossegue na construcao
				next.montaListaPropriedades(listaPropriedades);
		}

		return listaPropriedades;
	}

	private boolean shouldBeProxied(Class<?> type) {
		// cglib subclasses the type and creates it through a no-argument constructor. Primitives,
		// final and anonymous classes, and classes without such a constructor therefore end the
		// chain. An interface is implemented on top of Object instead.
		boolean should = !type.isPrimitive() && !Modifier.isFinal(type.getModifiers()) && !type.isAnonymousClass();
		if (should && !type.isInterface())
			should = hasDefaultConstructor(type);

		return should;
	}

	/**
	 * Constructors of any visibility count.
	 */
	private boolean hasDefaultConstructor(Class<?> type) {
		for (Constructor<?> constructor : type.getDeclaredConstructors())
			if (constructor.getParameterCount() == 0)
				return true;
		return false;
	}

	public void addLastPropertyChangeListener(PropertyChangeListener listener) {
		listenerList.add(PropertyChangeListener.class, listener);
	}

	public void removeLastPropertyChangeListener(PropertyChangeListener listener) {
		listenerList.remove(PropertyChangeListener.class, listener);
	}

	protected final void fireLastPropertyChanged(Object proxyBean, String oldProperty, String newProperty) {
		// The event is built only when at least one listener is registered.
		PropertyChangeEvent event = null;
		for (PropertyChangeListener listener : listenerList.getListeners(PropertyChangeListener.class)) {
			if (event == null)
				event = new PropertyChangeEvent(proxyBean, "lastProperty", oldProperty, newProperty);
			listener.propertyChange(event);
		}
	}

	public Object createEnhanced(Class<?> objectClass) {
		Enhancer enhancer = new Enhancer();
		// cglib cannot subclass an interface, so Object becomes the superclass and the interface
		// is implemented alongside the proxy interface.
		if (objectClass.isInterface()) {
			enhancer.setSuperclass(Object.class);
			enhancer.setInterfaces(new Class[] { objectClass, getProxyInterfaceClass() });
		} else {
			enhancer.setSuperclass(objectClass);
			enhancer.setInterfaces(new Class[] { getProxyInterfaceClass() });
		}
		enhancer.setCallback(this);
		Object bean = enhancer.create();
		constructed = true;
		return bean;
	}

	protected final boolean isConstructed() {
		return constructed;
	}

	/**
	 * The extra interface each proxy implements; subclasses can supply a subtype.
	 */
	protected Class<? extends UIBindingProxy> getProxyInterfaceClass() {
		return UIBindingProxy.class;
	}
}
