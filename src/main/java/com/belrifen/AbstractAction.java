/*
 * Runs a subclass's execute on a shared thread pool through a SwingWorker, but only when
 * permission is granted and the action is enabled. perform blocks the source component with the
 * Blocker, clears leftover after-action runnables in the context, then submits a new worker; in
 * synchronous mode it waits for that worker before returning. When the worker finishes, done
 * unblocks the component, runs the context's after-action runnables and clears them. get reports
 * the latest worker's outcome, and enabled changes are broadcast to property listeners.
 */
package com.belrifen;

import com.belrifen.action.ActionContext;
import com.belrifen.action.DefaultActionContext;
import com.belrifen.blocker.Blocker;
import com.belrifen.blocker.Blockers;
import com.belrifen.security.PermissionManager;
import com.belrifen.util.ExceptionMessage;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A default implementation for all actions run a task asynchronously
 * 
 * 
 *
 */
public abstract class AbstractAction implements Action {
	private Blocker blocker;
	private String permission;
	/**
	 * Latest worker only; each perform replaces it, so get reflects the most recent run.
	 */
	private ActionWorker actionWorker;
	private PermissionManager manager;
	private boolean enabled = true;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private boolean asynchronous;
	private ActionContext context;
	/**
	 * Shared by every instance; a cached pool reuses idle threads or creates new ones, so
	 * concurrent actions do not wait for each other.
	 */
	private static ExecutorService executorService = Executors.newCachedThreadPool();
	private final boolean handleException;
	
	public AbstractAction(Blockers blockers) {
		// Permission "none" with a null manager makes hasPermission true; the action runs
		// asynchronously and shows its own errors.
		this(blockers,"none",null,true,new DefaultActionContext(),true);
	}
	
	public AbstractAction(Blockers blockers,String permission, PermissionManager manager,boolean asynchronous,ActionContext context,boolean handleException) {
		this.handleException = handleException;
		blocker = blockers.getBlocker();
		this.permission = permission;
		this.manager = manager;
		this.asynchronous = asynchronous;
		// A null context is replaced so that perform and done can use it without checks.
		this.context = context == null ? new DefaultActionContext() : context;
	}
	
	@Override
	public final void perform(Component source) {
		// Lacking permission or being disabled makes perform a silent no-op.
		if (hasPermission() && enabled) {
			blocker.block(source);
			context.clearAfterAction();
			actionWorker = new ActionWorker(AbstractAction.this,source);
			// SwingWorker is a Runnable, so it runs on this pool rather than through
			// worker.execute; done is still invoked on the event dispatch thread.
			executorService.execute(actionWorker);
			if (!asynchronous) {
				try {
					// Waits for doInBackground to finish; failures are only printed here but
					// remain visible through get().
					actionWorker.get();
				} catch (InterruptedException e) {
					e.printStackTrace();			
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public Object get() throws Exception {
		// Null until perform has run at least once.
		if (actionWorker == null) return null;
		try {
			return actionWorker.get();
		} catch (ExecutionException e) {
			// Unwraps the worker's wrapper so callers see the exception that execute threw.
			throw (Exception)e.getCause();
		}
	}
	
	@Override
	public boolean hasPermission() {
		// A missing manager or a null permission grants access.
		return manager == null || permission == null || manager.hasPermission(permission);
	}

	
	@Override
	public void setEnabled(boolean enabled) {
		boolean oldValue = this.enabled;
		this.enabled = enabled;
		// PropertyChangeSupport fires only when the old and new values differ.
		changeSupport.firePropertyChange("enabled", oldValue, enabled);
	}

	
	@Override
	public boolean isEnabled() {
		return this.enabled;
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	class ActionWorker extends SwingWorker<Object,Object> {
		private AbstractAction action;
		private Component component;
		
		public ActionWorker(AbstractAction action,Component component) {
			this.action = action;
			this.component = component;
		}
		
		@Override
		protected Object doInBackground() throws Exception {
			try {
				return action.execute(component);
			} catch (Exception e) {
				if (handleException) {
					ExceptionMessage.processException(e,SwingUtilities.getRootPane(component));
				}
				e.printStackTrace();
				// Rethrown after being shown and printed so that get() still reports the failure.
				throw e;
			}
		}
		
		@Override
		protected void done() {
			// Unblocking happens before the runnables, so a throwing runnable cannot leave the
			// component blocked.
			AbstractAction.this.blocker.unblock(component);
			try {
				for (Runnable r : context.afterActionList()) {
					r.run();
				}
			} finally {
				// Cleared even if a runnable throws, so nothing carries into the next run.
				context.clearAfterAction();
			}
		}
	};
	
}
