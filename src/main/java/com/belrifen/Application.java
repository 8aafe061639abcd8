/*
 * Base for a Swing application that holds its forms in a Context, along with the main frame, an
 * injector and a notifier. registerForm links a form to this application, injects it, and removes
 * it from the context when the form reports it is exiting. registerFrame routes the frame's window
 * closing to shutdown. The notifier is created as a DefaultNotifier on first use unless one was
 * set.
 */
package com.belrifen;

import com.belrifen.injection.Injector;
import com.belrifen.notification.DefaultNotifier;
import com.belrifen.notification.Notification;
import com.belrifen.notification.Notifier;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public abstract class Application {
	private Context context = new Context();
	protected JFrame frame;
	/**
	 * Does nothing until setInjector is called; forms registered earlier are not injected again.
	 */
	private Injector injector = new Injector() {
		@Override
		public void injectAll(Object object) {
		}
	};

	private Notifier notifier;
	
	
	
	public Context getContext() {
		return context;
	}
	
	public void registerForm(final Form form) {
		form.setApplication(this);
		context.registerForm(form);
		injector.injectAll(form);
		form.addFormListener(new FormListener() {
			@Override
			public void formExiting() {
				unregisterForm(form);
			}
		});
	}
	
	public void registerFrame(JFrame frame) {
		this.frame = frame;
		frame.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				shutdown();
			}
		});
		if (frame instanceof ApplicationAware) {
			((ApplicationAware)frame).setApplication(this);
		}
		
	}

	public abstract void start();
	public abstract void shutdown();

	public void exitForms() {
		// Iterates over an array copy because each exit unregisters its form from the context;
		// true skips the canClose confirmation.
		for(Form form : context.getAllForms().toArray(new Form[0])) {
			form.exit(true);
		}
	}

	public JFrame getFrame() {
		return frame;
	}

	public void unregisterForm(Form form) {
		context.unregisterForm(form);
	}

	public void setInjector(Injector injector) {
		this.injector = injector;
	}
	
	public void notify(Notification notification) {
		getNotifier().notify(notification);
	}

	public Notifier getNotifier() {
		// Created lazily so that setNotifier can take effect before first use.
		if (notifier == null) {
			notifier = new DefaultNotifier(this);
		}
		return notifier;
	}

	public void setNotifier(Notifier notifier) {
		this.notifier = notifier;
	}


	
}
