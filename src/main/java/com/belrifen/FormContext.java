/*
 * Per-form holder of a JobManager, a lazily created StateManager and a lazily loaded resource
 * bundle. The job manager can be swapped through the package-private setter, which
 * Form.setJobManager uses after merging jobs. Permission managers are passed to whichever job
 * manager is current at the time of the call.
 */
package com.belrifen;

import com.belrifen.action.ActionContext;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.security.PermissionManager;
import com.belrifen.state.StateManager;

import java.util.ResourceBundle;

public class FormContext  {
	private JobManager jobManager;
	private StateManager stateManager;
	private ResourceBundle bundle;

	public FormContext(ActionContext form) {
		// The given action context becomes the job manager's context; Form passes itself when no
		// target is supplied.
		this(new JobManager(form));
	}
	
	public FormContext(JobManager jobManager) {
		this.jobManager = jobManager;
	}
	
	public com.belrifen.state.StateManager getStateManager() {
		if (stateManager == null) {
			stateManager = new StateManager();
		}
		return stateManager;
	}
	
	public JobManager getJobManager() {
		return jobManager;
	}

	void setJobManager(JobManager jobManager) {
		this.jobManager = jobManager;
	}

	public ResourceBundle getResourceBundle() {
		if (bundle == null) {
			bundle = DefaultMessages.getResource();
		}
		return bundle;
	}

	public void setPermissionManager(PermissionManager manager) {
		jobManager.setPermissionManager(manager);
	}
	

}
