package com.belrifen.util;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.error.DefaultMessageModel;
import com.belrifen.ui.error.MessageDialog;
import com.belrifen.ui.error.MessageModel;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Shows errors and messages in a MessageDialog. The dialog is always opened later on the event
 * thread, so a worker thread can report, and a job waiting in get() does not block it.
 */
public class ExceptionMessage {

	public static void processException(Exception exception, Component component) {
		processException(DefaultMessages.get(DefaultMessages.TITLE_ERRO), exception, null, component);
	}

	public static void processException(String title, Exception exception, Object bean, Component component) {
		show(title, new DefaultMessageModel(exception, bean), component);
	}

	public static void processMessage(String title, MessageModel model, Component component) {
		show(title, model, component);
	}

	public static void processMessage(String title, String message, Component component) {
		show(title, new DefaultMessageModel(message), component);
	}

	private static void show(final String title, final MessageModel model, final Component component) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				MessageDialog.createDialog(component, model, title).setVisible(true);
			}
		});
	}
}
