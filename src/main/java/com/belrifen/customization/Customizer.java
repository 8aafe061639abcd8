/*
 * Two hooks get a component name, property name and ParameterStack.
 */
package com.belrifen.customization;

public interface Customizer {

    boolean before(String nmComponent, String nmProperty, ParameterStack params);

    boolean after(String nmComponent, String nmProperty, ParameterStack params);
}
