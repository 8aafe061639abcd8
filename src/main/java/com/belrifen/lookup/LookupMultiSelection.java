/*
 * A multi-value selection that reuses a MultiSelectionComponent lookup to pick values. Each list
 * the lookup writes into a private ValueHolder is copied, item by item, into the selection through
 * addSelectedValue. showPopup finds the first JButton inside this control, gives it to the lookup
 * component as the anchor and opens the popup. Parameters pass straight through, and rendering
 * defaults to toString unless a renderer is set.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

public class LookupMultiSelection extends AbstractMultiSelection<Object> implements LookupParameterConfigurable {

    private MultiSelectionComponent lookupComponent;

    /**
     * A hand-off point only: its listener moves each delivered list into the selection, and its
     * own value is not read here.
     */
    private ValueHolder fakeModel;

    private LookupMultiSelectionRenderer<Object> defaultRenderer = new LookupMultiSelectionRenderer<Object>() {
        @Override
        public Object renderList(Object value) {                        
            return value.toString();
        }

        @Override
        public String renderField(Object value) {
            return value.toString();
        }
    };

    public LookupMultiSelection(ValueModel model, Lookup lookup) {
        super(model);

        fakeModel = new ValueHolder(new ArrayList());

        fakeModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                List<Object> result = (List<Object>) evt.getNewValue();
                // A null list adds nothing.
                if (result != null) {
                    for (Object object : result) {
                        addSelectedValue(object);
                    }
                }
            }
        });

        this.lookupComponent = new MultiSelectionComponent(fakeModel,lookup);

    }

    @Override
    public String renderField(Object value) {
        return defaultRenderer.renderField(value);
    }

    @Override
    public Object renderList(Object value) {

        return defaultRenderer.renderList(value);
    }

    @Override
    public void showPopup() {

        // If no button is found, null is handed to the lookup component.
        JButton button = findButton(this);
        lookupComponent.setLookupButton(button);
        lookupComponent.launch();
    }

    /**
     * A depth-first search that descends only into JComponent children and returns the first
     * JButton found.
     */
    private JButton findButton(JComponent component) {

        if (component instanceof JButton) {
            return (JButton) component;
        } else {
            for (Component childComponent : component.getComponents()) {
                if (childComponent instanceof JComponent) {
                    JButton result = findButton((JComponent) childComponent);
                    if (result != null) {
                        return result;
                    }

                }

            }

        }

        return null;

    }

    public void setRenderer(LookupMultiSelectionRenderer<?> lookupMultiSelectionRenderer) {

        // The renderer is stored as an Object renderer, so it must accept every value type this
        // selection holds.
        defaultRenderer = (LookupMultiSelectionRenderer<Object>) lookupMultiSelectionRenderer;
    }

    @Override
    public void setParameter(String parameterName, Object value) {
       
        lookupComponent.setParameter(parameterName, value);
    }

    /**
     * findNow is the refresh flag: the query runs at once and updates the selection.
     */
    public void setParameter(String parameterName, Object value, boolean findNow) {
       lookupComponent.setParameter(parameterName, value, findNow);
    }
}
