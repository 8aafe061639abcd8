/*
 * Shows one left-aligned checkbox per constant of an EnumDomain type, labelled by its toString. It
 * keeps a list held in a ValueModel in step with the boxes: checking adds the constant and
 * unchecking removes it. Checkboxes are created before initLayout runs because layout and binding
 * loop over them. Nothing here reads the list to set the boxes' starting state.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.domain.EnumDomain;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class EnumCheckboxGroup<T extends EnumDomain> extends JPanel {

    /**
     * Client property key that ties each checkbox to the constant it stands for.
     */
    private static final String ENUM_PROPERTY = "EnumCheckboxGroup.enum.value";

    private ValueModel listModel;

    private Class<T> domain;

    private List<JCheckBox> components = new ArrayList<JCheckBox>();

    /**
     * The domain class must be an enum type; otherwise getEnumConstants returns null and
     * construction fails.
     */
    public EnumCheckboxGroup(final ValueModel listModel, final Class<T> domain) {
        this.listModel = listModel;
        this.domain = domain;
        createComponents();
        initLayout();
    }

    private void initLayout() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        for (final JCheckBox jCheckBox : components) {
            add(jCheckBox);
            final ValueHolder holder = new ValueHolder();
            Bindings.bind(jCheckBox, holder);
            holder.addValueChangeListener(evt -> {
                // While the model holds null, clicks are ignored. The list is changed in place, so
                // the ValueModel itself fires no change.
                if (listModel.getValue() == null ) return;
                final List<T> list = (List<T>) listModel.getValue();
                final T enumValue = (T) jCheckBox.getClientProperty(ENUM_PROPERTY);

                if (holder.booleanValue()) {
                    list.add(enumValue);
                } else {
                    list.remove(enumValue);
                }
            });
        }
    }

    private void createComponents() {
        final T[] enumValues = domain.getEnumConstants();
        for (final T enumDomain : enumValues) {
            final JCheckBox checkbox = new JCheckBox(enumDomain.toString());
            checkbox.putClientProperty(ENUM_PROPERTY, enumDomain);
            components.add(checkbox);
        }
    }
}
