/*
 * A ComponentInformation that passes every getter straight to its parent and differs only by
 * reporting itself as configurable.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueModel;

public class EmptyComponentInformation extends ComponentInformation {

    @Override
    public String getSize() {
        return super.getSize();
    }

    @Override
    public String getFormat() {
        return super.getFormat();
    }

    @Override
    public String getNmComponent() {
        return super.getNmComponent();
    }

    @Override
    public ValueModel getModel() {
        return super.getModel();
    }

    @Override
    public String getClassType() {
        return super.getClassType();
    }

    @Override
    public String getValidation() {
        return super.getValidation();
    }

    /**
     * Returns true unconditionally, whatever the parent would report.
     */
    @Override
    public boolean isConfigurable() {
        return true;
    }

}
