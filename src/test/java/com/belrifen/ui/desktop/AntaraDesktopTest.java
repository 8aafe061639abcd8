/*
 * Shows an AntaraDesktop in an 800-pixel-wide window and drives it through internal frames,
 * covering cascading, minimizing to the bar, restoring, closing, the overflow menu, the Ctrl+F7
 * switcher, a bar moved to the bottom, MenuPane docking and logo painting. User preferences point
 * at a class-wide temporary folder, and the desktop's preference node is cleared before each test.
 * A bar position chosen in one test is seen by any later AntaraDesktop, so without that clearing
 * it would reach the other tests. All windows are disposed after each test.
 */
package com.belrifen.ui.desktop;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.findShowing;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrifen.ui.components.Gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Internal frames on the AntaraDesktop and its minimized bar. */
public class AntaraDesktopTest {

	@ClassRule
	public static TemporaryFolder preferences = new TemporaryFolder();

	private AntaraDesktop desktop;

	@BeforeClass
	public static void preferencesInTemporaryFolder() {
		// Set once before any test, so preferences the JDK keeps in files go under the temporary
		// folder.
		System.setProperty("java.util.prefs.userRoot", preferences.getRoot().getPath());
	}

	@Before
	public void barOnTheLeft() throws Exception {
		Preferences.userNodeForPackage(AntaraDesktop.class).clear();
	}

	@After
	public void closeAll() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * A height of 600 fits the six minimized buttons. 300 fits four and overflows the rest.
	 */
	private void show(int height) throws Exception {
		JFrame window = edt(() -> {
			desktop = new AntaraDesktop();
			JFrame w = new JFrame();
			w.add(desktop);
			w.setBounds(0, 0, 800, height);
			return w;
		});
		Gui.show(window);
	}

	private JInternalFrame open(String title) throws Exception {
		return edt(() -> {
			// Resizable, closable, maximizable and iconifiable, 200 by 150.
			JInternalFrame frame = new JInternalFrame(title, true, true, true, true);
			frame.setSize(200, 150);
			desktop.add(frame);
			return frame;
		});
	}

	/** The bar button of the frame, if it shows on the bar itself. */
	private MinimizedBarButton button(String title) throws Exception {
		// Matches only buttons that are showing, so a frame whose button sits in the overflow menu
		// gives null.
		return edt(() -> find(desktop, MinimizedBarButton.class, b -> b.getText().equals(title) && b.isShowing()));
	}

	private boolean onDesktop(JInternalFrame frame) throws Exception {
		// A frame counts as on the desktop when its parent is the desktop pane and it is not
		// iconified.
		return edt(() -> frame.getParent() == desktop.getDesktopPane() && !frame.isIcon());
	}

	@Test
	public void framesCascadeMinimizeToTheBarRestoreAndClose() throws Exception {
		show(600);
		JInternalFrame pedidos = open("Pedidos");
		JInternalFrame clientes = open("Clientes");
		// The second frame is placed 20 pixels down and right, and it becomes the selected frame.
		assertEquals(new Point(20, 20), edt(() -> clientes.getLocation()));
		assertSame(clientes, edt(() -> desktop.getDesktopPane().getSelectedFrame()));

		run(() -> {
			// The location is set before iconifying so the restore can be checked against 300,100.
			// The bar button goes away once the frame is back.
			pedidos.setLocation(300, 100);
			pedidos.setIcon(true);
		});
		assertFalse(onDesktop(pedidos));
		assertNotNull(button("Pedidos"));
		run(() -> button("Pedidos").doClick());
		assertTrue(onDesktop(pedidos));
		assertEquals(new Point(300, 100), edt(() -> pedidos.getLocation()));
		assertNull(button("Pedidos"));

		run(() -> desktop.minimizeAll());
		// Minimized frames leave the desktop pane entirely, so it holds no frames.
		assertEquals(0, (int) edt(() -> desktop.getDesktopPane().getAllFrames().length));
		assertNotNull(button("Clientes"));
		run(() -> desktop.maximizeAll());
		assertTrue(onDesktop(pedidos) && onDesktop(clientes));

		// clientes refuses to close, so closeAll removes only pedidos and clientes stays on the
		// desktop with no bar button.
		run(() -> clientes.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE));
		run(() -> desktop.closeAll());
		assertTrue(edt(() -> pedidos.isClosed() && pedidos.getParent() == null));
		assertTrue(onDesktop(clientes));
		assertNull(button("Clientes"));
	}

	@Test
	public void buttonsThatDoNotFitGoToTheOverflowMenu() throws Exception {
		show(300);
		JInternalFrame[] frames = new JInternalFrame[6];
		for (int i = 0; i < frames.length; i++) frames[i] = open("Janela " + i);
		for (JInternalFrame frame : frames) run(() -> frame.setIcon(true));
		// At height 300, Janela 0 to 3 get buttons and Janela 4 and 5 go to the overflow menu.
		assertNotNull(button("Janela 3"));
		assertNull(button("Janela 4"));

		run(() -> find(desktop, FrameStack.class, FrameStack::isShowing).doClick());
		run(() -> findShowing(JMenuItem.class, item -> item.getText().equals("Janela 4")).doClick());
		assertTrue(onDesktop(frames[4]));
		assertNull(edt(() -> findShowing(JMenuItem.class, item -> item.getText().equals("Janela 4"))));

		// Restoring Janela 0 leaves four minimized frames (1, 2, 3, 5), which all fit, so Janela 5
		// moves onto the bar and the overflow button hides.
		run(() -> button("Janela 0").doClick());
		assertTrue(onDesktop(frames[0]));
		assertNotNull(button("Janela 5"));
		assertNull(edt(() -> find(desktop, FrameStack.class, FrameStack::isShowing)));
	}

	@Test
	public void buttonsGoToTheOverflowMenuWhenTheWindowShrinks() throws Exception {
		show(600);
		for (int i = 0; i < 6; i++) {
			JInternalFrame frame = open("Janela " + i);
			run(() -> frame.setIcon(true));
		}
		assertNotNull(button("Janela 5"));
		run(() -> SwingUtilities.getWindowAncestor(desktop).setSize(800, 300));
		// The relayout after a resize is not immediate, so the test polls for the overflow button.
		Gui.await("overflow button shown", () -> find(desktop, FrameStack.class, FrameStack::isShowing) != null);
		assertNull(button("Janela 5"));
	}

	@Test
	public void ctrlF7SwitchesToAFrameEvenWhenMinimized() throws Exception {
		show(600);
		JInternalFrame pedidos = open("Pedidos");
		run(() -> pedidos.setIcon(true));
		run(() -> {
			JDesktopPane pane = desktop.getDesktopPane();
			// Control then F7, both with the Ctrl mask, sent to the desktop pane to open the frame
			// list.
			for (int key : new int[] { KeyEvent.VK_CONTROL, KeyEvent.VK_F7 }) {
				pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED));
			}
		});
		JList<?> list = edt(() -> findShowing(JList.class, JList::isShowing));
		assertEquals("Pedidos", edt(() -> list.getSelectedValue()));
		// Releasing Control takes the selected entry: the frame is restored, selected, and the
		// list hides.
		run(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(onDesktop(pedidos));
		assertTrue(edt(() -> pedidos.isSelected() && !list.isShowing()));
	}

	@Test
	public void desktopAndDashBoardFillTheAreaInsideTheBorder() throws Exception {
		show(600);
		run(() -> {
			desktop.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			desktop.validate();
		});
		JDesktopPane pane = desktop.getDesktopPane();
		// The pane and the dashboard are each expected to span their parent exactly, starting at
		// its origin.
		Rectangle area = edt(() -> new Rectangle(pane.getParent().getSize()));
		assertEquals(area, edt(() -> pane.getBounds()));
		assertEquals(area, edt(() -> desktop.getDashBoard().getBounds()));
	}

	@Test
	public void ctrlF7WithNoFrameOpenClosesItsEmptyListOnRelease() throws Exception {
		show(600);
		run(() -> {
			JDesktopPane pane = desktop.getDesktopPane();
			for (int key : new int[] { KeyEvent.VK_CONTROL, KeyEvent.VK_F7 }) {
				pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED));
			}
		});
		JList<?> list = edt(() -> findShowing(JList.class, JList::isShowing));
		run(() -> {
			// With no frames, the list still opens. Another F7 followed by a Control release is
			// expected to close it.
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F7, KeyEvent.CHAR_UNDEFINED));
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
		});
		assertFalse(edt(() -> list.isShowing()));
	}

	@Test
	public void barMovedToTheBottomLaysButtonsAcrossAndStaysThere() throws Exception {
		show(600);
		for (String title : new String[] { "Pedidos", "Clientes", "Produtos" }) {
			JInternalFrame frame = open(title);
			run(() -> frame.setIcon(true));
		}
		MinimizedBar bar = edt(() -> find(desktop, MinimizedBar.class));
		// The first submenu of the bar's popup menu, item 1, moves the bar to the bottom.
		run(() -> ((JMenu) bar.getComponentPopupMenu().getComponent(0)).getItem(1).doClick());
		run(() -> desktop.validate());
		assertTrue(edt(() -> bar.getY() > 0 && bar.getWidth() == desktop.getWidth()));
		// The bar spans the desktop's width, and the desktop pane gets the remaining height.
		assertEquals(desktop.getHeight() - bar.getHeight(), (int) edt(() -> desktop.getDesktopPane().getHeight()));
		for (String title : new String[] { "Pedidos", "Clientes", "Produtos" }) {
			MinimizedBarButton button = button(title);
			assertTrue(title, button != null && edt(() -> button.getWidth() > button.getHeight()));
		}
		// A new desktop starts with the bar in the south, so the choice outlives the desktop it
		// was made on.
		assertTrue(edt(() -> ((BorderLayout) new AntaraDesktop().getLayout()).getLayoutComponent(BorderLayout.SOUTH) instanceof MinimizedBar));
	}

	@Test
	public void menuPaneFillsTheHeightAndDocksToItsOwnButton() throws Exception {
		show(600);
		MenuPane menu = edt(() -> {
			MenuPane pane = new MenuPane();
			JPanel content = new JPanel();
			// The content asks for 150 by 50, yet the pane keeps the 150 width and takes the full
			// height of the desktop pane.
			content.setPreferredSize(new Dimension(150, 50));
			pane.setContent(content);
			desktop.add(pane);
			desktop.validate();
			return pane;
		});
		assertEquals(new Dimension(150, desktop.getDesktopPane().getHeight()), edt(() -> menu.getSize()));
		run(() -> menu.setIcon(true));
		DockButton dock = edt(() -> find(desktop, DockButton.class, DockButton::isShowing));
		run(() -> dock.doClick());
		assertTrue(onDesktop(menu));
	}

	@Test
	public void logoIsPaintedHalfTransparentInTheCorner() throws Exception {
		show(600);
		// A solid red 10 by 10 logo.
		BufferedImage logo = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics paint = logo.getGraphics();
		paint.setColor(Color.RED);
		paint.fillRect(0, 0, 10, 10);
		BufferedImage screen = edt(() -> {
			desktop.setLogo(logo);
			JDesktopPane pane = desktop.getDesktopPane();
			BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
			pane.paint(image.getGraphics());
			return image;
		});
		// 5 pixels in from the bottom-right corner lies inside the logo. Red at half opacity over
		// white keeps red at 255 and gives green about 255 × 0.5 ≈ 128, so a tolerance of 2 is
		// allowed.
		Color corner = new Color(screen.getRGB(screen.getWidth() - 5, screen.getHeight() - 5));
		assertEquals(255, corner.getRed());
		assertEquals(128, corner.getGreen(), 2);
		// 15 pixels in lies outside the 10-pixel logo, where the background stays white.
		assertEquals(Color.WHITE, new Color(screen.getRGB(screen.getWidth() - 15, screen.getHeight() - 15)));
	}
}
