/*
 * A JTextField, built only through the implicit no-argument constructor, that notifies registered
 * handlers after each setEnabled or setEditable call with a ComponentEnableEvent holding the new
 * flag.
 */
package com.belrifen.ui.components.custom;

import com.belrifen.ui.components.ComponentEnableEvent;
import com.belrifen.ui.components.ComponentEventHandler;
import com.belrifen.ui.components.ComponentEventHandlerController;
import com.belrifen.ui.components.ComponentEventHandlerSupport;

import javax.swing.JTextField;

/**
 * implements {@link com.belrifen.ui.components.ComponentEventHandlerSupport} and extends {@link javax.swing.JTextField}
 */
public class SHJTextField extends JTextField implements ComponentEventHandlerSupport {

    private ComponentEventHandlerController eventController;


    /**
     * Created by whichever of addEventHandler, setEnabled or setEditable runs first, then reused,
     * so every handler is held by one controller.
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
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        getEventController().dispatchEvent(new ComponentEnableEvent(b));
    }

    @Override
    public void setEditable(boolean b) {
        super.setEditable(b);
        getEventController().dispatchEvent(new ComponentEnableEvent(b));
    }
}
