/*
 * The single method returns a ComponentCustomized instance.
 */
package com.belrifen.customization.client;

public interface ComponentCustomizedInterface {

    public ComponentCustomized getComponentCustomizedInstance();

}
