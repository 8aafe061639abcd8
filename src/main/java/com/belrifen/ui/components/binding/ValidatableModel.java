/*
 * Contract for models whose validation state can be reset to valid.
 */
package com.belrifen.ui.components.binding;

public interface ValidatableModel {
    void clearValidation();
}
