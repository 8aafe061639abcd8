/*
 * A 50 px round button marked with an X that hides its DashBoard when clicked. From addNotify
 * until removeNotify, it listens for its parent's ancestors moving or resizing. Each time, it
 * moves itself to the bottom-right corner of the dashboard's visible area.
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

public class CloseDashBoardButton extends JButton {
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


    public CloseDashBoardButton(final DashBoard dashBoard) {
        // Starting bounds only; recalculateBounds replaces them once an ancestor moves or resizes.
        setBounds(0, 0, 50, 50);
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
        setToolTipText("Close");
        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dashBoard.setVisible(false);
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(3f));
        // A 37 px circle at (6,6), drawn with a 3 px stroke, fits inside the 50 px bounds. The X
        // inside it uses a 5 px stroke.
        g2.drawOval(6, 6, 37, 37);
        g2.setStroke(new BasicStroke(5f));
        g2.drawLine(18, 18, 30, 30);
        g2.drawLine(18, 30, 30, 18);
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
        // Hidden buttons and buttons without a parent are skipped. The lookup expects a DashBoard
        // above the parent.
        if(isVisible() && getParent() !=null){
            Rectangle r = ((DashBoard) SwingUtilities.getAncestorOfClass(DashBoard.class,getParent())).getVisibleRect();

            // 55 is the 50 px size plus a 5 px gap. Example: a visible rect of 800x600 at the
            // origin gives bounds (745, 545).
            int yPosition = r.y+r.height-55;
            int xPosition = r.x+r.width-55;

            setBounds(xPosition, yPosition, 50, 50);
            // Lays out the parent again after the bounds change.
            getParent().doLayout();
        }
    }

}
