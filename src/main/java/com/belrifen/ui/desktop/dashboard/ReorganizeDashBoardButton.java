/*
 * A 50 px round button with a grid of squares that calls reorganize on its DashBoard. From
 * addNotify until removeNotify, it listens for its parent's ancestors moving or resizing. It then
 * repositions itself from the dashboard's visible rectangle, one button height above the close
 * button's slot.
 */
package com.belrifen.ui.desktop.dashboard;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class ReorganizeDashBoardButton extends JButton {
    /**
     * Both callbacks share the same action: any ancestor move or resize repositions the button.
     */
    private HierarchyBoundsListener boundsListener = new HierarchyBoundsListener() {
        @Override
        public void ancestorResized(HierarchyEvent e) {
            recalculateBounds();
        }

        @Override
        public void ancestorMoved(HierarchyEvent e) {
            recalculateBounds();
        }
    };


    public ReorganizeDashBoardButton(final DashBoard dashBoard){
        setBounds(0, 0, 50, 50);
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
        setToolTipText("Reorganize");
        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dashBoard.reorganize();
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(3f));
        g2.drawOval(6, 6, 37, 37);
        g2.setStroke(new BasicStroke(1f));
        // Draws a 3x3 grid of 6 px squares, with rows at y 14, 22, 30 and columns at x 13, 22, 31,
        // inside the 37 px circle.
        for(int i=14;i<31;i+=8) {
            for(int j=13; j<32; j+=9) {
                g2.fillRect(j, i, 6, 6);
            }
        }
        g2.dispose();
    }


    @Override
    public void addNotify() {
        // Removing first stops a repeated addNotify from registering the listener twice.
        getParent().removeHierarchyBoundsListener(boundsListener);
        getParent().addHierarchyBoundsListener(boundsListener);
        super.addNotify();
    }

    @Override
    public void removeNotify() {
        getParent().removeHierarchyBoundsListener(boundsListener);
        super.removeNotify();
    }

    private void recalculateBounds(){
        // Expects a DashBoard above the parent. The right offset of 55 matches the close button,
        // so the two share a column.
        Rectangle r = ((DashBoard) SwingUtilities.getAncestorOfClass(DashBoard.class,getParent())).getVisibleRect();
        // 105 puts it 50 px above the close button. Example: a visible rect at the origin, 600
        // high, gives y 495, with the close button at 545.
        int yPosition = r.y+r.height-105;
        int xPosition = r.x+r.width-55;
        setBounds(xPosition, yPosition, 50, 50);
        getParent().doLayout();
    }
}
