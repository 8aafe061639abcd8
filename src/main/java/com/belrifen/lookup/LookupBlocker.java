/*
 * While a form is blocked, swallows the input events of the surrounding LookupPopup. Block and
 * unblock must be called in pairs on a component inside a LookupPopup, because both look that
 * popup up.
 */
package com.belrifen.lookup;

import com.belrifen.blocker.FormBlocker;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;

import javax.swing.SwingUtilities;

public class LookupBlocker extends FormBlocker {

	/**
	 * Marks each input event as consumed, so components that check consumption ignore it while the
	 * block lasts.
	 */
	private AWTEventListener consumeAll = new AWTEventListener() {
		
		@Override
		public void eventDispatched(AWTEvent event) {
			if(event instanceof InputEvent){
				((InputEvent)event).consume();
			}
		}
	};

	@Override
	public void block(Component component) {
		
		LookupPopup lookupPopup = (LookupPopup) SwingUtilities.getAncestorOfClass(LookupPopup.class, component);
		// The popup's own listener is removed before the global one is installed, so it does not
		// react to input during the block.
		lookupPopup.removeAWTListener();
		
		Toolkit.getDefaultToolkit().addAWTEventListener(consumeAll, -2147352460L);
		
		super.block(component);
	}

	@Override
	public void unblock(Component component) {
		LookupPopup lookupPopup = (LookupPopup) SwingUtilities.getAncestorOfClass(LookupPopup.class, component);
		// The popup listener is restored only if the popup is still showing, since a closed popup
		// needs none.
		if(lookupPopup.isShowing()){
			lookupPopup.addAWTListener();
		}
		Toolkit.getDefaultToolkit().removeAWTEventListener(consumeAll);
		super.unblock(component);
	}

}
