package com.belrifen.notification;

/**
 * The default renderer ignores both getters and shows toString instead.
 */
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
