/*
 * Chooses which VirtualKeyboard view TouchComponentFactory's keyboard action opens.
 */
package com.belrifen.ui.touch;

public enum TouchKeyboardType {

	NUMERIC,
	ALPHA
}
