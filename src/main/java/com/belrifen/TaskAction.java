/*
 * Wraps a @Task method as an action: JobManager builds one for each method registered as TASK, and
 * every constructor and execute call here passes straight through to JobAction.
 */
package com.belrifen;

import com.belrifen.action.ActionContext;
import com.belrifen.action.DefaultActionContext;
import com.belrifen.blocker.Blockers;
import com.belrifen.security.PermissionManager;

import java.awt.Component;
import java.lang.reflect.Method;

public class TaskAction extends JobAction {

	public TaskAction(Object target, Method method, Blockers blockers) {
		// Defaults: permission "none", no permission manager, asynchronous, a new
		// DefaultActionContext and exception handling on.
		this(target, method, blockers, "none", null, true, new DefaultActionContext(), true);
	}

	public TaskAction(Object target, Method method, Blockers blockers,
			String permission, PermissionManager permissionManager, boolean asynchronous, ActionContext actionContext, boolean handleException) {
		super(target, method, blockers, permission, permissionManager, asynchronous, actionContext, handleException);
	}

	public Object execute(Component source) {
		return super.execute(source);
	}

}
