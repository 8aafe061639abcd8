/*
 * A JFormattedTextField that reports both setEnabled and setEditable calls to its registered
 * handlers, each time after the Swing state has changed, through a controller created on first
 * use. Both calls send the same ComponentEnableEvent type holding only the new flag, so a handler
 * cannot tell an editable change from an enable change.
 */
package com.belrifen.ui.components.custom;

import com.belrifen.ui.components.ComponentEnableEvent;
import com.belrifen.ui.components.ComponentEventHandler;
import com.belrifen.ui.components.ComponentEventHandlerController;
import com.belrifen.ui.components.ComponentEventHandlerSupport;

import javax.swing.JFormattedTextField;

/**
 * implements {@link com.belrifen.ui.components.ComponentEventHandlerSupport} and extends {@link javax.swing.JFormattedTextField}
 */
public class SHJFormattedTextField extends JFormattedTextField implements ComponentEventHandlerSupport   {

    private ComponentEventHandlerController eventController;

    public SHJFormattedTextField(AbstractFormatter defaultFormatter) {
        super(defaultFormatter);
    }


    public SHJFormattedTextField() {
        super();
    }

    private ComponentEventHandlerController getEventController() {
        if (eventController == null) {
            eventController = new ComponentEventHandlerController();
        }
        return eventController;
    }


    public void addEventHandler(ComponentEventHandler componentEventHandler) {
        getEventController().addEventHandler(componentEventHandler);
    }


    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        getEventController().dispatchEvent(new ComponentEnableEvent(b));
    }

    /**
     * Handlers get a ComponentEnableEvent here as well, so making the field read-only with
     * setEditable(false) looks to them the same as disabling it.
     */
    @Override
    public void setEditable(boolean b) {
        super.setEditable(b);
        getEventController().dispatchEvent(new ComponentEnableEvent(b));
    }
}
