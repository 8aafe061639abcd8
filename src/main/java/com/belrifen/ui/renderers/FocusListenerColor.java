package com.belrifen.ui.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Paints a component's background red while it has the focus and restores
 * the previous background when the focus is lost.
 */
public class FocusListenerColor implements FocusListener {

	private Color originalColor;

	public void focusGained(FocusEvent e) {
		Component comp = e.getComponent();
		// The color is captured on each gain, so the loss restores it. A loss with no earlier gain
		// sets the background to null.
		this.originalColor = comp.getBackground();
		comp.setBackground(Color.RED);
	}

	public void focusLost(FocusEvent e) {
		e.getComponent().setBackground(this.originalColor);
	}
}
