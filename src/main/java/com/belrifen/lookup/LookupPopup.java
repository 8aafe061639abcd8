/*
 * Shows a filterable table of beans in a rounded popup window next to an owner component and
 * writes the chosen bean back into a LookupComponent. show positions the window and installs a
 * global AWT listener plus listeners on the owner's window, so a click, wheel turn, move or
 * deactivation outside the popup closes it; close removes them, restores focus and disposes the
 * window. Enter in the filter or limit field, or the filter button, runs the "list" job, which
 * passes the filter text and limit to the LookupComponent and loads the found beans into the
 * SelectionInList behind the table. A double-click, Enter in the table or the select button
 * commits the selection.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.common.base.Strings;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.JobManager;
import com.belrifen.action.ActionContext;
import com.belrifen.action.DefaultActionContext;
import com.belrifen.annotations.Job;
import com.belrifen.blocker.Blockers;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.ui.components.ComponentFactory;
import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.RoundedButton;
import com.belrifen.ui.components.TablePane;
import com.belrifen.ui.handlers.Handlers;
import com.belrifen.ui.renderers.ToolTipRenderer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import sun.awt.UngrabEvent;

public class LookupPopup extends JPanel implements ActionContext {

	/**
	 * Fixed 25x25 size for every rounded toolbar button; createRoundedButton sets preferred,
	 * minimum and maximum alike, so BoxLayout cannot stretch them.
	 */
	private final static Dimension BUTTON_SIZE = new Dimension(25, 25);

	private Logger logger = Logger.getLogger(LookupPopup.class.getName());

	private static ImageIcon plusIcon = new ImageIcon(Resources.ADD_16x16_PNG);

	private static ImageIcon selectIcon = new ImageIcon(
			Resources.CONFIRM_16x16_PNG);

	private static ImageIcon filterIcon = new ImageIcon(Resources.LOV_IMG);

	/**
	 * Bound to filterField. It starts as "%%" so the caret can be placed between the two
	 * wildcards.
	 */
	private ValueHolder filter;

	private JLabel statusBar;

	private LookupView view;

	private JobManager manager;

	private SelectionInList<?> selectionInList;

	private JTextField filterField;

	private JTable table;

	/**
	 * Runs the actual search and receives the selected bean.
	 */
	private LookupComponent lookupComponent;

	/**
	 * Holds the after-action Runnables that this class's ActionContext methods forward to.
	 */
	private ActionContext delegate = new DefaultActionContext();

	/**
	 * Component that takes focus on close, set through setFocusOwnerOnClose; when null, close
	 * falls back to moving focus on from owner.
	 */
	private JComponent component;

	/**
	 * One instance is shared by add and remove, so removal can find the listener that was
	 * registered.
	 */
	private MouseGrabber mouseGrabber;

	/**
	 * Null whenever the popup is closed; close clears it and getWindowInstance creates a new one
	 * on demand.
	 */
	private JWindow windowInstance;

	private JTextField limit;

	/**
	 * Bound to the limit field; filter turns a null value into 0 before reading it as an int.
	 */
	private ValueHolder limitHolder;
	
	private JComponent owner;


	/**
	 * The models must exist before initLayout, which binds the filter field, limit and table to
	 * them. Close handling is wired last; the global mouse listener is installed only by show.
	 */
	public LookupPopup(final JComponent owner, LookupComponent lookupComponent) {
		super();
		this.view = lookupComponent.getView();
		this.owner = owner;
		this.lookupComponent = lookupComponent;
		this.manager = new JobManager(this);
		initModels();
		initLayout();
		assignCloseEvents();
	}

	/**
	 * Lazily builds the window, owned by the owner's window ancestor. TOOLKIT_EXCLUDE keeps it
	 * usable while a modal dialog is open, and the resize listener keeps the window clipped to a
	 * rounded rectangle with 10-pixel arcs at its current size.
	 */
	private JWindow getWindowInstance() {
		if (windowInstance == null) {
			windowInstance = new JWindow(SwingUtilities.getWindowAncestor(owner));
			windowInstance.setModalExclusionType(
					Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
			windowInstance.addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {
					RoundRectangle2D.Double shape = new RoundRectangle2D.Double(
							0, 0, windowInstance.getWidth(), windowInstance
							.getHeight(), 10, 10);
					windowInstance.setShape(shape);
				}
			});
		}

		return windowInstance;
	}

	private void initLayout() {

		setLayout(new BorderLayout());
		setOpaque(false);

		// Custom border: a black antialiased outline with 12-pixel arcs and 5-pixel insets on all
		// sides. The previous colour is restored so later painting is not affected.
		setBorder(new AbstractBorder() {
			public void paintBorder(Component c, Graphics g, int x, int y,
					int width, int height) {

				Color oldColor = g.getColor();

				Graphics2D g2d = (Graphics2D) g;

				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);

				g.setColor(Color.BLACK);
				g.drawRoundRect(x, y, width - 1, height - 1, 12, 12);

				g.setColor(oldColor);
			}

			public Insets getBorderInsets(Component c) {

				return new Insets(5, 5, 5, 5);
			}

			public Insets getBorderInsets(Component c, Insets insets) {

				insets.bottom = 5;
				insets.right = 5;
				insets.top = 5;
				insets.left = 5;

				return insets;
			}
		});

		JButton filterButton = createRoundedButton(filterIcon);

		filterField = ComponentFactory.textFieldMaxLengthUpper(filter, 40);
		
		// Any key other than Enter blanks the status bar. Enter is skipped because it fires the
		// list job, and the "records found" message that job sets must stay visible.
		filterField.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyReleased(KeyEvent e) {
				if(!(e.getKeyCode() == KeyEvent.VK_ENTER)) {
					setMessage(" ");				
				}					
			}						
		});			
		
		filter.setValue("%%");

		JButton selectButton = createRoundedButton(selectIcon);

		// Without a selection, a click does nothing, so select never sees a null bean from this
		// button.
		selectButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (selectionInList.hasSelection()) {
					select();
				}
			}
		});

		selectButton.setToolTipText(DefaultMessages.get("SELECIONAR"));

		filterField.addActionListener(Handlers.createActionHandler(manager
				.getJob("list")));

		filterButton.setToolTipText(DefaultMessages
				.get("FILTRAR_REGISTROS"));

		filterButton.addActionListener(Handlers.createActionHandler(manager
				.getJob("list")));

		JPanel pnlFiltro = new JPanel();
		pnlFiltro.setLayout(new BoxLayout(pnlFiltro, BoxLayout.LINE_AXIS));
		pnlFiltro.setBorder(new EmptyBorder(4, 0, 4, 0));
		pnlFiltro.add(Box.createHorizontalStrut(5));
		pnlFiltro.add(filterField);
		pnlFiltro.add(Box.createHorizontalStrut(5));
		pnlFiltro.add(filterButton);
		pnlFiltro.add(Box.createHorizontalStrut(2));
		pnlFiltro.add(selectButton);

		// The add button appears only when the view allows new records and the lookup component
		// has a launcher to open the form.
		if (view.canAddNewRecords() && lookupComponent.hasLauncher()) {
			pnlFiltro.add(Box.createHorizontalStrut(2));

			RoundedButton newRecordButton = createRoundedButton(plusIcon);

			newRecordButton.setToolTipText(DefaultMessages
					.get("ADICIONAR"));

			newRecordButton.addActionListener(Handlers.createActionHandler(manager
					.getJob("actionAddNewRecord")));

			pnlFiltro.add(newRecordButton);
		}

		pnlFiltro.add(Box.createHorizontalStrut(10));

		add(pnlFiltro, BorderLayout.NORTH);

		add(createTable(), BorderLayout.CENTER);

		// Three columns: the status text grows, then the limit label, then a 40dlu limit field.
		JPanel statusPanel = new JPanel(new FormLayout("120dlu:grow, right:pref, 40dlu", "pref"));
		statusPanel.setBorder(new EtchedBorder());
		
		statusBar = new JLabel(" ");
		CellConstraints cc = new CellConstraints();
		statusPanel.add(statusBar, cc.xy(1,1));
		
		limitHolder = new ValueHolder();
		// The pattern admits digits only, so the limit cannot be negative. It may be empty, which
		// filter treats as 0.
		limit = ComponentFactory.integerField(limitHolder, "[0-9]*");
		limitHolder.setValue(lookupComponent.getMaxResults());
		limit.setHorizontalAlignment(SwingConstants.RIGHT);
		// Enter in the limit field reruns the search with the new limit.
		limit.addKeyListener(Handlers.createEnterKeyHandler(manager.getJob("list")));
		statusPanel.add(new JLabel(DefaultMessages.get("LIMITE_RESULTADOS") + ": "), cc.xy(2,1));
		statusPanel.add(limit, cc.xy(3,1));
						
		add(statusPanel, BorderLayout.SOUTH);
	}

	private RoundedButton createRoundedButton(Icon icon) {
		RoundedButton roundedButton = new RoundedButton(null, icon);
		roundedButton.setBackground(Color.WHITE);
		roundedButton.setPreferredSize(BUTTON_SIZE);
		roundedButton.setSize(BUTTON_SIZE);
		roundedButton.setMinimumSize(BUTTON_SIZE);
		roundedButton.setMaximumSize(BUTTON_SIZE);
		
		return roundedButton;
	}

	private Component createTable() {
		LookupTableModel tableModel = new LookupTableModel(view,
				selectionInList);
		table = new DefaultTable(tableModel, selectionInList);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					select();
				}
			}
		});

		table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					select();
				}
			}
		});
		
		// Each column first gets a tooltip renderer. A positive width from the view replaces the
		// default width, and a non-null renderer from the view replaces the tooltip renderer.
		for (int i = 0; i < table.getColumnCount(); i++) {
			table.getColumnModel().getColumn(i)
					.setCellRenderer(new ToolTipRenderer());

			// Define a largura das colunas
			if (lookupComponent.getView().getColumnWidth(i) > 0) {

				table.getColumnModel().getColumn(i)
						.setPreferredWidth(lookupComponent.getView()
								.getColumnWidth(i));
			}

			if (lookupComponent.getView().getColumnRenderer(i) != null) {
				table.getColumnModel()
						.getColumn(i)
						.setCellRenderer(
								lookupComponent.getView().getColumnRenderer(i));
			}
		}


		// Escape is bound on the table as well as on the panel, so it closes the popup while the
		// table has focus.
		table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");

		table.getActionMap().put("ESCAPE", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		JScrollPane scroll = new TablePane(table, selectionInList, true);
		scroll.setBorder(new EmptyBorder(4, 4, 4, 4));

		return scroll;
	}

	private void initModels() {
		// Holds the filter text typed into filterField.
		filter = new ValueHolder(null, true);
		selectionInList = new SelectionInList();
	}

	/**
	 * Creating the MouseGrabber here only prepares it; addAWTListener registers it when show is
	 * called.
	 */
	private void assignCloseEvents() {
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");

		getActionMap().put("ESCAPE", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		mouseGrabber = new MouseGrabber();
	}

	/**
	 * Every message is shown in red, including the found-count message.
	 */
	public void setMessage(String message) {
		statusBar.setText(message);
		statusBar.setForeground(Color.RED);	
	}

	/**
	 * Returns at once when no window exists, so the many MouseGrabber events that call close after
	 * the first do nothing. The listeners are removed before focus moves and the window is
	 * disposed. Focus goes to the configured component, or else on from owner, but only when
	 * nothing visible holds focus.
	 */
	public void close() {
		
		if(windowInstance == null) {
			return;
		}
		
		removeAWTListener();
		
		if (component != null) {
			component.requestFocusInWindow();
		} else {

			if (KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.getFocusOwner() == null
					|| !KeyboardFocusManager.getCurrentKeyboardFocusManager()
							.getFocusOwner().isVisible()) {
				KeyboardFocusManager.getCurrentKeyboardFocusManager()
						.focusNextComponent(owner);
			}
		}

		getWindowInstance().setVisible(false);
		getWindowInstance().dispose();
		this.windowInstance = null;
	}

	/**
	 * Runs as the "list" job under the lookup blocker. The table is emptied first, so a rejected
	 * or failed search leaves no stale rows. With a required filter, text that is only wildcards,
	 * such as "%%", becomes empty after removing "%" and is rejected with a red border. The final
	 * step focuses the first row when rows were found, otherwise the filter field.
	 */
	@Override
	@Job(blocker=Blockers.LOOKUP)
	public void list() {

		selectionInList.setList(new ArrayList<>());

		if (!view.isFilterRequired()) {
			filter();
		} else if (!Strings.isEmpty(filterField.getText().replace("%", ""))) {
			filter();
		} else {
			invokeAndWait(new Runnable() {
				public void run() {
					setMessage(DefaultMessages.get("E_NECESSARIO_INFORMAR_FILTRO"));
					filterField.setBorder(new LineBorder(Color.RED));
					filterField.requestFocus();
				}
			});
		}

		invokeAndWait(new Runnable() {
			public void run() {
				if (selectionInList.getSize() > 0) {
					table.requestFocus();
					selectionInList.setSelectionIndex(0);
				} else {
					filterField.requestFocus();
				}
			}
		});
	}

	/**
	 * Sends the raw filter text, with its % wildcards, as "filter", and clears "identifier" so the
	 * search goes by text alone. The limit is then applied and results are loaded. Any exception
	 * is logged, and its message is shown in the status bar.
	 */
	private void filter() {
		try {
			lookupComponent.setParameter("filter", filterField.getText());
			lookupComponent.setParameter("identifier", null);

			if (limitHolder.getValue() == null) {
				limitHolder.setValue(0);
			}
			
			lookupComponent.setMaxResults(limitHolder.intValue());

			selectionInList.setList(lookupComponent.find(false));

			setMessage(
					DefaultMessages.formatMessage(
							DefaultMessages.get(
									"STATUS_BAR_REGISTROS_ENCONTRADOS"), Integer.toString(selectionInList.getSize())));
			
			
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			setMessage(e.getMessage());
			invokeAndWait(new Runnable() {
				public void run() {
					filterField.requestFocus();
				}
			});
		}
	}

	/**
	 * The view can veto the selected bean. In that case the popup stays open and nothing is
	 * written back.
	 */
	private void select() {

		if (view.canBeSelected(selectionInList.getSelection())) {
			lookupComponent.setBean(selectionInList.getSelection());
			close();
		}
	}

	/**
	 * x and y are relative to invoker and are converted to screen coordinates. Listeners are
	 * removed before being added, so repeated show calls leave a single registration. The panel is
	 * reattached to a freshly cleared content pane.
	 */
	public void show(Component invoker, int x, int y) {

		removeAWTListener();
		addAWTListener();

		Point p = new Point(x, y);

		SwingUtilities.convertPointToScreen(p, invoker);

		getWindowInstance().getContentPane().removeAll();

		getWindowInstance().setPreferredSize(
				new Dimension(view.getWidth(), view.getHeight()));
		fitToScreen(p);
		getWindowInstance().setSize(
				new Dimension(view.getWidth(), view.getHeight()));
		getWindowInstance().getContentPane().add(this, BorderLayout.CENTER);
		getWindowInstance().setLocation(p);
		getWindowInstance().setVisible(true);
		getWindowInstance().requestFocusInWindow();

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				filterField.requestFocus();
				// Places the caret between the two characters of the initial "%%", so typed text
				// lands inside the wildcards. This needs the field to hold at least one character.
				filterField.setCaretPosition(1);
			}
		});

		filterField.requestFocus();
	}

	/**
	 * Shifts p left or up just enough to keep the window inside the default screen minus its
	 * insets, clamping at 0. For example, with a screen width of 1920, a right inset of 0, a
	 * window width of 600 and x = 1500, the sum 2100 exceeds 1920, so x becomes 1920 - 600 = 1320.
	 */
	private void fitToScreen(Point p) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		GraphicsConfiguration defaultConfiguration = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration();

		Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(
				defaultConfiguration);

		Dimension lookupSize = getWindowInstance().getPreferredSize();

		if (p.x + lookupSize.width > screenSize.width - screenInsets.right) {
			p.x = screenSize.width - lookupSize.width - screenInsets.right < 0 ? 0
					: screenSize.width - lookupSize.width - screenInsets.right;
		}

		if (p.y + lookupSize.height > screenSize.height - screenInsets.bottom) {
			p.y = screenSize.height - lookupSize.height - screenInsets.bottom < 0 ? 0
					: screenSize.height - lookupSize.height - screenInsets.bottom;
		}
	}

	public JTextField getFilterField() {
		return filterField;
	}

	public void setFilterField(JTextField filterField) {
		this.filterField = filterField;
	}

	public void setFocusOwnerOnClose(JComponent component) {
		this.component = component;
	}

	/**
	 * Closes the popup on a toolkit ungrab event, on a mouse press or wheel turn outside the
	 * window, and on any move, resize, show, hide, close, iconify or deactivation of the owner's
	 * window.
	 */
	class MouseGrabber extends WindowAdapter implements AWTEventListener,
	ComponentListener {
		public void eventDispatched(AWTEvent ev) {

			if (ev instanceof UngrabEvent) {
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
					break;
				}
				close();
				// The press that closes the popup is consumed. A wheel event closes the popup but
				// is still delivered.
				me.consume();
				break;

			case MouseEvent.MOUSE_WHEEL:
				if (isInPopup(src)) {
					break;
				}
				close();
				break;
			}
		}

		/**
		 * Walks up the parent chain, so a press on any component nested inside the popup window
		 * counts as inside.
		 */
		boolean isInPopup(Component src) {
			for (Component c = src; c != null; c = c.getParent()) {
				if (c == windowInstance) {
					return true;
				}
			}
			return false;
		}

		public void componentResized(ComponentEvent e) {
			close();
		}

		public void componentMoved(ComponentEvent e) {
			close();
		}

		public void componentShown(ComponentEvent e) {
			close();
		}

		public void componentHidden(ComponentEvent e) {
			close();
		}

		public void windowClosing(WindowEvent e) {
			close();
		}

		public void windowClosed(WindowEvent e) {
			close();
		}

		public void windowIconified(WindowEvent e) {
			close();
		}

		public void windowDeactivated(WindowEvent e) {
			close();
		}
	}

	@Override
	public boolean isShowing() {
		// The null check comes first, so asking whether the popup is showing never creates a
		// window.
		return this.windowInstance != null && getWindowInstance().isShowing();
	}

	@Override
	public void doAfterAction(Runnable r) {
		delegate.doAfterAction(r);
	}

	@Override
	public void clearAfterAction() {
		delegate.clearAfterAction();
	}

	@Override
	public List<Runnable> afterActionList() {
		return delegate.afterActionList();
	}

	/**
	 * Despite its name, this does not run r. It appends r to the delegate's after-action list.
	 */
	private void invokeAndWait(Runnable r) {
		doAfterAction(r);
	}

	/**
	 * The identifier is read from the view before close, then the new-record form is launched with
	 * it once the popup is gone.
	 */
	@Job(blocker = Blockers.LOOKUP)
	protected void actionAddNewRecord() {
		Object identifier = view.getNewRecordIdentifier();
		close();
		lookupComponent.launchNewRecordForm(identifier);
	}

	/**
	 * Synchronized with addAWTListener so a removal and an add never interleave on the same
	 * listener.
	 */
	protected void removeAWTListener() {
		synchronized (this) {
			Toolkit.getDefaultToolkit().removeAWTEventListener(mouseGrabber);
			Window grabbedWindow = SwingUtilities.getWindowAncestor(owner);
			if (grabbedWindow != null) {
				grabbedWindow.removeComponentListener(mouseGrabber);
				grabbedWindow.removeWindowListener(mouseGrabber);
			}
		}
	}

	protected void addAWTListener() {
		synchronized (this) {
			// 0x80000000 (sign-extended) is the toolkit's grab event mask
			Toolkit.getDefaultToolkit().addAWTEventListener(mouseGrabber,
					AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
					| AWTEvent.MOUSE_WHEEL_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK
					| 0x80000000);
			Window grabbedWindow = SwingUtilities.getWindowAncestor(owner);
			if (grabbedWindow != null) {
				grabbedWindow.addComponentListener(mouseGrabber);
				grabbedWindow.addWindowListener(mouseGrabber);
			}
		}
	}

	/**
	 * Replaces the table rows directly, bypassing filter and its status message.
	 */
	public void setList(List list) {
		selectionInList.setList(list);
	}

}
