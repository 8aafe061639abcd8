package com.belrifen.notification;

/**
 * Responsavel por visualizar a notificacao.
 */
public interface NotificationHandler {

	/**
	 * Verifica se e possivel visualizar a notificacao
	 * 
	 * @param notification
	 *            a notificacao
	 * @return true caso e possivel visualizar a notificacao
	 */
	public boolean canHandle(Notification notification);

	/**
	 * Visualiza notificacao.
	 * 
	 * @param notification
	 *            a notificacao
	 * @return se deve continua visualizando a notificacao
	 */
	public boolean handle(Notification notification);
}
