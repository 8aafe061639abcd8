package com.belrifen.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Delegator for an {@link com.belrifen.Action} to be used with the swing
 * framework. Usually at job manager methods returning a framework-independent
 * action. But in swing you need a {@link javax.swing.Action}. So use the
 * JobManager as follows :
 * <p/>
 * <pre>
 * JButton button = new JButton();
 * button.setAction(new SwingAction(jobManager.getJob("my-counter-job")));
 * </pre>
 *
 * @see com.belrifen.Action
 */
public class SwingAction extends AbstractAction {

    private com.belrifen.Action delegateAction;

    /**
     * Create a new SwingAction which delegates all events to the given job.
     *
     * @param delegateAction
     *            the action to delegate to.
     */
    public SwingAction(com.belrifen.Action delegateAction) {
        this.delegateAction = delegateAction;
    }

    /** {@inheritDoc} */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The event source must be a Component, as with buttons and menu items. Any other source
        // throws ClassCastException.
        delegateAction.execute((Component) e.getSource());
    }

    /** {@inheritDoc} */
    @Override
    public void setEnabled(boolean b) {
        // The enabled state lives only in the delegate. AbstractAction's own field and its
        // "enabled" property change event are bypassed.
        delegateAction.setEnabled(b);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled() {
        return delegateAction.isEnabled();
    }


}
