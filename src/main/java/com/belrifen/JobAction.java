/*
 * Action whose execute body is a reflected method invoked on a target object, while blocking,
 * permissions and the background worker come from AbstractAction. When the method's first
 * parameter is a Component, the source is placed before the other arguments; otherwise it is
 * dropped. Reflection failures become RuntimeExceptions, and a RuntimeException thrown by the
 * method passes through unwrapped.
 */
package com.belrifen;

import com.belrifen.action.ActionContext;
import com.belrifen.action.DefaultActionContext;
import com.belrifen.blocker.Blockers;
import com.belrifen.security.PermissionManager;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JobAction extends AbstractAction {
	private Method targetMethod;
	private Object target;

	
	public JobAction(Object target,Method method,Blockers blocker) {
		this(target,method,blocker,"none",null,true,new DefaultActionContext(),true);
	}
	
	public JobAction(Object target,Method method,Blockers blocker,String permission,PermissionManager manager,boolean asynchronous,ActionContext context,boolean handleException) {
		super(blocker,permission,manager,asynchronous,context,handleException);
		this.targetMethod = method;
		this.target = target;
	}
	
	@Override
	public Object execute(Component source,Object... parameters) {
		try {
			// Allows invoking non-public controller methods.
			if (!targetMethod.isAccessible()) targetMethod.setAccessible(true);
			if (targetMethod.getParameterTypes().length > 0 && Component.class.isAssignableFrom(targetMethod.getParameterTypes()[0])) {
				// Example: for a method (Component, String) with parameters {"x"}, params becomes
				// {source, "x"}; with null parameters it becomes {source}.
				Object[] params = new Object[1 + (parameters == null ? 0 : parameters.length)];
				params[0]  = source;
				if (parameters != null) {
					for (int i=0;i<parameters.length;i++) params[i+1] = parameters[i];
				}
				return targetMethod.invoke(target,params);
			} else {
				// The source is not passed; an argument count or type mismatch fails with
				// IllegalArgumentException and is reported below.
				return targetMethod.invoke(target,parameters);
			}
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("The task method should not expect a parameter",e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("This method cannot be called",e);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException)e.getCause();
			} else {
				// A checked exception is wrapped, keeping its message and cause.
				throw new RuntimeException(e.getCause().getMessage(),e.getCause());
			}
		}
	}
	





}
