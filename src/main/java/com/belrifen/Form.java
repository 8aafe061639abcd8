package com.belrifen;

import com.belrifen.action.ActionContext;
import com.belrifen.action.DefaultActionContext;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.security.PermissionManager;
import com.belrifen.state.StateManager;
import com.belrifen.ui.components.LazyPanel;
import com.belrifen.ui.components.StatusBar;
import com.belrifen.ui.error.DefaultMessageModel;
import com.belrifen.ui.handlers.Handlers;
import com.belrifen.util.ExceptionMessage;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Also acts as an ActionContext by delegating after-action runnables to an internal
 * DefaultActionContext.
 */
public abstract class Form<T extends Application> implements ApplicationAware<T>, ActionContext {
	public static final String DEFAULT_IDENTIFIER = "default-identifier";
	
	private JPanel panel;
    protected FormContext context;
    private T application;
    private List<FormListener> listeners = new ArrayList<FormListener>();

	public Logger logger = Logger.getLogger(getClass().getName());
	private ActionContext delegate = new DefaultActionContext();
	private Callback<? super Object> callback;
	private String title;
	private String identifier;

    /**
     * Constructor for the general case, in which the action context is not
     * defined.
     */
    public Form() {
    	this((ActionContext) null);
    }

    /**
     * Constructor for a case where the form knows the action context, for example, when
     * a form is being reused.
     * @param target - The context in which the action will be executed
     */
    public Form(ActionContext target) {
    	// A null target makes this form the action context for its job manager.
    	context = new FormContext(target == null ? this : target);
    }
    
    protected abstract boolean canClose();
    protected abstract void initialize(String... parameter);
    
	protected abstract void startup();    
    protected void setupHelp() {}

    /**
     * This method will be called when the form is leaving. Is the place to modify
     * any os the static references created.
     */
    protected abstract void shutdown();

    
    public JPanel getPanel() {
    	// Created lazily; the same panel is returned on every later call.
    	if (panel == null) {
    		panel = new JPanel();
    	}
		return panel;
	}
    

	@Override
	public void doAfterAction(Runnable r) {
		delegate.doAfterAction(r);
	}

	
	@Override
	public void clearAfterAction() {
		delegate.clearAfterAction();
	}
	
	
	@Override
	public List<Runnable> afterActionList() {
		return delegate.afterActionList();
	}
	
    
    public void setPermissionManager(PermissionManager manager) {
    	context.setPermissionManager(manager);
    }

	public void exit() {
		exit(false);
	}

    public void exit(boolean force) {
    	// force skips canClose. Otherwise the user is asked, and only index 0, the first option,
    	// lets the exit proceed. Closing the dialog returns -1, which cancels the exit.
    	if (!force && !canClose()) {
    	    int answer = JOptionPane.showOptionDialog(getPanel(),
    	    		DefaultMessages.get("O_REGISTRO_NAO_ESTA_SALVO") +"\n"+DefaultMessages.get("DESEJA_SAIR_ASSIM_MESMO"), 
    	    		DefaultMessages.get("ATENCAO"),
    	            JOptionPane.YES_NO_OPTION,
    	            JOptionPane.QUESTION_MESSAGE,
    	            null, 
    	            new Object[]{DefaultMessages.get("SIM"),  DefaultMessages.get("NAO")}, null);
    	    if (answer != 0) {
    	    	return;
    	    }
    	}
		// Order: shutdown, then listeners (which may dispose the window), then unregister. The
		// listener from Application.registerForm also unregisters, so unregisterForm may run
		// twice.
		shutdown();
    	fireExiting();
    	if (application != null) {
    		application.unregisterForm(this);
    	}
    }

    
    public MouseListener createDoubleClickHandler(String method) {
        return com.belrifen.ui.handlers.Handlers.createDoubleClickHandler(getAction(method));
    }

    /**
     * Produce an action listener that will call the controller method in a separated worker 
     * @param method
     * @return
     */
    public ActionListener createActionHandler(String method) {
    	return Handlers.createActionHandler(getAction(method));
    }


	public String getTranslation(String key) {
    	try {
        	return getBundle().getString(key);
    	} catch (MissingResourceException e) {
    		// A missing key is returned unchanged, so the UI shows the key itself.
    		return key;
    	}
	}
    

	/**
     * @param name The name of the action.
     * @return the action with the name provided
     */
	public Action getAction(String name) {
		return getJobManager().getJob(name);
	}
	
    /**
     * @param name The name of the action.
     * @return the action with the name provided
     */
	public Action getActionProxy(String name, Action action) {
		return getJobManager().getProxyJob(name,action);
	}

    private JobManager getJobManager() {
		return context.getJobManager();
	}

    /**
     * Load the actions provided by the given controller
     * @param actionController - The object that holds the action methods
     */
	public void loadActionsFromController(Object actionController) {
		getJobManager().loadActions(actionController);
	}

	protected void setJobManager(JobManager jobManager) {
		// Jobs already loaded into the current manager are merged into the new one before it
		// replaces the old.
		jobManager.mergeFrom(context.getJobManager());
		context.setJobManager(jobManager);
	}
	
	public Set<String> getJobsNames() {
		return getJobManager().getJobsNames();
	}

    public ResourceBundle getBundle() {
    	return context.getResourceBundle();
	}
    
    /**
     * Creates a Lazy Panel that will call the task provided when it is
     * shown for the first time. Subsequent calls will just show the panel.
     * 
     * @return A lazy panel. 
     * @see LazyPanel
     */
    public JPanel createLazyPanel(String initMethod) {
    	return new LazyPanel(this,initMethod);
    }
	public StateManager getStateManager() {
		return context.getStateManager();
	}

	@Override
	public void setApplication(T application) {
		this.application = application;
	}

	@Override
	public T getApplication() {
		return application;
	}
	
	public void addFormListener(FormListener listener) {
		listeners.add(listener);
	}

	public void removeFormListener(FormListener listener) {
		listeners.remove(listener);
	}
	
	protected void fireExiting() {
		for (FormListener listener : listeners) {
			listener.formExiting();
		}
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		// Never null; falls back to DEFAULT_IDENTIFIER.
		return identifier == null ? DEFAULT_IDENTIFIER : identifier;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
	public void processException(Exception e)  {
		this.logger.log(Level.SEVERE,e.getMessage(), e);
		ExceptionMessage.processException(e,this.getPanel());
	}
    
    public void processMessage(String message) {
    	this.logger.info(message);
    	ExceptionMessage.processMessage(DefaultMessages.get("TITLE_ATENCAO"), new DefaultMessageModel(message),getPanel());
    }
     

    public void processMessage(String title, String message) {
    	this.logger.info(message);
    	ExceptionMessage.processMessage(title, new DefaultMessageModel(message),getPanel());
    }
   

    public void processException(String title,Exception e,Object bean) {
    	this.logger.log(Level.SEVERE,e.getMessage(), e);
    	ExceptionMessage.processException(title,e,bean,getPanel());
    }
 
    public void defaultInitialization() {
    	// The same lifecycle order is used by FormHelper when building windows.
    	initialize();
    	startup();
    	afterStartForm();
    	setupHelp();
    }

	protected void afterStartForm() {}
    
    public Component getStatusBar()  {
    	StatusBar statusBar = createStatusBar();
    	// The status bar only follows state changes when a main control exists.
    	if (getStateManager().getMainControl() != null) {
    		getStateManager().getMainControl().addStateListener(statusBar);
    	}
        return statusBar;
    }
	
    protected StatusBar createStatusBar() {
    	return new StatusBar();
	}

	public void invokeAndWait(Runnable r) {
		// Runs inline on the event thread, since SwingUtilities.invokeAndWait throws an Error when
		// called from it.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException) {
					throw (RuntimeException) e.getCause();
				}
				if (e.getCause() instanceof Error) {
					throw (Error) e.getCause();
				}
				throw new RuntimeException(e.getCause());
			}
		}
	}

	public void setCallback(Callback<?> callback) {
		// Unchecked cast, so the callback's declared type is not checked on onResult.
		this.callback = (Callback<? super Object>) callback;
	}

	protected Callback<? super Object> getCallback() {
		return callback;
	}

	public boolean hasCustomization() {
		// Returns false here; subclasses return true to mark a customized form.
		return false;
	}


}
