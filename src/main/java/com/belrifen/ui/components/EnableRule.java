/*
 * A single check deciding whether something may be enabled.
 */
package com.belrifen.ui.components;

public interface EnableRule {

    public boolean canEnable();
}
