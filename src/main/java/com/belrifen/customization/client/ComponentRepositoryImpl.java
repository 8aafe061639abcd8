/*
 * Keeps registered Swing components in a HashMap by name, each with its StateMachine. On
 * registration, it tags the component with its name and configurable flag through
 * ComponentInformationUtils.
 */
package com.belrifen.customization.client;

import com.belrifen.state.StateMachine;
import com.belrifen.ui.components.ComponentInformationUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Stores the components to be provided to users and to the customization engine. 
 */
public class ComponentRepositoryImpl implements ComponentRepository{
    private Map<String, ComponentRepositoryElement> components = new HashMap<>();

    @Override
    public void assignComponent(StateMachine stateMachine, String nmComponent, JComponent component) {
        // Registering a name again replaces the earlier entry. The three-argument form always
        // marks the component configurable.
        components.put(nmComponent, new ComponentRepositoryElement(component, stateMachine));
        ComponentInformationUtils.setNmComponent(component, nmComponent );
        ComponentInformationUtils.setConfigurable(component, true );
    }

    @Override
    public void assignComponent(StateMachine stateMachine, String nmComponent, JComponent component,
    		Boolean configurable) {
        components.put(nmComponent, new ComponentRepositoryElement(component, stateMachine));
        ComponentInformationUtils.setNmComponent(component, nmComponent );
        ComponentInformationUtils.setConfigurable(component, configurable );
    }

    @Override
    public ComponentRepositoryElement getComponent(String nmComponent) {
        return components.get(nmComponent);
    }

    @Override
    public <T> T getComponent(String nmComponent, Class<T> clazz) {
        if(components.containsKey(nmComponent)) {
            // The cast is unchecked, so a clazz that does not match the stored component fails
            // with ClassCastException at the caller. Unknown names return null.
            return (T) components.get(nmComponent).getComponent();
        }

        return null;
    }

    @Override
    public Set<String> getComponentNames() {
        // This is a read-only view of the live key set, so later registrations show through it.
        return Collections.unmodifiableSet(components.keySet());
    }
}
