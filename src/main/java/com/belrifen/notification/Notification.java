package com.belrifen.notification;

public interface Notification {
	/**
	 * Retorna o titulo da mensagem
	 * 
	 * @return o titulo
	 */
	public String getTitle();

	/**
	 * Retorna a mensagem
	 * 
	 * @return a mensagem
	 */
	public String getMessage();
}
