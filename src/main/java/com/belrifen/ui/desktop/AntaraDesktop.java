/*
 * A panel that hosts internal frames in a desktop pane placed under a dashboard, with a bar for
 * minimized frames along one edge. BorderLayout puts the bar on the west or south side and a
 * layered pane in the centre. The layered pane holds the desktop on the default layer and the
 * initially hidden dashboard on layer 1. doLayout sizes both to the space left beside the bar, F12
 * shows or hides the dashboard, and the bar's side is stored in user preferences and changed from
 * its popup menu. The add and remove overrides route children into the desktop pane. The inner
 * pane cascades new frames and paints the backdrop.
 */
package com.belrifen.ui.desktop;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.ui.desktop.dashboard.DashBoard;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DesktopManager;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class AntaraDesktop extends JPanel {

	private MinimizedBar minimizedBar;

	/**
	 * An instance of the inner DesktopPane, so frames added here are cascaded and the backdrop is
	 * painted by that class.
	 */
	private JDesktopPane desktop = new DesktopPane();

	private JLayeredPane layers = new JLayeredPane();

	private DashBoard dashBoard;

	private Integer bottomLayer = JLayeredPane.DEFAULT_LAYER;

	/**
	 * Layer 1 sits above DEFAULT_LAYER (0), so the dashboard covers the desktop when visible.
	 */
	private Integer topLayer = 1;
	
	private Image antaraLogo = Resources.getAntaraLogo();

	/**
	 * A string flag: the test banner is drawn for any value other than "false".
	 */
	private String ativaTextoTeste = "false";

	private String textoTeste = "";

	public AntaraDesktop() {
		super();
		setLayout(new BorderLayout());

		// The stock manager is read before being replaced, so the dockable manager can wrap it.
		final DesktopManager dm = desktop.getDesktopManager();
		desktop.setBackground(null);
		desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		desktop.setDesktopManager(new DockableDesktopManager(dm, this));
		// The bar must exist before doLayout runs, because getRectangleAvailable subtracts its
		// size.
		addMinimizedBar(getDefaultPosition());

		layers.add(desktop, bottomLayer);
		layers.add(this.getDashBoardPanel(), topLayer);
		// super.add is required because this class's own add overrides send components to the
		// desktop pane.
		super.add(layers, BorderLayout.CENTER);

		FrameControl.control(desktop);
		// WHEN_IN_FOCUSED_WINDOW makes F12 work while any component in the window has focus.
		getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F12"), "openDashBoard");
		getActionMap().put("openDashBoard", this.openDashBoard);
		
	}

	public void setLogo(Image logo) {
		this.antaraLogo = logo;
	}

	@Override
	public void doLayout() {
		Rectangle availableRectangle = getRectangleAvailable();

		if (requiresResetBounds(availableRectangle)) {
			desktop.setBounds(availableRectangle);
			getDashBoard().setBounds(availableRectangle);
			getDashBoard().revalidate();
		}
		super.doLayout();
	}

	private boolean requiresResetBounds(Rectangle availableRectangle) {
		return (!desktop.getBounds().equals(availableRectangle));
	}

	/**
	 * Area left after the insets, minus the bar's height when it sits at the bottom or its width
	 * when it sits on the left. It is placed at 0,0 of the layered pane, which the layout already
	 * puts inside the insets and beside the bar.
	 */
	private Rectangle getRectangleAvailable() {
		// Example: for an 800 by 600 panel, no insets and a 40 pixel wide bar on the left, right
		// is 800 - 40 = 760 and bottom is 600, giving 0,0,760,600.
		Insets insets = getInsets();
		int top = insets.top;
		int bottom = (getHeight() - insets.bottom)
				- ((getDefaultPosition() == MinimizedBar.BOTTOM) ? getMinimizedBar().getHeight() : 0);
		int left = insets.left;
		int right = (getWidth() - insets.right)
				- ((getDefaultPosition() == MinimizedBar.LEFT) ? getMinimizedBar().getWidth() : 0);

		return new Rectangle(0, 0, right - left, bottom - top);
	}

	/**
	 * Created lazily and hidden, so the first F12 press makes it visible.
	 */
	private DashBoard getDashBoardPanel() {
		if (dashBoard == null) {
			dashBoard = new DashBoard();
			dashBoard.setVisible(false);
		}

		return dashBoard;
	}

	public Action openDashBoard = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {
			showHideDashBoard();
		}
	};
	/**
	 * Holds the last MenuPane passed to add(MenuPane).
	 */
	private MenuPane menuPane;

	// Position of the minimized bar: 0 = left, 1 = bottom
	private int getDefaultPosition() {
		// Read from preferences on every call, so layout always uses the most recently stored
		// side; the default is LEFT.
		final Preferences prefs = Preferences.userNodeForPackage(getClass());
		return prefs.getInt("minimizedBar.position", MinimizedBar.LEFT);
	}

	private void setDefaultPosition(int position) {
		final Preferences prefs = Preferences.userNodeForPackage(getClass());
		prefs.putInt("minimizedBar.position", position);
	}

	/**
	 * The chosen side is saved each time, so it carries over to the next run.
	 */
	private void addMinimizedBar(int position) {
		getMinimizedBar().setPosition(position);
		if (position == MinimizedBar.BOTTOM) {
			super.add(getMinimizedBar(), BorderLayout.SOUTH);
		} else {
			super.add(getMinimizedBar(), BorderLayout.WEST);
		}
		setDefaultPosition(position);
	}

	private MinimizedBar getMinimizedBar() {
		if (minimizedBar == null) {
			minimizedBar = new MinimizedBar();
			minimizedBar.setComponentPopupMenu(createMenu());
			// A bar resize, for example after buttons are added, changes the free space, so the
			// layout is redone.
			minimizedBar.addComponentListener(new ComponentAdapter() {

				@Override
				public void componentResized(ComponentEvent e) {
					doLayout();
				}

			});
		}
		return minimizedBar;
	}

	private JPopupMenu createMenu() {
		final JPopupMenu menu = new JPopupMenu();
		// getText is overridden so the labels are looked up from DefaultMessages whenever they are
		// read.
		JMenu posicaoMenu = new JMenu() {

			@Override
			public String getText() {
				return DefaultMessages.get("POSICAO");
			}
		};
		final JMenuItem esquerdaMenuItem = new JMenuItem() {

			@Override
			public String getText() {
				return DefaultMessages.get("ESQUERDA");
			}
		};
		final JMenuItem inferiorMenuItem = new JMenuItem() {

			@Override
			public String getText() {
				return DefaultMessages.get("INFERIOR");
			}
		};

		ActionListener listener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// super.remove bypasses this class's remove override, which would look in the
				// desktop pane. Any source other than the left item moves the bar to the bottom.
				AntaraDesktop.super.remove(getMinimizedBar());
				if (e.getSource() == esquerdaMenuItem) {
					addMinimizedBar(MinimizedBar.LEFT);
				} else {
					addMinimizedBar(MinimizedBar.BOTTOM);
				}
				AntaraDesktop.super.revalidate();
			}
		};

		esquerdaMenuItem.addActionListener(listener);
		inferiorMenuItem.addActionListener(listener);
		posicaoMenu.add(esquerdaMenuItem);
		posicaoMenu.add(inferiorMenuItem);

		menu.add(posicaoMenu);
		return menu;
	}

	/**
	 * The bar is invalidated, repainted and validated straight away, so the new button appears
	 * without waiting for an outer layout.
	 */
	public void addMinimizedButton(MinimizedBarButton button) {
		getMinimizedBar().add(button);
		getMinimizedBar().invalidate();
		getMinimizedBar().repaint();
		getMinimizedBar().validate();
	}

	public void removeMinimizedButton(MinimizedBarButton button) {
		getMinimizedBar().remove(button);
		getMinimizedBar().invalidate();
		getMinimizedBar().repaint();
		getMinimizedBar().validate();
	}

	/**
	 * The desktop's add skips MenuPane instances when cascading, so the menu keeps its own
	 * position.
	 */
	public void add(MenuPane dockable) {
		menuPane = dockable;
		dockable.setDesktop(this);
		desktop.add(dockable);
	}

	/**
	 * Each add overload forwards to the desktop pane, so callers adding frames to this panel place
	 * them among the internal frames.
	 */
	@Override
	public Component add(Component comp, int index) {
		return desktop.add(comp, index);
	}

	@Override
	public void add(Component comp, Object constraints, int index) {
		desktop.add(comp, constraints, index);
	}

	@Override
	public void add(Component comp, Object constraints) {
		desktop.add(comp, constraints);
	}

	@Override
	public Component add(Component comp) {
		return desktop.add(comp);
	}

	@Override
	public Component add(String name, Component comp) {
		return desktop.add(name, comp);
	}

	@Override
	public void remove(Component comp) {
		desktop.remove(comp);
	}

	public JDesktopPane getDesktopPane() {
		return desktop;
	}

	/**
	 * Relies on the desktop still using the DockableDesktopManager installed in the constructor;
	 * otherwise the cast throws.
	 */
	public void closeAll() {
		((DockableDesktopManager) desktop.getDesktopManager()).closeAll();
	}

	private void showHideDashBoard() {
		getDashBoard().setVisible(!getDashBoard().isVisible());
	}

	/**
	 * The dashboard is saved, then cleared, then hidden, in that order.
	 */
	public void saveDashBoard() {
		getDashBoardPanel().save();
		getDashBoardPanel().clear();
		hideDashBoard();
	}

	private void hideDashBoard() {
		getDashBoard().setVisible(false);
	}

	class DesktopPane extends JDesktopPane {

		/**
		 * Each newly added frame is shifted by this many pixels on both axes.
		 */
		private int FRAME_OFFSET = 20;

		@Override
		public Component add(Component componente) {
			// The frame list is read before the add, so the new frame is not counted.
			JInternalFrame frames[] = getAllFrames();

			Component retval = super.add(componente);

			if (componente instanceof JInternalFrame && !(componente instanceof MenuPane)) {
				JInternalFrame frame = (JInternalFrame) componente;
				Point p;
				if (frames.length > 0) {
					// highestPoint picks the location with the larger y. Example: with locations
					// (0,0) and (20,20), the new frame goes to (40,40).
					p = highestPoint(frames[frames.length - 1].getLocation(), frames[0].getLocation());
					p.x += FRAME_OFFSET;
					p.y += FRAME_OFFSET;
				} else {
					p = new Point(0, 0);
				}
				frame.setLocation(p.x, p.y);
				moveToFront(frame);
				frame.setVisible(true);
				// If selection is vetoed, the frame is sent behind the others instead.
				try {
					frame.setSelected(true);
				} catch (PropertyVetoException e) {
					frame.toBack();
				}
				frame.requestFocusInWindow();
			}
			return retval;

		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);

			g.setColor(Color.WHITE);
			// An opaque white fill covers the whole area before the banner and logo are drawn.
			g.fillRect(0, 0, getWidth(), getHeight());
			printTestWarning(g);
			if (antaraLogo != null) {
				((Graphics2D) g).setComposite(AlphaComposite.SrcOver.derive(0.5f));
				g.drawImage(antaraLogo, getWidth() - antaraLogo.getWidth(this),
						getHeight() - antaraLogo.getHeight(this), this);
				g.setPaintMode();
			}

		}

		private void printTestWarning(Graphics g) {
			if (ativaTextoTeste.equals(new String("false")))
				;
			else {
				g.setColor(Color.getHSBColor(new Float(0.1), new Float(0.72), new Float(1.0)));
				// The band is 200 pixels tall and centred vertically; the 100-point text sits 40
				// pixels below the centre.
				Integer top = (getHeight() / 2) - 100;
				Integer bottom = (getHeight() / 2) + 100;
				Polygon p = new Polygon(new int[] { 0, 0, getWidth(), getWidth() },
						new int[] { top, bottom, bottom, top }, 4);
				g.fillPolygon(p);
				g.setColor(Color.WHITE);
				Font f = new Font(getName(), Font.PLAIN, 100);
				g.setFont(f);
				g.drawString(textoTeste, 0, (getHeight() / 2) + 40);
			}
		}

		private Point highestPoint(Point point1, Point point2) {
			if (point2.y < point1.y) {
				return point1;
			}
			return point2;
		}
	}

	public DashBoard getDashBoard() {
		return getDashBoardPanel();
	}

	public void setTestWarning(String ativaTextoTeste, String textoTeste) {
		this.ativaTextoTeste = ativaTextoTeste;
		this.textoTeste = textoTeste;
	}

	public MenuPane getMenuPane() {
		return menuPane;
	}
	
	public void minimizeAll(){
		JInternalFrame internalFrame[] = desktop.getAllFrames();
		// Each frame goes through the desktop manager, so the dockable manager handles its
		// iconifying.
		for (int i=0; i < internalFrame.length; i++){
			desktop.getDesktopManager().iconifyFrame(internalFrame[i]);
		}
	}
	
	public void maximizeAll(){
		getMinimizedBar().maximizeAll();
	}


}
