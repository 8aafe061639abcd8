/*
 * Pairs a Swing component with the StateMachine it was registered under, in final fields.
 * ComponentRepositoryImpl stores one of these for each component name.
 */
package com.belrifen.customization.client;

import com.belrifen.state.StateMachine;

import javax.swing.JComponent;

/**
 * Container of information of components.
 * 
 */
public class ComponentRepositoryElement {

    private final JComponent component;
    private final StateMachine stateMachine;

    public ComponentRepositoryElement(JComponent component, StateMachine stateMachine) {
        this.component = component;
        this.stateMachine = stateMachine;
    }

    public JComponent getComponent() {
        return component;
    }

    public StateMachine getStateMachine() {
        return stateMachine;
    }
}
