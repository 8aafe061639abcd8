/*
 * Puts a window into a busy state by showing its glass pane with a wait cursor and a do-nothing
 * mouse listener, and restores it by reversing each step. The JComponent overloads look up the
 * top-level ancestor and act only when it is a RootPaneContainer.
 */
package com.belrifen.ui.components;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

public class CursorUtils {

	private static final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	private static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Shared empty listener; registering it on the visible glass pane makes it consume mouse
	 * events so components beneath receive none.
	 */
	private static final MouseAdapter mouseAdapter = new MouseAdapter() {
	};

	/**
	 * Mostra o cursor de espera, impedindo o acesso a componentes acima do
	 * mesmo.
	 * 
	 * @param c
	 */
	public static void startWaiting(final JComponent c) {
		Container container = c.getTopLevelAncestor();
		if (container instanceof RootPaneContainer) {
			startWaiting((RootPaneContainer) container);
		}
	}

	public static void startWaiting(final RootPaneContainer rootPane) {
		rootPane.getGlassPane().setCursor(waitCursor);
		rootPane.getGlassPane().addMouseListener(mouseAdapter);
		rootPane.getGlassPane().setVisible(true);
	}

	/**
	 * Volta o acesso e para o cursor normal ao componente desejado.
	 * 
	 * @param c
	 */
	public static void stopWaiting(final JComponent c) {
		Container container = c.getTopLevelAncestor();
		if (container instanceof RootPaneContainer) {
			stopWaiting((RootPaneContainer) container);
		}
	}

	public static void stopWaiting(final RootPaneContainer rootPane) {
		rootPane.getGlassPane().setCursor(defaultCursor);
		// Removes the same shared instance added in startWaiting.
		rootPane.getGlassPane().removeMouseListener(mouseAdapter);
		rootPane.getGlassPane().setVisible(false);
		((JComponent) rootPane.getGlassPane()).setInputVerifier(null);
	}
}
