package com.belrifen.notification;

/**
 * DefaultNotifier only queues in notify. Handlers run later on its worker thread, one notification
 * at a time.
 */
public interface Notifier {
	/**
	 * Notifica a mensagem
	 * 
	 * @param notification
	 *            a mensagem a ser notificada
	 */
	public void notify(Notification notification);

	/**
	 * Adiciona o responsavel por visualizar as notificacoes
	 * 
	 * @param handler
	 *            o responsavel por visualizar as notificacoes
	 */
	public void addNotificationHandler(NotificationHandler handler);

	/**
	 * Remove o responsavel por visualizar as notificacoes
	 * 
	 * @param handler
	 *            o responsavel por visualizar as notificacoes
	 */
	public void removeNotificationHandler(NotificationHandler handler);
}
