package com.belrifen.customization.client;

import com.belrifen.state.StateMachine;

import java.util.Set;

import javax.swing.JComponent;

/**
 * Stores the components to be provided to users and to the customization engine. 
 * 
 */
public interface ComponentRepository {

    /**
     * Registers the component under nmComponent together with the state machine that controls it.
     */
    void assignComponent(StateMachine stateMachine, String nmComponent, JComponent component);

    void assignComponent(StateMachine stateMachine, String nmComponent, JComponent component, Boolean configurable);

    /**
     * Returns the component together with its state machine.
     */
    ComponentRepositoryElement getComponent(String nmComponent);

    <T> T getComponent(String nmComponent, Class<T> clazz);

    /**
     * Names of all registered components.
     */
    Set<String> getComponentNames();
}
