package com.belrifen;

import com.belrifen.customization.client.CoreForm;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.ExceptionMessage;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * Wraps a delegate action. Permission, enabled state, listeners and get() are all forwarded to the
 * delegate.
 */
public abstract class ActionProxy <T extends CoreForm<?>> implements Action {
	public static final boolean EXECUTE_DEFAULT_ACTION = true;
	public static final boolean DONT_EXECUTE_DEFAULT_ACTION = false;
	
	private Action delegate;
	protected T form;
	

	public ActionProxy(Action delegate,T form) {
		this.delegate = delegate;
		this.form = form;
	}
	
	@Override
	public final void perform(Component source) {
		// Runs execute directly on the calling thread, bypassing the delegate's own perform.
		// Failures are shown against the form panel's root pane.
		if (hasPermission() && isEnabled()) {
			try {
				execute(source);
			} catch (Exception e) {
				ExceptionMessage.processException(e,SwingUtilities.getRootPane(form.getPanel()));
				e.printStackTrace();
			}
		}
	}

	/**
	 * The entry point that will guaranty the order of the calls.
	 * It will ask the delegate action to execute only if the
	 * before method returns true. After that it calls the after method.
	 * 
	 */
	@Override
	public Object execute(Component source, Object... parameter) {
		Object result = null;
		// When before() returns false, the delegate is skipped and null is returned, but after()
		// still runs. If the delegate throws, after() is not reached.
		if (before()) {
			result = delegate.execute(source,parameter);
		}
		after();
		return result;
	}
	
	/**
	 * A bottleneck for the before calls. Subclass can override it if necessary.
	 * It will be called allways before the execution of the action.
	 * 
	 * @return true by default
	 */
	public boolean before() {
		return EXECUTE_DEFAULT_ACTION;
	}
	
	/**
	 * A bottleneck for the after calls. Action providers can override it if necessary.
	 * It will be allways called after the execution of the action end
	 */
	public void after() {}
	
	@Override
	public Object get() throws Exception {
		// Returns the delegate's last perform result, not the value from this proxy's execute.
		return delegate.get();
	}

	@Override
	public boolean hasPermission() {
		return delegate.hasPermission();
	}

	@Override
	public void setEnabled(boolean enabled) {
		delegate.setEnabled(enabled);

	}

	@Override
	public boolean isEnabled() {
		return delegate.isEnabled();
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		delegate.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		delegate.removePropertyChangeListener(listener);
	}
	
	public void processException(Exception e) {
		form.processException(e);
	}
	
	public String getTranslation(String key) {
		return DefaultMessages.get(key);
	}

}
