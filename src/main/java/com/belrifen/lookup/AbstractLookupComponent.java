/*
 * Base Swing panel for lookup components that tells registered handlers when it is enabled or
 * disabled. Handlers are kept in a controller created on first use. setEnabled applies the Swing
 * state first and then dispatches a ComponentEnableEvent carrying the new flag. Subclasses supply
 * both setParameter variants.
 */
package com.belrifen.lookup;

import com.belrifen.ui.components.ComponentEnableEvent;
import com.belrifen.ui.components.ComponentEventHandler;
import com.belrifen.ui.components.ComponentEventHandlerController;
import com.belrifen.ui.components.ComponentEventHandlerSupport;

import javax.swing.JPanel;

public abstract class AbstractLookupComponent extends JPanel implements ComponentEventHandlerSupport, LookupParameterConfigurable {
    private ComponentEventHandlerController eventController;

    @Override
    public abstract void setParameter(String parameterName, Object value);

    public abstract void setParameter(String parameterName, Object value, Boolean refresh);

    /**
     * Creating the controller on first use means addEventHandler and setEnabled share one
     * controller, whichever of them runs first.
     */
    private ComponentEventHandlerController getEventController() {
        if (eventController == null) {
            eventController = new ComponentEventHandlerController();
        }
        return eventController;
    }

    @Override
    public void addEventHandler(ComponentEventHandler componentEventHandler) {
        getEventController().addEventHandler(componentEventHandler);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getEventController().dispatchEvent(new ComponentEnableEvent(enabled));
    }

}
