/*
 * Blocks by passing the component to Components.enable with false and unblocks by passing true; no
 * earlier enabled state is saved.
 */
package com.belrifen.blocker;

import com.belrifen.ui.components.Components;

import java.awt.Component;

public class ComponentBlocker implements Blocker {

	@Override
	public void block(final Component component) {
		Components.enable(component, false);
	}

	@Override
	public void unblock(final Component component) {
		Components.enable(component, true);
	}
}
