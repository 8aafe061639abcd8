package com.belrifen.notification;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.Application;

import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class NotifierTest {

	static Window findPopup() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JWindow && w.isShowing()) {
					return w;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void notifyShowsPopupAtBottomRight() throws Exception {
		Application app = new Application() {
			public void start() { }
			public void shutdown() { }
		};
		app.notify(new Notification() {
			public String getTitle() { return "Pedido"; }
			public String getMessage() { return "Pedido pronto"; }
		});
		Window popup = findPopup();
		try {
			assertNotNull(popup);
			assertTrue(popup.getX() > Toolkit.getDefaultToolkit().getScreenSize().width / 2);
		} finally {
			if (popup != null) SwingUtilities.invokeAndWait(popup::dispose);
		}
	}
}
