/*
 * Listens for a property change and sets the panel's indicator image to green when the new value
 * is non-null, or red when it is null.
 */
package com.belrifen.ui.touch.components;

import com.belrifen.ui.touch.EntityPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class EntityPanelColorChangeListener implements PropertyChangeListener {

    private final EntityPanel entityPanel;

    public EntityPanelColorChangeListener(EntityPanel entityPanel) {
        this.entityPanel = entityPanel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        entityPanel.alterGreenRedImg(evt.getNewValue() != null ? "green" : "red");
    }

}
