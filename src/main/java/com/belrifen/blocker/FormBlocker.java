/*
 * Blocks a component's root pane: it swaps in a BusyPanel glass pane, disables the menu bar and
 * default button, and installs a focus policy that accepts no component. The old glass pane, focus
 * policy, default button and enabled flags are kept as client properties, several keyed by this
 * blocker instance, and unblock puts them back. The component records which root pane it blocked,
 * so unblock acts on that same pane.
 */
package com.belrifen.blocker;

import java.awt.Component;
import java.awt.FocusTraversalPolicy;

import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingUtilities;

public class FormBlocker implements Blocker {

	/**
	 * Property on the blocked component that holds the root pane block acted on.
	 */
	private static final String ROOT = "FormBlocker.rootPane";

	private static final String DEFAULT_BUTTON = "FormBlocker.defaultButton";

	private static final String POLICY = "FormBlocker.policy";

	public FormBlocker() {
    }

	@Override
	public void block(final Component component) {

		// Arguments that are not JComponents, or that have no root pane, are ignored.
		if (component instanceof JComponent) {

			final JRootPane container = SwingUtilities.getRootPane(component);

			if (container != null) {
				((JComponent) component).putClientProperty(FormBlocker.ROOT, container);
				this.block(container);
			}
		}
	}

	@Override
	public void unblock(final Component component) {

		if (component instanceof JComponent) {

			JRootPane container = (JRootPane) ((JComponent) component)
					.getClientProperty(FormBlocker.ROOT);

			// Used when no root pane was recorded, in which case the component's current root pane
			// is unblocked.
			if (container == null) {
				container = SwingUtilities.getRootPane(component);
			}
			else {
                ((JComponent) component).putClientProperty(FormBlocker.ROOT, null);
            }

			if (container != null) {
				this.unblock(container);
			}
		}
	}

	protected void unblock(final JRootPane frame) {

        JMenuBar menuBar = frame.getJMenuBar();

        if (menuBar != null) {
            // Null means block never recorded a state for this bar, so its enabled flag is left as
            // it is.
            Boolean b = (Boolean) menuBar.getClientProperty(this);

            if (b != null) {
                menuBar.setEnabled(b);
                menuBar.putClientProperty(this, null);
            }
        }

        // Restore the default button that was disabled while blocked
        if (frame.getClientProperty(FormBlocker.DEFAULT_BUTTON) != null) {

            JButton defaultButton = (JButton) frame
                    .getClientProperty(FormBlocker.DEFAULT_BUTTON);

            Boolean b = (Boolean) defaultButton.getClientProperty(this);
            defaultButton.putClientProperty(this, null);

            frame.putClientProperty(FormBlocker.DEFAULT_BUTTON, null);
            defaultButton.setEnabled(b);
        }

        // The glass pane that was in place before block, stored under this instance as the key.
        Component oldPanel = (JComponent) frame.getClientProperty(this);

        Component glass = frame.getGlassPane();

        frame.setFocusTraversalPolicy((FocusTraversalPolicy) frame
                .getClientProperty(FormBlocker.POLICY));
        frame.setFocusTraversalPolicyProvider(false);

        // The BusyPanel is hidden and stopped so its animation thread leaves its loop.
        glass.setVisible(false);

        if (glass instanceof BusyPanel) {
            ((BusyPanel) glass).stop();
        }

        // With no stored pane, the hidden BusyPanel stays installed.
        if (oldPanel != null) {
            frame.setGlassPane(oldPanel);
        }

        frame.putClientProperty(this, null);
        frame.putClientProperty(FormBlocker.POLICY, null);
	}

	protected void block(final JRootPane frame) {

        FocusTraversalPolicy policy = frame.getFocusTraversalPolicy();

        // Because accept always returns false, keyboard traversal has no component to move to, so
        // Tab cannot reach the blocked form.
        frame.setFocusTraversalPolicy(new LayoutFocusTraversalPolicy() {
            @Override
            protected boolean accept(final Component aComponent) {

                return false;
            }
        });
        // Makes the root pane the provider, so this policy governs traversal inside it.
        frame.setFocusTraversalPolicyProvider(true);

        JMenuBar menuBar = frame.getJMenuBar();

        if (menuBar != null) {
            menuBar.putClientProperty(this, menuBar.isEnabled());
            menuBar.setEnabled(false);
        }

        // Disable the default button while blocked, remembering its state
        if (frame.getDefaultButton() != null) {
            // The button is kept on the root pane and its enabled flag on the button itself, so
            // unblock restores the exact earlier state.
            frame.putClientProperty(FormBlocker.DEFAULT_BUTTON, frame.getDefaultButton());
            frame.getDefaultButton().putClientProperty(this,
                    frame.getDefaultButton().isEnabled());
            frame.getDefaultButton().setEnabled(false);
        }

        // Saved before the BusyPanel replaces it.
        Component oldPanel = frame.getGlassPane();
        frame.putClientProperty(this, oldPanel);

        frame.putClientProperty(FormBlocker.POLICY, policy);

        final BusyPanel busyPanel = new BusyPanel();

        frame.setGlassPane(busyPanel);

        busyPanel.setVisible(true);
        // Clears focus from the blocked form and moves it to the BusyPanel, whose key listener
        // consumes key events.
        FocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
        busyPanel.requestFocusInWindow();
	}
}
