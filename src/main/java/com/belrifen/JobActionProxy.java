/*
 * AbstractAction whose execute forwards to a wrapped Action, so that action runs on the worker
 * thread with the blocking and permission checks of AbstractAction. isProxied recognises this
 * wrapper by its type.
 */
package com.belrifen;

import com.belrifen.action.ActionContext;
import com.belrifen.blocker.Blockers;
import com.belrifen.security.PermissionManager;

import java.awt.Component;

public class JobActionProxy extends AbstractAction {
	private Action actionProxy;
	
	public JobActionProxy (Blockers blocker,String permission,PermissionManager manager,boolean asynchronous,ActionContext context,boolean handleException,Action actionProxy) {
		super(blocker,permission,manager,asynchronous,context,handleException);
		this.actionProxy = actionProxy;
	}	

	@Override
	public Object execute(Component source,Object... parameter) {
		return actionProxy.execute(source, parameter);
	}
	
	public static boolean isProxied(Action action) {
		return action instanceof JobActionProxy;
	}
}
