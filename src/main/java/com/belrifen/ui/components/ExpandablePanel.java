/*
 * A panel with a fixed title row on top, holding the visible area in the centre and buttons on the
 * east, plus a body component that expand adds below it and collapse removes. Each change adjusts
 * the preferred height by the body's height and fires an "expanded" property change. The public
 * add methods throw and setLayout does nothing, so content goes in only through the three area
 * methods, which use the title panel or super.add. addExpandableArea must be called before the
 * first expand.
 */
package com.belrifen.ui.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.PopupMenu;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ExpandablePanel extends JPanel {

    private JComponent expandableAreaComponent = null;

    private JPanel titleArea;

    private boolean expanded = false;

    /**
     * Set by the first expand; from then on the body's actual size is known.
     */
    private boolean wasExpanded = false;

    /**
     * Full panel size saved by collapse so that the next expand can restore the same height.
     */
    private Dimension currentSize;

    public ExpandablePanel() {
        super.setLayout(new BorderLayout());
        setOpaque(false);
        titleArea = new JPanel(new BorderLayout());
        titleArea.setOpaque(false);
        super.add(titleArea, BorderLayout.NORTH);
    }

    public void addVisibleArea(final JComponent component) {
        titleArea.add(component, BorderLayout.CENTER);
    }

    public void addExpandableArea(final JComponent component) {
        this.expandableAreaComponent = component;
    }

    public void addButtonArea(final JComponent component) {
        titleArea.add(component, BorderLayout.EAST);
    }

    public void expandCollapse() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void collapse() {
        if (!expanded)
            return;
        this.currentSize = getSize();
        final Dimension newSize = currentSize.getSize();
        remove(expandableAreaComponent);
        final Dimension detailsPanelSize = expandableAreaComponent.getSize();
        // For example, a 300-pixel panel with a 200-pixel body gets a preferred height of 100.
        newSize.height -= detailsPanelSize.height;
        setPreferredSize(newSize);
        invalidate();
        validate();
        this.setExpanded(false);
    }

    private void setExpanded(final boolean b) {
        boolean oldValue = this.expanded;
        this.expanded = b;
        this.firePropertyChange("expanded", oldValue, b);
    }

    public void expand() {
        if (expanded)
            return;
        super.add(expandableAreaComponent, BorderLayout.CENTER);
        // After a collapse the saved height is restored. On the first expand only the body's
        // preferred size is known, so the height becomes the title height plus that size, e.g. 30
        // + 200 = 230.
        if (wasExpanded && this.currentSize != null) {
            final Dimension newSize = getSize();
            newSize.height = this.currentSize.height;
            setPreferredSize(newSize);
            setSize(newSize);
            this.currentSize = null;
        } else {
            final Dimension detailsPanelSize = wasExpanded ? expandableAreaComponent.getSize()
                    : expandableAreaComponent.getPreferredSize();
            Dimension currentSize = titleArea.getSize();
            currentSize.height += detailsPanelSize.height;
            setPreferredSize(currentSize);
            setSize(currentSize);
        }
        invalidate();
        validate();
        setExpanded(true);
        if (!wasExpanded) {
            wasExpanded = true;
        }
    }

    /**
     * Ignored so the BorderLayout set in the constructor through super.setLayout cannot be
     * replaced.
     */
    @Override
    public void setLayout(LayoutManager mgr) {
    }

    /**
     * IllegalAccessError is an Error, so handlers that catch Exception do not stop it.
     */
    @Override
    public Component add(Component comp) {
        throw new IllegalAccessError("This method shouldn't be called");
    }

    @Override
    public Component add(Component comp, int index) {
        throw new IllegalAccessError("This method shouldn't be called");
    }

    @Override
    public void add(Component comp, Object constraints) {
        throw new IllegalAccessError("This method shouldn't be called");
    }

    @Override
    public void add(Component comp, Object constraints, int index) {
        throw new IllegalAccessError("This method shouldn't be called");
    }

    @Override
    public synchronized void add(PopupMenu popup) {
        throw new IllegalAccessError("This method shouldn't be called");
    }

    @Override
    public Component add(String name, Component comp) {
        throw new IllegalAccessError("This method shouldn't be called");
    }
}
