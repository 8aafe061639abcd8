package com.belrifen;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * Runs test steps on the event thread, waits for what jobs do later, and finds components on
 * screen.
 */
public final class SwingProbe {

	public static <T> T edt(Callable<T> step) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) return step.call();
		Object[] result = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = step.call();
			} catch (Throwable t) {
				result[1] = t;
			}
		});
		if (result[1] instanceof Exception) throw (Exception) result[1];
		if (result[1] != null) throw (Error) result[1];
		@SuppressWarnings("unchecked") T value = (T) result[0];
		return value;
	}

	public interface Step { void run() throws Exception; }

	public static void edt(Step step) throws Exception {
		edt(() -> { step.run(); return null; });
	}

	/** Polls the condition on the event thread for up to 5 seconds. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			if (edt(condition)) return;
		}
		assertTrue(what, edt(condition));
	}

	/** First component of the type under root (root included), depth first, that passes the test. */
	public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	public static <T> T find(Component root, Class<T> type) {
		return find(root, type, c -> true);
	}

	/** First such component in any showing window. */
	public static <T> T onScreen(Class<T> type, Predicate<T> test) {
		for (Window window : Window.getWindows()) {
			T found = window.isShowing() ? find(window, type, test) : null;
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Shows the window and waits until the window system has done with it: focused, and no move,
	 * resize or focus event for 300 ms, so later ones do not close popups opened on it.
	 */
	public static void show(Window window) throws Exception {
		long[] last = { System.currentTimeMillis() };
		java.awt.event.AWTEventListener quiet = e -> { if (e.getSource() == window) last[0] = System.currentTimeMillis(); };
		java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(quiet, java.awt.AWTEvent.COMPONENT_EVENT_MASK
				| java.awt.AWTEvent.WINDOW_EVENT_MASK | java.awt.AWTEvent.WINDOW_FOCUS_EVENT_MASK);
		try {
			edt(() -> window.setVisible(true));
			await("window focused", () -> window.isFocused());
			for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() - last[0] < 300 && System.currentTimeMillis() < end; ) {
				Thread.sleep(50);
				edt(() -> { });
			}
		} finally {
			java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(quiet);
		}
	}

	/** Disposes every window still open, e.g. after a failed step. */
	public static void disposeAll() throws Exception {
		edt(() -> { for (Window window : Window.getWindows()) window.dispose(); });
	}
}
