/*
 * A dialog that serves as its own ActionContext. It builds a JobManager with itself as the context
 * and looks up named actions there through getAction. The after-action methods forward to a
 * DefaultActionContext kept in a protected field, so subclasses can replace it.
 */
package com.belrifen.ui.components;

import com.belrifen.Action;
import com.belrifen.JobManager;
import com.belrifen.action.ActionContext;
import com.belrifen.action.DefaultActionContext;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class ActionDialog extends JDialog implements ActionContext {

  private JobManager jobManager;
  protected ActionContext delegate = new DefaultActionContext();

  public ActionDialog(JComponent owner) {
    // The owner's window ancestor becomes this dialog's owner.
    super(SwingUtilities.getWindowAncestor(owner));
    this.jobManager = new JobManager(this);
  }

  public ActionDialog() {
    this.jobManager = new JobManager(this);
  }

  public Action getAction(String name) {
    return this.jobManager.getJob(name);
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
}
