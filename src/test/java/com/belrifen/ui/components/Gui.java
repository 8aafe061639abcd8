package com.belrifen.ui.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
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
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test support: runs code on the event thread, shows components in a frame, moves the real focus,
 * types keys and answers modal dialogs from a helper thread.
 */
public final class Gui {

	private Gui() {
	}

	public static <T> T edt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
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

	public static void dispose(Window window) throws Exception {
		if (window != null) {
			SwingUtilities.invokeAndWait(window::dispose);
		}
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
		return answer(d -> find(d, JOptionPane.class) != null, d -> {
			List<JButton> buttons = new ArrayList<>();
			find(d, JButton.class, b -> buttons.add(b) && false);
			buttons.get(index).doClick();
		});
	}

	/** The first component of that type, in depth-first order, that the filter accepts. */
	public static <T> T find(Container root, Class<T> type, Predicate<T> filter) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && filter.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, filter);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first such component, in any showing window (popups included). */
	public static <T> T findShowing(Class<T> type, Predicate<T> filter) {
		for (Window w : Window.getWindows()) {
			T found = w.isShowing() ? find(w, type, c -> ((Component) c).isShowing() && filter.test(c)) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}
}
