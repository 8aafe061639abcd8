/*
 * Drives the dashboard of an AntaraDesktop shown in an 800x600 window, opened with F12 before each
 * test. Each test adds the Vendas widget and checks its WidgetContainer bounds after centering,
 * reorganizing, dragging, collapsing, resizing, closing, maximizing and saving. Swing state is
 * read through edt and changed through run. Preferences live in a temporary folder, and the
 * StatusManager node is cleared before each test, so a place saved by one test never moves the
 * widget in the next.
 */
package com.belrifen.ui.desktop.dashboard;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.ui.components.Gui;
import com.belrifen.ui.components.RoundedPanel;
import com.belrifen.ui.desktop.AntaraDesktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Widgets on the dashboard of an AntaraDesktop. */
public class DashBoardTest {

	@ClassRule
	public static TemporaryFolder preferences = new TemporaryFolder();

	/** The caller's widget. */
	static class Vendas implements Widget {
		/**
		 * The widget's content; tests reach its WidgetContainer by walking up from this panel.
		 */
		final JPanel panel = new JPanel();
		/**
		 * Set only by remove(), so it shows that the close button reached the widget.
		 */
		boolean removed;
		public String getTitle() { return "Vendas"; }
		public JComponent getPanel() { return panel; }
		public Dimension getWidgetSize() { return new Dimension(200, 100); }
		public void remove() { removed = true; }
	}

	private final Vendas vendas = new Vendas();
	private AntaraDesktop desktop;
	private DashBoard dashBoard;

	@BeforeClass
	public static void preferencesInTemporaryFolder() {
		System.setProperty("java.util.prefs.userRoot", preferences.getRoot().getPath());
	}

	@Before
	public void show() throws Exception {
		// Clears saved widget places left by an earlier test.
		Preferences.userNodeForPackage(StatusManager.class).clear();
		JFrame window = edt(() -> {
			desktop = new AntaraDesktop();
			dashBoard = desktop.getDashBoard();
			JFrame w = new JFrame();
			w.add(desktop);
			w.setBounds(0, 0, 800, 600);
			return w;
		});
		Gui.show(window);
		// The F12 press is dispatched straight to the desktop pane, and the next assertion checks
		// that it showed the dashboard.
		run(() -> desktop.getDesktopPane().dispatchEvent(new KeyEvent(desktop.getDesktopPane(), KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(edt(() -> dashBoard.isVisible()));
	}

	@After
	public void closeAll() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * Adds the widget, then returns its nearest WidgetContainer ancestor, looked up in the same
	 * event-thread task.
	 */
	private WidgetContainer add() throws Exception {
		return edt(() -> {
			dashBoard.addWidget(vendas);
			return (WidgetContainer) SwingUtilities.getAncestorOfClass(WidgetContainer.class, vendas.panel);
		});
	}

	private static void mouse(Component target, int id, int x, int y, int clicks) throws Exception {
		run(() -> target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1)));
	}

	/**
	 * Press, drag and release, all in the target's own coordinates; for example drag(c, 100, 50,
	 * -300, 200) presses at (100,50) and drags and releases at (-200,250).
	 */
	private static void drag(Component target, int x, int y, int dx, int dy) throws Exception {
		mouse(target, MouseEvent.MOUSE_PRESSED, x, y, 1);
		mouse(target, MouseEvent.MOUSE_DRAGGED, x + dx, y + dy, 0);
		mouse(target, MouseEvent.MOUSE_RELEASED, x + dx, y + dy, 1);
	}

	/** The title bar holds the collapse button, then the close button. */
	private static JButton closeButton(WidgetContainer container) {
		JButton collapse = find(container, JButton.class);
		// Uses the first JButton found as the collapse button and returns the first other one.
		return find(container, JButton.class, b -> b != collapse);
	}

	@Test
	public void widgetAddedReorganizedDraggedCollapsedAndSavedInPlace() throws Exception {
		WidgetContainer container = add();
		assertNotNull(SwingUtilities.getAncestorOfClass(RoundedPanel.class, vendas.panel));
		int width = edt(() -> dashBoard.getWidth()), height = edt(() -> dashBoard.getHeight());
		int full = edt(() -> container.getHeight());
		// A new widget is centered on the dashboard: it is 200 wide, and its height is the full
		// container height, title bar included, not the 100 the widget asks for.
		assertEquals(new Rectangle((width - 200) / 2, (height - 100) / 2, 200, full), edt(() -> container.getBounds()));
		BufferedImage image = new BufferedImage(200, full, BufferedImage.TYPE_INT_RGB);
		// Paints the container into an image of its own size and samples two pixels of its frame.
		run(() -> container.paint(image.getGraphics()));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(0, 0));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(120, 1));

		run(() -> find(dashBoard, ReorganizeDashBoardButton.class).doClick());
		// Reorganizing moves the widget to the top-right corner, at x = width - 200 and y = 0.
		assertEquals(new Rectangle(width - 200, 0, 200, full), edt(() -> container.getBounds()));

		drag(container, 100, 50, -300, 200);
		// The drag adds (-300, 200) to (width - 200, 0), giving (width - 500, 200).
		assertEquals(new Rectangle(width - 500, 200, 200, full), edt(() -> container.getBounds()));

		JButton collapse = edt(() -> find(container, JButton.class));
		run(() -> collapse.doClick());
		assertFalse(edt(() -> vendas.panel.isShowing()));
		// A collapsed widget hides its panel and shrinks to less than the full height; the second
		// click restores the full height.
		assertTrue(edt(() -> container.getHeight() < full));
		run(() -> collapse.doClick());
		assertEquals(full, (int) edt(() -> container.getHeight()));

		run(() -> desktop.saveDashBoard());
		// Saving also hides the dashboard, so the widget's panel stops showing.
		assertFalse(edt(() -> dashBoard.isVisible() || vendas.panel.isShowing()));
		WidgetContainer again = add();
		// On adding it again, the saved place replaces the centered one.
		assertEquals(new Rectangle(width - 500, 200, 200, full), edt(() -> again.getBounds()));
	}

	@Test
	public void closeAndResizeOnlyWhenTheDashBoardAllowsThem() throws Exception {
		WidgetContainer fixed = add();
		Rectangle bounds = edt(() -> fixed.getBounds());
		// Presses on the last pixel column, the right edge, and drags 40 to the right; with
		// resizing off, the bounds stay the same.
		drag(fixed, bounds.width - 1, 50, 40, 0);
		assertEquals(bounds, edt(() -> fixed.getBounds()));
		// With closing off, the close button is present but hidden.
		assertFalse(edt(() -> closeButton(fixed).isVisible()));

		run(() -> {
			// The widget is removed before the flags change, and the next add builds a new
			// container that picks them up.
			dashBoard.removeWidget(vendas);
			dashBoard.setCloseWidgetEnabled(true);
			dashBoard.setResizeWidgetEnabled(true);
		});
		WidgetContainer container = add();
		drag(container, bounds.width - 1, 50, 40, 0);
		// With resizing on, the test expects the width to grow by 39 for the 40-pixel drag, with
		// position and height unchanged.
		assertEquals(new Rectangle(bounds.x, bounds.y, bounds.width + 39, bounds.height), edt(() -> container.getBounds()));
		run(() -> closeButton(container).doClick());
		// The close button calls the widget's remove() and takes its panel off screen.
		assertTrue(vendas.removed);
		assertFalse(edt(() -> vendas.panel.isShowing()));
	}

	@Test
	public void doubleClickOnTheTitleMaximizesAndTheSavedPlaceIsTheNormalOne() throws Exception {
		WidgetContainer container = add();
		Rectangle normal = edt(() -> container.getBounds());
		// A double click at (50,5), inside the title area, makes the container fill the dashboard.
		mouse(container, MouseEvent.MOUSE_CLICKED, 50, 5, 2);
		assertEquals(edt(() -> dashBoard.getBounds()), edt(() -> container.getBounds()));

		run(() -> desktop.saveDashBoard());
		// The place saved while maximized is the bounds the widget had before the double click.
		assertEquals(normal, edt(() -> add().getBounds()));
	}
}
