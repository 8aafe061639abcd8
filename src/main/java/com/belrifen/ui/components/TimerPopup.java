/*
 * Popup menu that hides itself after a delay. show starts a Swing timer, and when it fires the
 * timer hides the popup. Any hide, whether by the timer or otherwise, stops the timer so that it
 * does not fire again while the popup is hidden.
 */
package com.belrifen.ui.components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.Timer;

public class TimerPopup extends JPopupMenu {

	private int millis = 5000;
	private Timer timer;
		
	public TimerPopup(int millis){
		this.millis = millis;
		this.timer = new Timer(millis, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
	}
	
	@Override
	public void show(Component invoker, int x, int y) {
		// Nothing is shown and the timer is not started when the invoker is null or not on screen.
		if (null != invoker && invoker.isShowing()) {
			timer.start();
		    super.show(invoker, x, y);
		}
	}

	@Override
	public void setVisible(boolean b) {
		if(!b){
			timer.stop();
		}
		super.setVisible(b);
	}

	/**
	 * The field and the Timer's delay are both updated.
	 */
	public void setTimer(int millis){
		this.millis = millis;
		// Both delays are set, so the change also affects a timer that has not yet started.
		timer.setInitialDelay(millis);
		timer.setDelay(millis);
	}
	
	
}
