/*
 * Lets a lookup show or hide a message through two calls.
 */
package com.belrifen.lookup;

public interface DisplayMessage {

	public void show();
	public void hide();
	
}
