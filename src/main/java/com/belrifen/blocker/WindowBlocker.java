/*
 * Blocks the JFrame that is, or contains, the given component by disabling its menu bar and
 * showing a BusyPanel as its glass pane. The menu bar's enabled flag is stored on the bar and the
 * previous glass pane on the root pane, both keyed by this instance. Unblock puts them back and
 * stops the BusyPanel. Unlike FormBlocker, it leaves focus and the default button alone.
 */
package com.belrifen.blocker;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public class WindowBlocker implements Blocker {

	public WindowBlocker() {
        super();
    }

	@Override
	public void block(final Component component) {

		if (component instanceof JFrame) {

			this.block((JFrame) component);
		}
		else {

            // Components that are not inside a JFrame are left as they are.
            JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class,
					component);

			if (frame != null) {
				this.block(frame);
			}
		}
	}

	@Override
	public void unblock(final Component component) {

		if (component instanceof JFrame) {

			this.unblock((JFrame) component);
		}
		else {

			final JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class,
					component);

			if (frame != null) {
				this.unblock(frame);
			}
		}
	}

	private void unblock(final JFrame frame) {

		final JMenuBar menuBar = frame.getJMenuBar();

		if (menuBar != null) {
			final Boolean b = (Boolean) menuBar.getClientProperty(this);
			menuBar.setEnabled(b);
			menuBar.putClientProperty(this, null);
		}

		final JComponent oldPanel = (JComponent) frame.getRootPane().getClientProperty(this);
		final Component glass = frame.getGlassPane();

		// The BusyPanel is hidden and stopped before the old pane returns, so its animation loop
		// can end.
		glass.setVisible(false);
		if (glass instanceof BusyPanel) {
			((BusyPanel) glass).stop();
		}
		frame.setGlassPane(oldPanel);
		frame.getRootPane().putClientProperty(this, null);
	}

	private void block(final JFrame frame) {

		final JMenuBar menuBar = frame.getJMenuBar();

		if (menuBar != null) {
			// The flag is saved under this instance so that unblock restores the original state
			// instead of always enabling the bar.
			menuBar.putClientProperty(this, Boolean.valueOf(menuBar.isEnabled()));
			menuBar.setEnabled(false);
		}

		final Component oldPanel = frame.getGlassPane();
		frame.getRootPane().putClientProperty(this, oldPanel);

		final BusyPanel busyPanel = new BusyPanel();

		frame.setGlassPane(busyPanel);
		busyPanel.setVisible(true);
	}
}
