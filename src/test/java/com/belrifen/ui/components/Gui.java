package com.belrifen.ui.components;

import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Test support: runs code on the event thread, shows components in a frame, moves the real focus,
 * types keys, finds components, waits for what jobs do later and answers or closes modal dialogs.
 */
public final class Gui {

	private Gui() {
	}

	/** Runs the task on the event thread (at once if already there) and rethrows what it throws as is. */
	public static <T> T edt(Callable<T> task) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return task.call();
		}
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Throwable> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Throwable t) {
				error.set(t);
			}
		});
		if (error.get() instanceof Exception) {
			throw (Exception) error.get();
		}
		if (error.get() != null) {
			throw (Error) error.get();
		}
		return result.get();
	}

	public static void run(ThrowingRunnable task) throws Exception {
		edt(() -> {
			task.run();
			return null;
		});
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}

	/** Shows the components side by side in a new frame. */
	public static JFrame show(Component... components) throws Exception {
		return edt(() -> {
			JFrame frame = new JFrame();
			frame.getContentPane().setLayout(new FlowLayout());
			for (Component c : components) {
				frame.getContentPane().add(c);
			}
			frame.pack();
			frame.setVisible(true);
			return frame;
		});
	}

	/**
	 * Shows the window and waits until the window system has done with it: focused, and no move,
	 * resize or focus event for 300 ms, so later ones do not close popups opened on it.
	 */
	public static void show(Window window) throws Exception {
		long[] last = { System.currentTimeMillis() };
		AWTEventListener quiet = e -> {
			if (e.getSource() == window) {
				last[0] = System.currentTimeMillis();
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(quiet,
				AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK | AWTEvent.WINDOW_FOCUS_EVENT_MASK);
		try {
			run(() -> window.setVisible(true));
			await("window focused", window::isFocused);
			for (long end = System.currentTimeMillis() + 3000;
					System.currentTimeMillis() - last[0] < 300 && System.currentTimeMillis() < end;) {
				Thread.sleep(50);
				run(() -> { });
			}
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(quiet);
		}
	}

	public static void dispose(Window window) throws Exception {
		if (window != null) {
			SwingUtilities.invokeAndWait(window::dispose);
		}
	}

	/** Disposes every window still open, e.g. after a failed step. */
	public static void disposeAll() throws Exception {
		run(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	/** Polls the condition on the event thread for up to 5 seconds. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			if (edt(condition)) {
				return;
			}
		}
		assertTrue(what, edt(condition));
	}

	/** Gives the real keyboard focus to the component and waits until it has it. */
	public static void focus(Component c) throws Exception {
		for (int i = 0; i < 100 && !edt(c::isFocusOwner); i++) {
			run(() -> {
				Window w = SwingUtilities.getWindowAncestor(c);
				if (!w.isFocused()) {
					w.toFront();
				}
				c.requestFocusInWindow();
			});
			Thread.sleep(50);
		}
		if (!edt(c::isFocusOwner)) {
			throw new AssertionError("no focus on " + c);
		}
		flush();
	}

	/** Enters a text field as a user does before retyping it: focus, then all of its text selected. */
	public static void enter(JTextComponent field) throws Exception {
		focus(field);
		run(field::selectAll);
	}

	/** Waits for the events queued so far, and those they queue in turn, to be handled. */
	public static void flush() throws Exception {
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	/** Sends one key press (and its release) to the component. */
	public static void press(Component c, int keyCode, int modifiers) throws Exception {
		run(() -> {
			long when = System.currentTimeMillis();
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, when, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, when, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
		});
	}

	/** Sends a key press that carries a character, as a combo box's type-ahead reads it. */
	public static void pressChar(Component c, int keyCode, char ch) throws Exception {
		run(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, ch)));
	}

	/** Types the text into the component one key at a time; a line break is the Enter key. */
	public static void type(Component c, String text) throws Exception {
		for (char ch : text.toCharArray()) {
			if (ch == '\n') {
				press(c, KeyEvent.VK_ENTER, 0);
			} else {
				run(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
						KeyEvent.VK_UNDEFINED, ch)));
			}
		}
	}

	/** A helper thread that answers one modal dialog. */
	public static final class Answer extends Thread {
		private final Predicate<JDialog> filter;
		private final Consumer<JDialog> answer;
		private volatile boolean answered;

		Answer(Predicate<JDialog> filter, Consumer<JDialog> answer) {
			this.filter = filter;
			this.answer = answer;
			setDaemon(true);
		}

		@Override
		public void run() {
			long end = System.currentTimeMillis() + 10000;
			while (!answered && System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					if (!answered && w instanceof JDialog && w.isShowing() && filter.test((JDialog) w)) {
						try {
							Thread.sleep(100);
							SwingUtilities.invokeAndWait(() -> answer.accept((JDialog) w));
						} catch (Exception e) {
							throw new IllegalStateException(e);
						}
						answered = true;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		/** Whether a dialog was answered yet, without waiting. */
		public boolean isAnswered() {
			return answered;
		}

		/** Waits for the helper and tells whether it found and answered a dialog. */
		public boolean answered() throws InterruptedException {
			join();
			return answered;
		}
	}

	/**
	 * From a helper thread, waits for a showing dialog that the filter accepts and hands it to the
	 * answer on the event thread.
	 */
	public static Answer answer(Predicate<JDialog> filter, Consumer<JDialog> answer) {
		Answer a = new Answer(filter, answer);
		a.start();
		return a;
	}

	/** Answers the next option pane by pressing its button at that index (0 is the first option). */
	public static Answer pressOption(int index) {
		return answer(d -> find(d, JOptionPane.class) != null, d -> all(d, JButton.class).get(index).doClick());
	}

	/** A started timer that disposes every modal dialog it sees showing; stop it when done. */
	public static Timer closeModalDialogs() {
		Timer timer = new Timer(100, e -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing()) {
					window.dispose();
				}
			}
		});
		timer.start();
		return timer;
	}

	/** The first component of that type under root, root included, in depth-first order, that the filter accepts. */
	public static <T> T find(Component root, Class<T> type, Predicate<T> filter) {
		if (type.isInstance(root) && filter.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component c : ((Container) root).getComponents()) {
				T found = find(c, type, filter);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first such component that is showing, in any showing window (popups and the windows themselves included). */
	public static <T> T findShowing(Class<T> type, Predicate<T> filter) {
		for (Window w : Window.getWindows()) {
			T found = w.isShowing() ? find(w, type, c -> ((Component) c).isShowing() && filter.test(c)) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T> T find(Component root, Class<T> type) {
		return find(root, type, c -> true);
	}

	/** Every component of that type under root, root included. */
	public static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		find(root, type, c -> !found.add(c));
		return found;
	}

	/** The popup menu now open, or null. */
	public static JPopupMenu openPopup() {
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		return path.length == 0 ? null : (JPopupMenu) path[0].getComponent();
	}
}
