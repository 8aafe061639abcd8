/*
 * Checks where Application.notify places its notification window and that notify never blocks the
 * event thread. findPopup polls every window for a showing JWindow, and each test disposes what it
 * found. The third test queues notifications while one is showing, then hides the window three
 * times, expecting it to come back for each queued notification.
 */
package com.belrifen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.Application;
import com.belrifen.ui.components.Gui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class NotifierTest {

	/**
	 * No-op lifecycle, since the tests only call notify and registerFrame.
	 */
	final Application app = new Application() {
		public void start() { }
		public void shutdown() { }
	};

	final Notification pedido = new Notification() {
		public String getTitle() { return "Pedido"; }
		public String getMessage() { return "Pedido pronto"; }
	};

	static Window findPopup() throws InterruptedException {
		// Up to 50 rounds at 100 ms, so null comes back after about five seconds with no JWindow
		// showing.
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
		app.notify(pedido);
		Window popup = findPopup();
		try {
			assertNotNull(popup);
			// With no frame registered the window lands in the right half of the screen.
			assertTrue(popup.getX() > Toolkit.getDefaultToolkit().getScreenSize().width / 2);
			assertNotNull(Gui.find(popup, JLabel.class, l -> "Pedido".equals(l.getText())));
			assertNotNull(Gui.find(popup, JLabel.class, l -> "Pedido pronto".equals(l.getText())));
		} finally {
			if (popup != null) SwingUtilities.invokeAndWait(popup::dispose);
		}
	}

	@Test
	public void popupGoesToTheFramesBottomRight() throws Exception {
		JFrame frame = new JFrame();
		frame.setBounds(300, 200, 700, 500);
		app.registerFrame(frame);
		app.notify(pedido);
		Window popup = findPopup();
		try {
			// The window's top-left sits 327 left of the frame's right edge and 126 above its
			// bottom edge: 300 + 700 - 327 = 673 and 200 + 500 - 126 = 574.
			assertEquals(new Point(300 + 700 - 327, 200 + 500 - 126), popup.getLocation());
		} finally {
			if (popup != null) SwingUtilities.invokeAndWait(popup::dispose);
			frame.dispose();
		}
	}

	@Test
	public void notifyFromTheEventThreadWhileANotificationWaitsForThePopup() throws Exception {
		SwingUtilities.invokeAndWait(() -> app.notify(pedido));
		Window popup = findPopup();
		// The second one waits in the worker until the first popup hides.
		SwingUtilities.invokeAndWait(() -> app.notify(pedido));
		// Gives the second notification time to reach its wait before the third is queued.
		Thread.sleep(300);
		CountDownLatch third = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			app.notify(pedido);
			third.countDown();
		});
		// The latch opens only once notify returns on the event thread, so a notify that waited
		// there would fail this check after two seconds.
		assertTrue("the event thread is not blocked", third.await(2, TimeUnit.SECONDS));
		for (int i = 0; i < 3; i++) {
			// The same window shows once for each of the three notifications; hiding it lets the
			// next waiting one show.
			Gui.await("popup shown", popup::isShowing);
			Gui.run(() -> popup.setVisible(false));
		}
		SwingUtilities.invokeAndWait(popup::dispose);
	}
}
