/*
 * A JButton that notifies registered handlers whenever its enabled state is set. setEnabled first
 * updates the Swing state, then passes a ComponentEnableEvent carrying the new flag to a
 * controller that holds the handlers and is created on first use.
 */
package com.belrifen.ui.components.custom;

import com.belrifen.ui.components.ComponentEnableEvent;
import com.belrifen.ui.components.ComponentEventHandler;
import com.belrifen.ui.components.ComponentEventHandlerController;
import com.belrifen.ui.components.ComponentEventHandlerSupport;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Button that extends {@link javax.swing.JButton} and implements {@link com.belrifen.ui.components.ComponentEventHandlerSupport}
 */
public class SHJButton extends javax.swing.JButton  implements ComponentEventHandlerSupport   {

    private ComponentEventHandlerController eventController;

    public SHJButton(String text, Icon icon) {
        super(text, icon);
    }

    public SHJButton(Action a) {
        super(a);
    }

    public SHJButton() {
    }

    /**
     * Created lazily so that addEventHandler and setEnabled both work whichever runs first. The
     * field has no initializer, so a controller made by an overridden call during superclass
     * construction is kept.
     */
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

}
