package com.belrifen.lookup;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.TimerPopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

/**
 * Utilitário para exibir uma mensagem em um timer popup.
 */
class Message implements DisplayMessage {

	private JPopupMenu popupMenu;

	private Component invoker;

	/**
	 * The default offset is 5 pixels right of the invoker's origin.
	 */
	private Point position = new Point(5, 0);

	/**
	 * Construtor padrão.
	 */
	public Message() {
		create();
	}

	/**
	 * Componente que servirá como base da exibição do popup.
	 * 
	 * @param invoker
	 */
	public void setInvoker(Component invoker) {
		this.invoker = invoker;
	}

	/**
	 * Posição em que a mensagem será exibida.
	 * 
	 * @param position
	 */
	public void setPosition(Point position) {
		this.position = position;
	}

	@Override
	public void show() {
		// setInvoker must be called before show; the message text is always the same.
		popupMenu.show(invoker, position.x, position.y);
	}

	@Override
	public void hide() {
		popupMenu.setVisible(false);
	}

	/**
	 * Método que cria o componente.
	 */
	private void create() {

		popupMenu = new TimerPopup(5000);

		JLabel message = new JLabel(
				DefaultMessages.get("REGISTRO_NAO_EXISTENTE"));
		message.setForeground(Color.RED);
		message.setHorizontalTextPosition(JLabel.CENTER);
		message.setOpaque(false);
		popupMenu.add(message, BorderLayout.CENTER);
		popupMenu.setBorderPainted(true);
		// Not focusable, so showing the message does not take focus from the field being edited.
		popupMenu.setFocusable(false);
	}
}
