/*
 * Popup showing one red message label, read from the REGISTRO_NAO_EXISTENTE message key, beside a
 * given component. The popup is built once in the constructor and then reused. show places it at
 * horizontal offset x, which is 25 unless given, on the component's top edge, and hide makes it
 * invisible.
 */
package com.belrifen.lookup;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.TimerPopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

public class DefaultDisplayMessage implements DisplayMessage {

	private JPopupMenu popupMenu;
	private Component invoker;
	private int x = 25;

	public DefaultDisplayMessage(Component invoker) {
		this.invoker = invoker;
		create();
	}

	public DefaultDisplayMessage(Component invoker, int x) {
		this.invoker = invoker;
		this.x = x;
		create();
	}

	@Override
	public void hide() {
		popupMenu.setVisible(false);
	}

	@Override
	public void show() {
		popupMenu.show(invoker, x, 0);
	}

	private void create() {
		popupMenu = new TimerPopup(5000);
		JLabel message = new JLabel (DefaultMessages.get("REGISTRO_NAO_EXISTENTE"));
		message.setForeground (Color.RED);
		message.setHorizontalTextPosition(JLabel.CENTER);
		message.setOpaque(false);
		popupMenu.add(message, BorderLayout.CENTER);
		popupMenu.setBorderPainted(false);
		// Because the popup is not focusable, showing it leaves focus where it was.
		popupMenu.setFocusable(false);
	}
}
