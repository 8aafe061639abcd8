/*
 * Checks that closing a minimized internal frame on an AntaraDesktop removes its icon-bar button
 * and drops the frame from the desktop manager's opened frames. Every Swing step runs inside one
 * invokeAndWait block on the event thread, so the assertions see the state right after each call.
 * The window is disposed in the finally block, so it closes even when an assertion fails.
 */
package com.belrifen.ui.desktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.FormHelper;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DockableDesktopManagerTest {

	/**
	 * Minimal form whose lifecycle hooks do nothing and whose canClose returns true, so exit() is
	 * not held back.
	 */
	static class NotaForm extends Form<Application> {
		protected boolean canClose() { return true; }
		protected void initialize(String... parameter) { }
		protected void startup() { }
		protected void shutdown() { }
	}

	@Test
	public void closingMinimizedFrameRemovesItsBarButton() throws Exception {
		JFrame window = new JFrame();
		NotaForm form = new NotaForm();
		try {
			SwingUtilities.invokeAndWait(() -> {
				AntaraDesktop desktop = new AntaraDesktop();
				window.add(desktop);
				window.setSize(800, 600);
				window.setVisible(true);
				JInternalFrame frame = FormHelper.createInternalFrame(form);
				desktop.add(frame);
				// setIcon throws a checked veto exception, which a Runnable lambda cannot declare,
				// so it is rethrown unchecked.
				try {
					frame.setIcon(true);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				// The icon bar's button is reached through the frame's client property; isShowing
				// holds only because the window was made visible above.
				Component button = (Component) frame.getClientProperty("IconBar.Button");
				assertTrue(button.isShowing());
				form.exit();
				// A null parent proves that exit() took the button out of the bar, not just hid
				// it.
				assertNull(button.getParent());
				JInternalFrame[] opened = ((DockableDesktopManager) desktop.getDesktopPane().getDesktopManager()).getOpenedFrames();
				assertFalse(Arrays.asList(opened).contains(frame));
			});
		} finally {
			SwingUtilities.invokeAndWait(window::dispose);
		}
	}
}
