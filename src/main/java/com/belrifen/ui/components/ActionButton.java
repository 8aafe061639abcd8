/*
 * Binds one button to one Action. The button hides when the action is null and runs the action
 * through a Handlers listener when clicked. It re-evaluates its enabled flag on the action's
 * property changes and on state events. It is enabled only when the action is permitted and
 * enabled and the cached state is null or appears in the list given to setEnableAt.
 */
package com.belrifen.ui.components;

import com.belrifen.Action;
import com.belrifen.state.State;
import com.belrifen.state.StateEvent;
import com.belrifen.state.StateListener;
import com.belrifen.ui.handlers.Handlers;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;

public class ActionButton extends JButton implements StateListener, PropertyChangeListener {
    private Action action;
    private State cachedState;

    /**
     * Because the default list is empty, any non-null state disables the button until setEnableAt
     * is called.
     */
    private List<State> enabledStates = Collections.emptyList();

    public ActionButton() {
    }

    public ActionButton(Icon icon) {
        super(icon);
    }

    public ActionButton(String text, Icon icon) {
        super(text, icon);
    }

    public ActionButton(String text) {
        super(text);
    }

    /**
     * The listener on the old action is removed first, so only the current action can trigger
     * setupState.
     */
    public void setAction(Action action) {
        if (this.action != null) {
            this.action.removePropertyChangeListener(this);
        }
        this.action = action;

        bind(action);
    }

    private void bind(Action action) {
        if (action == null) {
            setVisible(false);
        } else {

            action.addPropertyChangeListener(this);
            setVisible(true);
            // The first enable uses permission only; the state list counts from the next property
            // change or state event.
            setEnabled(action.hasPermission());
            removeActionListeners();
            addActionListener(Handlers.createActionHandler(action));
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        setupState();
    }

    private void setupState() {
        setEnabled(shouldBeEnabled(action));
    }

    private boolean shouldBeEnabled(Action action) {
        // A null state enables regardless of the list; until setEnableAt the list is empty.
        boolean enabledByState = enabledStates.contains(cachedState) || cachedState == null;
        return action != null && action.hasPermission() && action.isEnabled() && enabledByState;
    }

    private void removeActionListeners() {
        for (ActionListener listener : getActionListeners()) {
            removeActionListener(listener);
        }
    }

    @Override
    public void stateChanged(StateEvent event) {
        cachedState = event.getNewValue();
        setupState();
    }

    /**
     * Replaces the whole list without recomputing. For example, after setEnableAt(A, B) a state
     * event carrying C disables the button, while one carrying A enables it if the action allows.
     */
    public void setEnableAt(State... states) {
        this.enabledStates = Arrays.asList(states);
    }
}
