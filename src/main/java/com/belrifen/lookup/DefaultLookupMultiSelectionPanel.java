/*
 * Lookup panel for picking several records, made of a range text field bound to the given model
 * beside a lookup button. The constructor reads the identifier property of the lookup bean's
 * class. From that property it picks a numeric or alphanumeric field and its maximum length. A
 * MultiSelectionComponent creates the button and writes picks into its own holder. A
 * MultiSelectionDefaultListener carries those picks from the holder into the model. Parameters are
 * passed on to the MultiSelectionComponent, and enabling or disabling acts on the field and
 * button.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.ui.components.ComponentFactory;
import com.belrifen.ui.components.ComponentInformationUtils;
import com.belrifen.ui.components.Components;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

public class DefaultLookupMultiSelectionPanel extends AbstractLookupComponent {

    private MultiSelectionComponent change;
    private JTextComponent tfIdentifier;
    private JButton btnLookup;

    public DefaultLookupMultiSelectionPanel(Lookup lookup, ValueModel model) {
        // Any exception is rethrown, so no partly built panel with null fields is returned.
        try {
            // Uses the bean's runtime class, so getBean has to return a non-null object.
            Class<?> classe = lookup.getBean().getClass();
            LookupHelper.PropertyAccessor fIdentifier = getIdentifierField(classe);
            Integer maxIdentifier = fIdentifier.maxLenght();
            tfIdentifier = createRangeField(model, fIdentifier.type(), maxIdentifier);
            // The component writes into this separate holder rather than into the model. The
            // listener added below passes the picks on to the model.
            ValueModel vhLookup = new ValueHolder();
            change = new MultiSelectionComponent(vhLookup, lookup);
            btnLookup = change.createLookupButton();
            vhLookup.addValueChangeListener(new MultiSelectionDefaultListener(fIdentifier, model));
            // One 18dlu row with a growing field column, a 5px gap and a 15dlu button column,
            // built directly into this panel.
            DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("60dlu:GROW,5px,15dlu", "18dlu"), this);
            builder.append(tfIdentifier, btnLookup);
            ComponentInformationUtils.propagate(tfIdentifier, this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JTextComponent createRangeField(ValueModel model, Class<?> classe, Integer maxIdentifier) {
        // Only an Integer identifier gets a numeric range field. Any other type, including
        // primitive int, gets an alphanumeric range field.
        if (classe == Integer.class)
            return ComponentFactory.numericRange(model, maxIdentifier);
        return ComponentFactory.alphanumericRange(model, maxIdentifier);
    }

    private LookupHelper.PropertyAccessor getIdentifierField(Class<?> classe) {
        return LookupHelper.getIdentifierField(classe);
    }

    @Override
    public void setParameter(String parameterName, Object value) {
        change.setParameter(parameterName, value);
    }

    @Override
    public void setParameter(String parameterName, Object value, Boolean refresh) {
        // Unboxing refresh means a null refresh throws a NullPointerException.
        change.setParameter(parameterName, value, refresh.booleanValue());
    }

    public JTextComponent getTfIdentifier() {
        return tfIdentifier;
    }

    public JButton getBtnLookup() {
        return btnLookup;
    }

    /**
     * This overrides the base setEnabled without calling it, so no ComponentEnableEvent is
     * dispatched and the panel's own enabled state stays unchanged.
     */
    public void setEnabled(boolean enabled) {
        Components.enableField(tfIdentifier,enabled);
        Components.enableButton(btnLookup,enabled);
    }

    @Override
    public void requestFocus() {
        // Focus goes to the identifier field, not to the lookup button.
        tfIdentifier.requestFocus();
    }
}
