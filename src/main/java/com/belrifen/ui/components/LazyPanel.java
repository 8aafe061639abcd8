/*
 * Defers building its content until the first paint. The constructor looks up a public no-arg
 * method by name on the delegate. The first paintComponent calls that method and adds the returned
 * component at the centre. The builded flag makes this happen once, even if the call fails. A
 * disabled state set before building is applied to the new children once they are added.
 */
package com.belrifen.ui.components;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.beanutils.MethodUtils;

public class LazyPanel extends JPanel {
	private boolean builded = false;

	private Object target;

	private Method initializer;

	public LazyPanel(Object delegate, String methodName) {
		super();
		this.target = delegate;
		this.initializer = MethodUtils.getAccessibleMethod(delegate.getClass(), methodName, new Class[] {});
		this.setLayout(new BorderLayout());
	}

	public void lazyConstructor() {
		if (!builded) {
			try {
				JComponent realPanel = (JComponent) initializer.invoke(this.target);
				this.add(realPanel, BorderLayout.CENTER);
			} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
				e.printStackTrace();
			}
			// Set even after a failed call, so a failure is printed once and not retried on every
			// paint.
			builded = true;
			if (!isEnabled()) {
				Components.enableAll(this, false);
			}
			this.validate();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		lazyConstructor();
		super.paintComponent(g);
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (builded) {
			// Before building there are no children to update; lazyConstructor applies the stored
			// state when it builds.
			Components.enableAll(this, enabled);
		}
		super.setEnabled(enabled);
	}
}
