/*
 * A transparent panel that hosts widgets, each wrapped in a WidgetContainer, on a layered pane
 * with no layout manager. The StatusManager supplies positions in three cases: centred or restored
 * from preferences on add, packed into rows on reorganize, and saved from each container's status
 * on save. Only one container sits in the top layer at a time. A focus change or mouse press
 * inside a container raises it there, and dragging lifts it into the drag layer. addNotify
 * installs a keyboard-focus listener and a toolkit-wide mouse listener, and removeNotify removes
 * both.
 */
package com.belrifen.ui.desktop.dashboard;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DashBoard extends JPanel {

    /**
     * Holds the widget containers and the corner buttons. Because its layout is null, children sit
     * wherever their own bounds put them.
     */
    private JLayeredPane mainPanel;

    /**
     * Shares its row cursor across reorganize passes; clear resets it.
     */
    private StatusManager positionManager = new StatusManager(this);

    private boolean closeWidgetEnabled;

    private boolean resizeWidgetEnabled;

    private boolean maximizeWidgetEnabled;

    /**
     * The layer for the single raised container. The others go to bottomLayer (10), and both are
     * below JLayeredPane.DRAG_LAYER.
     */
    private final int topLayer = 20;

    private final int bottomLayer = 10;

    /**
     * HashMap iteration order is not fixed, so reorganize and save visit the widgets in no set
     * order.
     */
    private Map<Widget, WidgetContainer> widgetsAdded = new HashMap<Widget, WidgetContainer>();

    private AWTEventListener awtMouseEvent = new AWTMouseEvent();

    private PropertyChangeListener focusOwnerListener;

    /**
     * Revalidates the layered pane whenever an ancestor moves or resizes.
     */
    private HierarchyBoundsListener boundsListener = new HierarchyBoundsListener() {
        @Override
        public void ancestorResized(HierarchyEvent e) {
            mainPanel.invalidate();
            mainPanel.validate();
        }

        @Override
        public void ancestorMoved(HierarchyEvent e) {
            mainPanel.invalidate();
            mainPanel.validate();
        }
    };

    public DashBoard(boolean closeDashBoardEnabled) {
        setOpaque(false);
        setLayout(new BorderLayout());

        mainPanel = new JLayeredPane();
        mainPanel.setOpaque(false);
        mainPanel.setLayout(null);
        mainPanel.addHierarchyBoundsListener(boundsListener);
        add(mainPanel, BorderLayout.CENTER);

        focusOwnerListener =
                new PropertyChangeListener() {

                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // On each focus-owner change, raises the container that holds the new
                        // owner. Focus outside every container changes nothing.
                        if ("focusOwner".equals(evt.getPropertyName())) {
                            WidgetContainer container = (WidgetContainer) SwingUtilities
                                    .getAncestorOfClass(WidgetContainer.class, (Component) evt.getNewValue());
                            if (container != null) {
                                moveToTop(container);
                                revalidate();
                            }
                        }
                    }
                };

        // The close button is optional, but the reorganize button is always added.
        if (closeDashBoardEnabled) {
            addButton(new CloseDashBoardButton(this));
        }

        addButton(new ReorganizeDashBoardButton(this));
    }

    public void addButton(JButton button){
        // Buttons go in the drag layer, so they stay above the containers in the top and bottom
        // layers.
        mainPanel.add(button, JLayeredPane.DRAG_LAYER, 1);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // The global listeners follow display state, so a removed dashboard stops reacting to
        // focus and clicks elsewhere.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(focusOwnerListener);
        intallAWTListener();
    }

    @Override
    public void removeNotify() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(focusOwnerListener);
        uninstallAWTListener();
        super.removeNotify();
    }

    public DashBoard() {
        this(true);
    }

    /**
     * Position is set before the container enters the pane: the StatusManager centres it or
     * restores a saved status. The container then joins the bottom layer and is raised at once.
     */
    public void addWidget(Widget widget) {
        WidgetContainer widgetContainer = new WidgetContainer(widget, this);
        positionManager.centralizeWidget(widget,widgetContainer);
        widgetsAdded.put(widget, widgetContainer);
        mainPanel.add(widgetContainer, Integer.valueOf(bottomLayer));
        moveToTop(widgetContainer);
    }

    public void setCloseWidgetEnabled(boolean closeWidgetEnabled) {
        this.closeWidgetEnabled = closeWidgetEnabled;
    }

    public boolean isCloseWidgetEnabled(){
        return closeWidgetEnabled;
    }

    public void setMaximizeWidgetEnabled(boolean maximizeWidgetEnabled){
        this.maximizeWidgetEnabled = maximizeWidgetEnabled;
    }

    public boolean isMaximizeWidgetEnabled(){
        return maximizeWidgetEnabled;
    }

    public void setResizeWidgetEnabled(boolean resizeWidgetEnabled){
        this.resizeWidgetEnabled = resizeWidgetEnabled;
    }

    public boolean isResizeWidgetEnabled(){
        return resizeWidgetEnabled;
    }

    /**
     * Demotes whatever is in the top layer before raising this container, so at most one is on
     * top. Position 0 puts it frontmost within the layer.
     */
    public void moveToTop(WidgetContainer widgetContainer) {
        Component[] components = mainPanel.getComponentsInLayer(topLayer);
        if (components != null) {
            for (Component component : components) {
                mainPanel.setLayer(component, bottomLayer, 0);
            }
        }
        mainPanel.setLayer(widgetContainer, topLayer, 0);
        revalidate();
    }

    public void dragging(WidgetContainer widgetContainer) {
        // Lifts the container into the drag layer. It stays there until setLayer moves it again,
        // as moveToTop does on the next press.
        mainPanel.setLayer(widgetContainer, JLayeredPane.DRAG_LAYER.intValue(), 2);
    }

    /**
     * Resets the row cursor, then packs every widget into rows with autoLayout true, so saved
     * positions are ignored.
     */
    public void reorganize() {
        positionManager.clear();
        for (Map.Entry<Widget, WidgetContainer> entry : widgetsAdded.entrySet()) {
            positionManager.redefineWidgetStatus(entry.getKey(), entry.getValue(), true);
        }
        invalidate();
        validate();
    }


    /**
     * Keeps only the two corner buttons and forgets all widgets. Saved preferences are untouched.
     */
    public void clear() {
        positionManager.clear();
        if (mainPanel.getComponentCount() > 0) {
            for (int componentIndex = 0; componentIndex < mainPanel.getComponentCount(); componentIndex++) {
                Component component = mainPanel.getComponent(componentIndex);
                if ((!(component instanceof CloseDashBoardButton)) 
                		&& (!(component instanceof ReorganizeDashBoardButton))) {
                    mainPanel.remove(componentIndex);
                    // the following component moved into this index
                    componentIndex--;
                }
            }
        }
        widgetsAdded.clear();
    }

    /**
     * Install and uninstall both lock on this panel.
     */
    protected void uninstallAWTListener() {
        synchronized (this) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(awtMouseEvent);
        }
    }

    protected void intallAWTListener() {
        synchronized (this) {
            Toolkit.getDefaultToolkit().addAWTEventListener(awtMouseEvent, AWTEvent.MOUSE_EVENT_MASK);
        }
    }


    /**
     * Writes each container's current status to preferences keyed by widget title, so widgets with
     * equal titles share one entry.
     */
    public void save() {
        for (Map.Entry<Widget, WidgetContainer> entry : widgetsAdded.entrySet()) {
            positionManager.registerStatus(entry.getKey(), entry.getValue().getStatus());
        }
    }

    public void removeWidget(Widget widget){
        WidgetContainer widgetContainer = widgetsAdded.remove(widget);
        mainPanel.remove(widgetContainer);
        mainPanel.invalidate();
        mainPanel.repaint();
        mainPanel.validate();
    }

    class AWTMouseEvent implements AWTEventListener {

        @Override
        public void eventDispatched(AWTEvent event) {
            // Only presses matter. The walk climbs from the pressed component up to the window and
            // raises each WidgetContainer it passes, so with nested containers the outermost ends
            // on top.
            if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                Object object = event.getSource();
                if (!(object instanceof Component)) {
                    return;
                }
                Component component = (Component) object;
                if (component != null) {
                    for (Component parent = component; parent != null && !(parent instanceof Window); parent = parent.getParent()) {
                        if (parent instanceof WidgetContainer) {
                            WidgetContainer widgetContainer = (WidgetContainer) parent;
                            moveToTop(widgetContainer);
                            widgetContainer.invalidate();
                            widgetContainer.validate();
                        }
                    }
                }
            }
        }

    }

    /**
     * Minimum and maximum call super.getPreferredSize, not the override below.
     */
    @Override
    public Dimension getMinimumSize() {
        return super.getPreferredSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return super.getPreferredSize();
    }

    /**
     * Returns the bounding box of the layered pane's visible children, measured from its origin,
     * plus its insets. Example: a child at (100,50) sized 200x80 and one at (400,0) sized 50x50
     * give 450x130 before insets.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension dim;
        synchronized (getTreeLock()) {
            dim = new Dimension(0, 0);
            int nmembers = mainPanel.getComponentCount();
            for (int i = 0; i < nmembers; i++) {
                Component m = mainPanel.getComponent(i);
                if (m.isVisible()) {
                    Dimension d = m.getSize();
                    dim.height = Math.max(dim.height,  m.getLocation().y +d.height);
                    dim.width = Math.max(dim.width, m.getLocation().x+d.width);
                }
            }
            Insets insets = mainPanel.getInsets();
            dim.width += insets.left + insets.right;
            dim.height += insets.top + insets.bottom;
        }
        return dim;
    }

}
