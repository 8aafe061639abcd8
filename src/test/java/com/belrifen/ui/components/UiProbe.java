package com.belrifen.ui.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test support: runs code on the event thread, finds components, the open popup menu, and closes
 * modal dialogs that a job opens.
 */
public final class UiProbe {

	public static <T> T edt(Callable<T> code) throws Exception {
		FutureTask<T> task = new FutureTask<>(code);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** The first component under root, root included, of the type that passes the test. */
	public static <T> T find(Component root, Class<T> type, Predicate<? super T> test) {
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static <T> T find(Component root, Class<T> type) {
		return find(root, type, c -> true);
	}

	/** Every component under root, root included, of the type. */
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
}
