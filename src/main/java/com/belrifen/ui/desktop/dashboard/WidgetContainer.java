/*
 * Wraps a widget's panel in a collapsible frame with a title bar, and lets the user move, resize,
 * maximize, collapse and close it inside a DashBoard. A single mouse adapter on the container
 * drives every gesture. While an expanded widget is dragged, or any widget is resized, an XOR
 * outline is painted straight onto the dashboard's graphics, and the real bounds are applied only
 * on release. Expand and collapse changes come back through propertyChange, which swaps the button
 * icon and adjusts the height. getStatus and setStatus convert the position and expanded state to
 * and from WidgetStatus.
 */
package com.belrifen.ui.desktop.dashboard;

import com.belrifen.resources.Resources;
import com.belrifen.ui.components.ExpandablePanel;
import com.belrifen.ui.components.RoundedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class WidgetContainer extends JPanel implements PropertyChangeListener {

    private final Icon minusIcon = new ImageIcon(Resources.DASH_MINIMIZE);
    private final Icon plusIcon = new ImageIcon(Resources.DASH_MAXIMIZE);
    private final Icon closeIcon = new ImageIcon(Resources.DASH_CLOSE);

    private JPanel titlePanel;
    private Widget widget;
    private ExpandablePanel expandablePanel;
    private JButton expandCollapseButton;
    private final DashBoard dashBoard;
    private boolean isMaximized = false;
    /**
     * Bounds saved just before a maximize; restored on the next title double-click and reported by
     * getStatus while maximized, so a saved layout never records the full-dashboard size.
     */
    private Rectangle normalBounds;


    /**
     * Edge or corner zone under the pointer, each carrying the predefined cursor shown for it and
     * the rule for computing new bounds when that zone is dragged.
     */
    enum ResizeDirection
    {
        NORTH(Cursor.N_RESIZE_CURSOR),
        NORTH_EAST(Cursor.NE_RESIZE_CURSOR),
        EAST(Cursor.E_RESIZE_CURSOR),
        SOUTH_EAST(Cursor.SE_RESIZE_CURSOR),
        SOUTH(Cursor.S_RESIZE_CURSOR),
        SOUTH_WEST(Cursor.SW_RESIZE_CURSOR),
        WEST(Cursor.W_RESIZE_CURSOR),
        NORTH_WEST(Cursor.NW_RESIZE_CURSOR),
        NONE(Cursor.DEFAULT_CURSOR);

        private int cursor;

        ResizeDirection(int cursor)
        {
            this.cursor = cursor;
        }

        void apply(Component component)
        {
            component.setCursor(Cursor.getPredefinedCursor(cursor));
        }

        /**
         * The point is in parent coordinates; only the named edges follow it. For north and west
         * the opposite edge stays fixed: the size is taken from the far edge minus the pointer,
         * clamped, then the origin is recomputed from the clamped size. Example with y=100,
         * height=200 and minimum height 220: pointer y=150 gives 150, clamped to 220, so y becomes
         * 300-220=80.
         */
        Rectangle getResizedRectangle(Component component, Point newPoint) {
            Rectangle newRectangle = component.getBounds();
            switch (this)
            {
                case NORTH:
                    newRectangle.height = component.getHeight() + (component.getY() - newPoint.y);
                    adaptSize(newRectangle, component);
                    newRectangle.y = component.getHeight() + component.getY() - newRectangle.height;

                    break;
                case SOUTH:
                    // South edge follows the pointer: with top 100 and pointer y=260, the height
                    // is 160 before clamping.
                    newRectangle.height = newPoint.y - component.getY();
                    adaptSize(newRectangle, component);
                    break;
                case EAST:
                    newRectangle.width = newPoint.x - component.getX();
                    adaptSize(newRectangle, component);
                    break;
                case WEST:
                    newRectangle.width = component.getWidth() + component.getX() - newPoint.x;
                    adaptSize(newRectangle, component);
                    newRectangle.x = component.getWidth() + component.getX() - newRectangle.width;
                    break;
                case SOUTH_EAST:
                    newRectangle.height = newPoint.y - component.getY();
                    newRectangle.width = newPoint.x - component.getX();
                    adaptSize(newRectangle, component);
                    break;
                case SOUTH_WEST:
                    newRectangle.height = newPoint.y - component.getY();
                    newRectangle.width = component.getWidth() + component.getX() - newPoint.x;
                    adaptSize(newRectangle, component);
                    newRectangle.x = component.getWidth() + component.getX() - newRectangle.width;
                    break;
                case NORTH_EAST:
                    newRectangle.height = component.getHeight() + (component.getY() - newPoint.y);
                    newRectangle.width = newPoint.x - component.getX();
                    adaptSize(newRectangle, component);
                    newRectangle.y = component.getHeight() + component.getY() - newRectangle.height;
                     break;
                case NORTH_WEST:
                    newRectangle.height = component.getHeight() + (component.getY() - newPoint.y);
                    newRectangle.width = component.getWidth() + component.getX() - newPoint.x;
                    adaptSize(newRectangle, component);
                    newRectangle.y = component.getHeight() + component.getY() - newRectangle.height;
                    newRectangle.x = component.getWidth() + component.getX() - newRectangle.width;
                    break;
            }
            return newRectangle;
        }

        /**
         * Clamps to the component's minimum, then its maximum size. If the maximum is below the
         * minimum, the maximum wins because it is applied last.
         */
        private void adaptSize(Rectangle newRectangle, Component component) {
            Dimension maximumSize = component.getMaximumSize();
            Dimension minimumSize = component.getMinimumSize();

            // Control the max / min size
            newRectangle.height = Math.max(newRectangle.height, minimumSize.height);
            newRectangle.height = Math.min(newRectangle.height, maximumSize.height);
            newRectangle.width = Math.max(newRectangle.width, minimumSize.width);
            newRectangle.width = Math.min(newRectangle.width, maximumSize.width);
        }
    }

    public WidgetContainer(Widget widget, DashBoard dashBoard) {
        this.widget = widget;
        this.dashBoard = dashBoard;
        initLayout();
        registerMouseListeners(dashBoard);
    }

    /**
     * One adapter serves both button and motion events, so its fields carry the state of a single
     * press-drag-release gesture between calls.
     */
    private void registerMouseListeners(DashBoard dashBoard) {
        MouseInputAdapter mouseAdapter = new MouseInputAdapter() {
            // Press point relative to this container, subtracted from the pointer so the widget
            // keeps the spot where it was grabbed.
            private Point offset;
            // Last outline drawn in XOR mode, kept so it can be drawn again to erase it before the
            // next one.
            private Point currentLoc = null;
            private Rectangle currentBounds = null;
            private ResizeDirection currentDirection = null;
            // Distance in pixels along an edge, from a corner, that still counts as that corner.
            private int resizeCornerSize = 16;
            private boolean dragging = false;
            private boolean resizing = false;

            public void mouseClicked(MouseEvent e) {
                // Toggles maximize only on a multi-click inside the title bar's bounds, outside
                // the expand/collapse button, and only while expanded.
                if ((e.getClickCount() > 1) && titlePanel.getBounds().contains(e.getPoint()) &&
                                !expandCollapseButton.getBounds().contains(e.getPoint()) && isExpanded() ) {
                    isMaximized = !isMaximized;
                    if (!isMaximized) {
                        setBounds(normalBounds);
                    } else {
                        // Bounds are saved before filling the dashboard so the next toggle can
                        // restore them.
                        normalBounds = getBounds();
                        setBounds(0, 0, dashBoard.getWidth(), dashBoard.getHeight());
                    }
                    dashBoard.repaint();
                }
            }


            public void mouseMoved(MouseEvent e) {
                // Resize cursors are shown only when the dashboard allows resizing; otherwise the
                // cursor is left as is.
                if (!dashBoard.isResizeWidgetEnabled()) return;
                if (e.getSource() == WidgetContainer.this) {
                    getResizeDirection(e.getPoint()).apply(WidgetContainer.this);
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }
            }

            public void mouseExited(MouseEvent e) {
                setCursor(Cursor.getDefaultCursor());
            }

            public void mouseEntered(MouseEvent e) {
                setCursor(Cursor.getDefaultCursor());
            }

            // Pressing away from any edge always starts a drag, whatever the resize setting.
            // Pressing on an edge starts a resize only when resizing is enabled; the glass pane is
            // then shown with the resize cursor so the cursor holds while the pointer crosses
            // other components.
            public void mousePressed(MouseEvent e) {
                dashBoard.moveToTop(WidgetContainer.this);
                offset = e.getPoint();
                currentDirection = getResizeDirection(e.getPoint());

                if (currentDirection == ResizeDirection.NONE) {
                    dragging = true;
                    return;
                } else {
                    if (!dashBoard.isResizeWidgetEnabled()) return;
                    Container c = getTopLevelAncestor();
                    if (c instanceof RootPaneContainer) {
                        Component glassPane = ((RootPaneContainer) c).getGlassPane();
                        glassPane.setVisible(true);
                        currentDirection.apply(glassPane);
                    }
                    resizing = true;
                }
            }

            public void mouseDragged(MouseEvent e) {
                // Screen coordinates are converted to the parent's space, which is the space
                // setLocation and getResizedRectangle expect.
                Point p = e.getLocationOnScreen();
                SwingUtilities.convertPointFromScreen(p, WidgetContainer.this.getParent());

                if (dragging) {
                    dashBoard.dragging(WidgetContainer.this);
                    // Example: pointer at (300,200) in the parent with offset (40,10) puts the
                    // widget's top-left at (260,190).
                    int x = (int) p.getX() - offset.x;
                    int y = (int) p.getY() - offset.y;

                    // Expanded widgets only show a moving outline and are placed on release;
                    // collapsed ones move live.
                    if (isExpanded()) {
                        Graphics g = dashBoard.getGraphics();
                        // Drawing the same shape twice in XOR mode restores the pixels, which is
                        // how the previous outline is erased.
                        g.setXORMode(Color.WHITE);
                        if (currentLoc != null) g.drawRoundRect(currentLoc.x, currentLoc.y, getWidth() - 1, getHeight() - 1, 10, 10);// erase previous rectangle
                        g.drawRoundRect(x, y, getWidth() - 1, getHeight() - 1, 10, 10);  // draw new rectangle
                        currentLoc = new Point(x, y);
                        g.dispose();
                    } else {
                        setLocation(x, y);
                        dashBoard.repaint(x, y, getWidth() + 1, getHeight() + 1);
                    }
                    return;
                }

                if (!dashBoard.isResizeWidgetEnabled()) return;

                // Resizing also only previews an outline; the bounds change on release.
                if (resizing && currentDirection != null) {
                    Rectangle rectangle = currentDirection.getResizedRectangle(WidgetContainer.this, p);
                    Graphics g = dashBoard.getGraphics();
                    g.setXORMode(Color.WHITE);
                    if (currentBounds != null) g.drawRoundRect(currentBounds.x, currentBounds.y, currentBounds.width-1, currentBounds.height-1, 10, 10);// erase previous rectangle
                    g.drawRoundRect(rectangle.x, rectangle.y, rectangle.width-1, rectangle.height-1, 10, 10);  // draw new rectangle
                    currentBounds = rectangle;
                    g.dispose();
                }
            }

            // The final location or bounds are recomputed from the release point rather than taken
            // from the last outline, then all gesture state is reset.
            public void mouseReleased(MouseEvent e) {
                Point p = e.getLocationOnScreen();
                SwingUtilities.convertPointFromScreen(p, WidgetContainer.this.getParent());
                dashBoard.moveToTop(WidgetContainer.this);
                if (dragging) {
                    // Cleared so the next drag does not try to erase an outline from this one.
                    currentLoc = null;
                    int x = (int) p.getX() - offset.x;
                    int y = (int) p.getY() - offset.y;
                    setLocation(x, y);
                    dragging = false;
                }

                if (resizing && dashBoard.isResizeWidgetEnabled()) {
                    Container c = getTopLevelAncestor();
                    if (c instanceof RootPaneContainer) {
                        Component glassPane = ((RootPaneContainer) c).getGlassPane();
                        glassPane.setCursor(Cursor.getDefaultCursor());
                        glassPane.setVisible(false);
                    }
                    // currentDirection is non-null here because mousePressed set it when the
                    // resize began.
                    if (currentDirection != null) {
                        setBounds(currentDirection.getResizedRectangle(WidgetContainer.this, p));
                    }
                    setCursor(Cursor.getDefaultCursor());
                    resizing = false;
                    currentDirection = null;
                    currentBounds = null;
                }

                // Repaints the widget's final area on the dashboard.
                dashBoard.repaint(getX(), getY(), getWidth() + 1, getHeight() + 1);
            }

            // Hit test in this container's coordinates: within 2 pixels inside the left or right
            // inset selects a west or east side, and the vertical corner band picks the corner.
            // Top and bottom are checked only after the sides. Example: width 300 and zero insets,
            // point (299,5): 299 is at least 298, so it is the east side, and 5 is under 16,
            // giving NORTH_EAST.
            protected ResizeDirection getResizeDirection(Point ep) {
                Insets i = getInsets();
                if (ep.x <= i.left + 2) {
                    if (ep.y < resizeCornerSize + i.top) return ResizeDirection.NORTH_WEST;
                    if (ep.y > getHeight() - resizeCornerSize - i.bottom) return ResizeDirection.SOUTH_WEST;
                    return ResizeDirection.WEST;
                } else if (ep.x >= getWidth() - i.right - 2) {
                    if (ep.y < resizeCornerSize + i.top) return  ResizeDirection.NORTH_EAST;
                    if (ep.y > getHeight() - resizeCornerSize - i.bottom) return  ResizeDirection.SOUTH_EAST;
                    return  ResizeDirection.EAST;
                } else if (ep.y <= i.top + 2) {
                    if (ep.x < resizeCornerSize + i.left) return  ResizeDirection.NORTH_WEST;
                    if (ep.x > getWidth() - resizeCornerSize - i.right) return  ResizeDirection.NORTH_EAST;
                    return  ResizeDirection.NORTH;
                } else if (ep.y >= getHeight() - i.bottom - 2) {
                    if (ep.x < resizeCornerSize + i.left) return  ResizeDirection.SOUTH_WEST;
                    if (ep.x > getWidth() - resizeCornerSize - i.right) return  ResizeDirection.SOUTH_EAST;
                    return  ResizeDirection.SOUTH;
                }
                return ResizeDirection.NONE;
            }
        };


        // register the listener for dragging and resizing the widget
        addMouseMotionListener(mouseAdapter);
        addMouseListener(mouseAdapter);
    }


    /**
     * The title bar is the always-visible area and the widget panel is the expandable area. The
     * panel starts expanded, to match the minus icon set in createButton. The container listens to
     * the panel so its own size follows expand and collapse.
     */
    private void initLayout() {
        setLayout(new BorderLayout());
        setOpaque(false);
        expandablePanel = new ExpandablePanel();
        expandablePanel.addVisibleArea(createTitleBar(widget.getTitle()));

        JPanel container = new RoundedPanel( new BorderLayout());
        JComponent panel = widget.getPanel();
        // The widget's declared size becomes the panel's preferred size, which in turn sets the
        // expanded height.
        panel.setPreferredSize(widget.getWidgetSize());
        container.setBackground(panel.getBackground());

        container.add(widget.getPanel(), BorderLayout.CENTER);
        expandablePanel.addExpandableArea(container);
        expandablePanel.expand();

        expandablePanel.addPropertyChangeListener(this);
        add(expandablePanel, BorderLayout.CENTER);
    }

    private JComponent createTitleBar(String title) {

        // Kept in a field because the double-click hit test and getTitleBarDimension read it.
        titlePanel = new RoundedPanel(new BorderLayout());
        titlePanel.setBackground(Color.WHITE);

        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));

        titlePanel.add(titleLabel, BorderLayout.CENTER);

        // add iconed panel
        titlePanel.add(createButton(), BorderLayout.EAST);
        return titlePanel;
    }

    /**
     * Builds the icon-only, borderless expand/collapse and close buttons, right-aligned with no
     * gaps. The toggle only asks the panel to switch state; the icon is updated later in
     * propertyChange.
     */
    private JComponent createButton() {

        expandCollapseButton = new JButton(minusIcon);
        expandCollapseButton.setMargin(new Insets(0, 0, 0, 0));
        expandCollapseButton.setContentAreaFilled(false);
        expandCollapseButton.setBorderPainted(false);
        expandCollapseButton.setFocusPainted(false);

        expandCollapseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                expandablePanel.expandCollapse();
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        buttonPanel.setOpaque(false);
        buttonPanel.add(expandCollapseButton);

        JButton closeButton = new JButton(closeIcon);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setContentAreaFilled(false);
        closeButton.setBorderPainted(false);
        closeButton.setFocusPainted(false);

        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The widget is told to remove itself before the dashboard drops it.
                widget.remove();
                dashBoard.removeWidget(widget);
            }
        });

        // The close button is created in every case but hidden when the dashboard disables
        // closing.
        closeButton.setVisible(dashBoard.isCloseWidgetEnabled());
        buttonPanel.add(closeButton);

        return buttonPanel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Reacts only to the panel's "expanded" property. The width is kept; the height shrinks to
        // this container's preferred height on collapse and grows to the panel's preferred height
        // on expand. The parent is then revalidated so the layout takes in the change.
        if ("expanded".equals(evt.getPropertyName())) {
            if (expandablePanel.isExpanded()) {
                expandCollapseButton.setIcon(minusIcon);
            } else {
                expandCollapseButton.setIcon(plusIcon);
           }

            // The new value must be a Boolean, since the cast unboxes it.
            boolean expanded = (Boolean) evt.getNewValue();
            if (!expanded) {
                Dimension oldDimension = getSize();
                setSize(oldDimension.width, getPreferredSize().height);
            } else {
                Dimension oldDimension = getSize();
                setSize(oldDimension.width, expandablePanel.getPreferredSize().height);
            }
            if (getParent() != null) {
                getParent().invalidate();
                getParent().validate();
            }
        }
    }

    public WidgetStatus getStatus() {
        // While maximized the pre-maximize bounds are saved, so a restored layout reopens at
        // normal size.
        return new WidgetStatus(isMaximized ? normalBounds : getBounds(), expandablePanel.isExpanded());
    }

    /**
     * The expanded state is applied before the bounds so the saved bounds replace any resize the
     * expand or collapse triggers. Maximize is cleared because the restored bounds are treated as
     * normal ones.
     */
    public void setStatus(WidgetStatus status) {
        if (status.isExpanded()) {
            expandablePanel.expand();
        } else {
            expandablePanel.collapse();
        }
        isMaximized = false;
        setBounds(status.getBounds());
    }

    public Dimension getTitleBarDimension() {
        return titlePanel.getPreferredSize();
    }

    public boolean isExpanded() {
        return expandablePanel.isExpanded();
    }
}
