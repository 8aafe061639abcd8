package com.belrifen;

import com.belrifen.action.ActionContext;
import com.belrifen.annotations.Job;
import com.belrifen.annotations.Task;
import com.belrifen.blocker.Blockers;
import com.belrifen.security.PermissionManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * This JobManager is used for retrieve jobs or new instances of JobActions
 */
public class JobManager {
    /**
     * Keyed by method name only. loadActions walks from the concrete class upward, so a superclass
     * method with the same name replaces the subclass entry, and overloads share one entry.
     */
    private Map<String, ActionContainer> jobs = new HashMap<String, ActionContainer>();
    private PermissionManager permissionManager;
    private ActionContext actionContext;

	/**
	 * Create a new JobManager and read all Job and Task defined as annotations
	 * in the target object and in the parent object.
	 *
	 * @param target
	 */
	public JobManager(Object target) {
	    // Must be set before loadActions, because each container captures the context when it is
	    // built. If the target is not an ActionContext, every container gets a null context.
	    if (target instanceof ActionContext) {
	        actionContext = (ActionContext) target;
	    }
		loadActions(target);
	}

	public JobManager() {
    }

    /**
     * Stops before Object and uses getDeclaredMethods, so private annotated methods of every
     * superclass are registered too. Called after the no-arg constructor, the containers get a
     * null context.
     */
    public void loadActions(Object target) {
		Class<?> c = target.getClass();
		while (!c.equals(Object.class)) {
            readMethods(target, c);
			c = c.getSuperclass();
		}
	}

    private void readMethods(Object target, Class<?> c) {
        Method[] methods = c.getDeclaredMethods();
		for (Method method : methods) {
			Job job = method.getAnnotation(Job.class);
			Task task = method.getAnnotation(Task.class);
			if (job != null) {
				jobs.put(method.getName(), new ActionContainer(target, method,
						job.blocker(), job.permission(), ActionContainer.JOB, job.asynchronous(), actionContext, job.handleException()));
			}
			// When a method has both annotations, this task entry overwrites the job entry under
			// the same name.
			if (task != null) {
				// a task has no own settings for these, so take the job's or the defaults
				jobs.put(method.getName(), new ActionContainer(target, method,
						task.blocker(), task.permission(), ActionContainer.TASK, job != null ? job.asynchronous() : true, actionContext, job != null ? job.handleException() : true));
			}
		}
    }

	/**
	 * This method is used for retrieve a job by the name of the method
	 * @param name
	 * @return
	 * 		A new job action instance or null if no job with the given name is defined.
	 */
	public Action getJob(String name) {
	    ActionContainer container = jobs.get(name);
	    if(container==null) {
	        return null;
	    }
		// The action is built on first request and cached, so every call for a name returns the
		// same instance.
		return container.getAction();
	}

	public Action getProxyJob(String name, Action actionProxy) {
        ActionContainer container = jobs.get(name);
        if (container == null) {
            return null;
        }
        return container.getActionProxy(actionProxy);
    }

	/**
	 * Containers read this field only when they first build their action. Set it before the first
	 * getJob or getProxyJob, or those actions keep a null manager.
	 */
	public void setPermissionManager(PermissionManager permissionManager) {
		this.permissionManager = permissionManager;
	}
	/**
	 * This method is used for retrieve a list of all registered job names
	 * @return
	 * 		a Set which contains the names of all Jobs.
	 */
	public Set<String> getJobsNames() {
		// This is a live view of the map. Removing a name here unregisters the job.
		return jobs.keySet();
	}

	class ActionContainer {
	    static final int JOB = 0;
        static final int TASK = 1;
        private Object target;
        private Method method;
	    private Blockers blocker;
	    private String permission;
	    private boolean asynchronous;
	    private int type = JOB;
	    private Action action;
	    private final boolean handleException;
        private ActionContext context;

	    public ActionContainer(Object target, Method method, Blockers blocker, String permission, int type, boolean asynchronous, ActionContext actionContext, boolean handleException) {
            this.target = target;
            this.method = method;
            this.blocker = blocker;
            this.permission = permission;
            this.type = type;
            this.asynchronous = asynchronous;
            this.context = actionContext;
            this.handleException = handleException;
        }
        public Action getActionProxy(Action actionProxyCustom) {
            // A proxy is built only when JobActionProxy.isProxied rejects the cached action. After
            // that, the proxy passed in later calls is ignored, and getAction returns this proxy
            // as well.
            if (this.action == null || !JobActionProxy.isProxied(action)) {
                this.action = new JobActionProxy(blocker, permission, permissionManager, asynchronous,
                        context, handleException, actionProxyCustom);
            }
            return this.action;
        }
	    public Action getAction() {
            if (this.action == null) {
                if (this.type == JOB) {
                    this.action = new JobAction(target, method, blocker,
                            permission, permissionManager, asynchronous,
                            context, handleException);
                } else {
                    this.action = new TaskAction(target, method, blocker, permission, 
                                    permissionManager, asynchronous, context, handleException);
                }
            }
            return this.action;
        }
	}

	public void mergeFrom(JobManager jobManager) {
	    // Any overlapping name rejects the whole merge, and nothing is copied. Containers are
	    // shared rather than copied, so both managers hand out the same cached actions.
	    if (CollectionUtils.containsAny(getJobsNames(), jobManager.getJobsNames())) {
	        throw new IllegalArgumentException("Jobs with same name should not be used in the same jobmanager");
	    }
	    jobs.putAll(jobManager.jobs);
    }

}
