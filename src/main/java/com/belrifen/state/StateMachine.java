/*
 * Holds one current state and tells its listeners when it changes. propagateTo links machines by
 * registering a StatePropagation listener here, which uses a PropagationRule to compute and set
 * the target's state. That setState fires the target's own listeners, so a change ripples along
 * chains of linked machines. clearPropagations removes those links for one target.
 */
package com.belrifen.state;

import java.util.ArrayList;
import java.util.List;

public class StateMachine {
    private State currentState;
    private List<StateListener> listeners = new ArrayList<StateListener>();

    /**
     * Listeners are told only on a real change, so setting the same state again fires nothing;
     * this is what lets a cycle of linked machines stop. The first call starts from null.
     */
    public void setState(State state) {
        State oldState = currentState;
        currentState = state;
        if (oldState != state) {
            fireStateChanged(oldState, this.currentState);
        }
    }

    /**
     * @return Retorna o estado atual.
     */
    public State getCurrentState() {
        return this.currentState;
    }

    public void propagateTo(StateMachine control, int states) {
        addStateListener(new StatePropagation(control, states));
    }

    public void propagateTo(StateMachine control, int states, State stateTarget) {
        addStateListener(new StatePropagation(control, states, stateTarget));
    }

    public void propagateTo(StateMachine control, PropagationRule rule) {
        addStateListener(new StatePropagation(control, rule));
    }

    /**
     * Matches are collected first and removed afterwards, because removing from the list while
     * looping over it would throw. Targets are compared by identity, and other listeners stay.
     */
    public void clearPropagations(StateMachine target) {
        List<StateListener> toRemove = new ArrayList<StateListener>();
        for (StateListener listener : this.listeners) {
            if (listener instanceof StatePropagation
                    && ((StatePropagation) listener).getTarget() == target) {
                toRemove.add(listener);
            }
        }
        if (toRemove.size() > 0) {
            this.listeners.removeAll(toRemove);
        }
    }

    public void addStateListener(StateListener listener) {
        if (listener == null) {
            throw new RuntimeException("Listener can't be null.");
        }
        this.listeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Dispara o evento de mudanca de estado para quem estiver ouvindo.
     *
     * @param oldState
     * @param newState
     */
    private void fireStateChanged(State oldState, State newState) {
        for (StateListener listener : this.listeners) {
            listener.stateChanged(new StateEvent(oldState, newState));
        }
    }


}
