package com.belrifen.ui.components;


import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import sun.awt.UngrabEvent;

/**
 * A popup window allows hosting a component separately from its parent. The
 * popup is closed when the mouse is pressed or the wheel is moved outside the
 * popup, when the owner window is moved, resized, closed or deactivated, or on
 * ESC key.
 * 
 */
@SuppressWarnings("serial")
public class PopupWindow extends JPanel {

	/**
	 * One object acts as the global AWT listener and also as the component and window listener on
	 * the invoker's window. Every event it receives from these except a click or scroll inside the
	 * popup closes the popup.
	 */
	class MouseGrabber extends WindowAdapter implements AWTEventListener, ComponentListener {

		public MouseGrabber() {
			super();
		}

		@Override
		public void eventDispatched(AWTEvent ev) {
			// The toolkit sends this event when it takes its grab away, for example when another
			// window grabs input.
			if (ev instanceof UngrabEvent) {
				// This is an ungrab of our grab:
				close();
				return;
			}
			if (!(ev instanceof MouseEvent)) {
				return;
			}
			MouseEvent me = (MouseEvent) ev;
			Component src = me.getComponent();

			switch (me.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				if (isInPopup(src)) {
					// Clicked in the popup
					return;
				}
				close();
				// Marks the press as consumed so that Swing handlers which check isConsumed ignore
				// the click that dismissed the popup. Wheel events are not consumed, so scrolling
				// outside still takes effect.
				me.consume();
				break;
			case MouseEvent.MOUSE_WHEEL:
				if (isInPopup(src)) {
					// Wheel moved in the popup
					return;
				}
				close();
				break;
			}
		}

		/**
		 * Tests if the source is this popup or a child thereof
		 * 
		 * @param src
		 *            The component to test.
		 * @return True if an children of this window
		 */
		boolean isInPopup(Component src) {
			Component c = src;
			while (c != null) {
				if (c == getWindowInstance()) {
					return true;
				}
				c = c.getParent();
			}
			return false;
		}

		@Override
		public void componentResized(ComponentEvent e) {
			close();
		}

		@Override
		public void componentMoved(ComponentEvent e) {
			close();
		}

		@Override
		public void componentShown(ComponentEvent e) {
			close();
		}

		@Override
		public void componentHidden(ComponentEvent e) {
			close();
		}

		@Override
		public void windowClosing(WindowEvent e) {
			close();
		}

		@Override
		public void windowClosed(WindowEvent e) {
			close();
		}

		@Override
		public void windowIconified(WindowEvent e) {
			close();
		}

		@Override
		public void windowDeactivated(WindowEvent e) {
			close();
		}
	}

	private MouseGrabber mouseGrabber;
	private JWindow windowInstance;
	private final Component invoker;
	private JComponent componentFocusOwnerOnClose;

	/**
	 * Create a popup around the given invoker. The invoker is the parent
	 * component and is used when converting points.
	 * 
	 * 
	 * @param invoker
	 *            The invoking component.
	 */
	public PopupWindow(Component invoker) {
		this.invoker = invoker;
		assignCloseEvents();
	}

	protected JWindow getWindowInstance() {
		if (windowInstance == null) {
			// The owner is the invoker's window. If the invoker has no window ancestor, the owner
			// is null and Swing uses its shared hidden owner.
			windowInstance = new JWindow(SwingUtilities.getWindowAncestor(invoker));

			windowInstance.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					// The shape is recomputed on every resize so the 10-pixel rounded corners
					// follow the current size.
					RoundRectangle2D.Double shape = new RoundRectangle2D.Double(0, 0, windowInstance.getWidth(),
							windowInstance.getHeight(), 10, 10);
					windowInstance.setShape(shape);
				}
			});
			// Excluded from modality so the popup still takes input while a modal dialog blocks
			// other windows.
			windowInstance.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
		}
		return windowInstance;
	}

	private void assignCloseEvents() {
		// Hide on excape key
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
		getActionMap().put("ESCAPE", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		// The listeners are registered by show(), since close() removes them.
		mouseGrabber = new MouseGrabber();
	}

	/**
	 * Closes the popup, removes the event listeners and restores the focus.
	 */
	public void close() {
		// Does nothing when the popup was never shown or is already closed, so several listeners
		// can call close() for the same event.
		if (windowInstance == null) {
			return;
		}
		// Listeners are removed before hiding so the focus change and deactivation below cannot
		// call close() again.
		removeAWTListener();

		if (componentFocusOwnerOnClose != null) {
			componentFocusOwnerOnClose.requestFocusInWindow();
		} else if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == null
				|| (!KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner().isVisible())) {
			// Only forward focus to next component when focus was on an invisible (= closed)
			// component or no component at all
			KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(invoker);
		}
		getWindowInstance().setVisible(false);
		getWindowInstance().dispose();
		// Cleared so the next show() builds a fresh window.
		windowInstance = null;
	}

	/**
	 * Displays this popup near the given point in this window.
	 * 
	 * @param x
	 *            the x position.
	 * @param y
	 *            the y position.
	 */
	public void show(final int x, final int y) {
		Point p = new Point(x, y);
		SwingUtilities.convertPointToScreen(p, invoker);

		getWindowInstance().getContentPane().removeAll();
		// The preferred size must be set before fitToScreen, which reads it from the window.
		getWindowInstance().setPreferredSize(new Dimension(getPreferredSize()));
		fitToScreen(p);
		getWindowInstance().setSize(new Dimension(getPreferredSize()));

		getWindowInstance().getContentPane().add(this, BorderLayout.CENTER);

		getWindowInstance().setLocation(p);
		getWindowInstance().setVisible(true);
		getWindowInstance().requestFocusInWindow();
		addAWTListener();
	}

	/**
	 * Moves p left or up so the popup's right and bottom edges stay inside the default screen
	 * minus its insets, but never below 0. For example, with a 1920-pixel screen, no right inset
	 * and a 300-pixel popup, x 1800 becomes 1620. Left and top edges are not checked.
	 */
	protected void fitToScreen(Point p) {
		// Get the size of the screen.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration();

		Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);

		Dimension lookupSize = getWindowInstance().getPreferredSize();

		// Ensure the dropdown fits on the screen.
		if (p.x + lookupSize.width > screenSize.width - screenInsets.right) {
			p.x = screenSize.width - lookupSize.width - screenInsets.right < 0 ? 0 : screenSize.width
					- lookupSize.width - screenInsets.right;
		}
		if (p.y + lookupSize.height > screenSize.height - screenInsets.bottom) {
			p.y = screenSize.height - lookupSize.height - screenInsets.bottom < 0 ? 0 : screenSize.height
					- lookupSize.height - screenInsets.bottom;
		}
	}

	@Override
	public boolean isShowing() {
		// Checks the field first so that querying the state never creates a window.
		return (windowInstance != null && getWindowInstance().isShowing());
	}

	public void removeAWTListener() {
		// Synchronized so that adding and removing the listeners cannot interleave.
		synchronized (this) {
			// Remove any previous grabber:
			Toolkit.getDefaultToolkit().removeAWTEventListener(mouseGrabber);
			Window grabbedWindow = SwingUtilities.getWindowAncestor(invoker);
			if (grabbedWindow != null) {
				grabbedWindow.removeComponentListener(mouseGrabber);
				grabbedWindow.removeWindowListener(mouseGrabber);
			}
		}
	}

	public void addAWTListener() {
		synchronized (this) {
			// Add AWT event listener; the sign-extended high bit also delivers the toolkit's grab events
			Toolkit.getDefaultToolkit().addAWTEventListener(mouseGrabber, AWTEvent.MOUSE_EVENT_MASK
					| AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK
					| AWTEvent.WINDOW_EVENT_MASK | 0xFFFFFFFF80000000L);
			Window grabbedWindow = SwingUtilities.getWindowAncestor(invoker);
			if (grabbedWindow != null) {
				grabbedWindow.addComponentListener(mouseGrabber);
				grabbedWindow.addWindowListener(mouseGrabber);
			}
		}
	}

	public void setFocusOwnerOnClose(JComponent component) {
		this.componentFocusOwnerOnClose = component;
	}

}
