/*
 * A button that stands for an iconified internal frame and, when clicked, asks the desktop's
 * DesktopManager to deiconify it. It paints itself: a rounded outline on rollover or focus, a
 * filled rounded shape while pressed, then the text. When the position equals MinimizedBar.LEFT,
 * the text turns a quarter turn counter-clockwise and every size getter swaps width and height.
 * The position arrives as a MinimizedBar.POSITION property change, so the button must be
 * registered as a listener with whatever fires it. Until then the position stays 0.
 */
package com.belrifen.ui.desktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MinimizedBarButton extends JButton implements ActionListener, PropertyChangeListener {

    private JInternalFrame dockablePane;
    private JDesktopPane desktop;
    /**
     * Changed only through setPosition. It is compared with MinimizedBar.LEFT for rotation, text
     * placement and size swapping.
     */
    private int position;

    public MinimizedBarButton(String text, JInternalFrame dockablePane, JDesktopPane desktop) {
        super(text);
        setBorderPainted(true);
        setInheritsPopupMenu(true);
        setRolloverEnabled(true);
        setMargin(new Insets(3, 3, 3, 3));
        setAlignmentX(Component.CENTER_ALIGNMENT);
        this.dockablePane = dockablePane;
        this.desktop = desktop;
        addActionListener(this);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A copy is used so the translation and rotation don't leak into the caller's Graphics.
        // The finally block disposes it.
        Graphics2D g2d = (Graphics2D) g.create();
        try {
            if (isOpaque()) {
                g2d.setColor(getBackground());
                g2d.fillRect(0,0,getWidth(),getHeight());
            }
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if(getModel().isRollover() || hasFocus()){
                g2d.setColor(getBorderColor());
                // The outline is inset by the margin. With the 3 px margins on a 100x30 button, it
                // starts at (3,3) and is 93x23 with 15 px arcs.
                g2d.drawRoundRect(getMargin().right,getMargin().bottom
                        ,getWidth()-getMargin().left-getMargin().right-1
                        ,getHeight()-getMargin().bottom -getMargin().top-1
                        ,15,15);
            }
            if(getModel().isArmed() && getModel().isPressed()){
                g2d.setColor(getPressedColor());
                g2d.fillRoundRect(1,1,getWidth()-2, getHeight()-2, 15, 15);
            }
            g2d.setColor(getForeground());
            // The origin moves to the bottom-left corner and the drawing turns -90 degrees.
            // Drawing x then runs up the button, and calculePointToStart works in this turned
            // frame.
            if (position == MinimizedBar.LEFT){
                g2d.translate(0, getHeight());
                g2d.rotate(Math.toRadians(-90));
            }
            g2d.setFont(getFont());
            Point startAt = calculePointToStart(getFont(),getText());
            g2d.drawString(getText(),startAt.x,startAt.y);
        }finally {
            g2d.dispose();
        }
    }

    /**
     * Computes the text baseline start. When turned, width and height trade roles. Example: width
     * 30, ascent 12, height 100 and text 60 wide give y (30+12-5)/2 = 18 and x (100-60)/2 = 20.
     * Unturned, a height of 30 with ascent 12 gives a baseline of 30-6-2 = 22.
     */
    private Point calculePointToStart(Font font, String text){
        int startToDrawAtHeight = 0;
        int startToDrawAtWidth = 0;
        FontMetrics fontMetrics = getFontMetrics(font);
        int fontHeight = fontMetrics.getAscent();
        int lineWidth = SwingUtilities.computeStringWidth(fontMetrics,text);
        if(position == MinimizedBar.LEFT){
            int heightAvailable = getWidth() + fontHeight - 5;
            startToDrawAtHeight = heightAvailable/2;
            int widthAvailable = getHeight() - lineWidth;
            startToDrawAtWidth = widthAvailable / 2 ;
        }else {
            startToDrawAtHeight = getHeight() - fontHeight / 2 -2;
            int widthAvailable = getWidth()- lineWidth;
            startToDrawAtWidth = widthAvailable/ 2;
        }
        return new Point(startToDrawAtWidth,startToDrawAtHeight);
    }

    private Color getBorderColor() {
        // Derived from the parent's background, so a parent is needed at paint time.
        return getParent().getBackground().darker();
    }

    public Color getPressedColor() {
        return UIManager.getColor("Button.select");
    }

    /**
     * All four size getters pass through invert, so in the LEFT position they report a tall,
     * narrow size.
     */
    @Override
    public Dimension getPreferredSize() {
        return invert(super.getPreferredSize());
    }

    @Override
    public Dimension getSize() {
        return invert(super.getSize());
    }

    @Override
    public Dimension getMaximumSize() {
        return invert(super.getMaximumSize());
    }

    @Override
    public Dimension getMinimumSize() {
        return invert(super.getMinimumSize());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        desktop.getDesktopManager().deiconifyFrame(dockablePane);
    }

    /**
     * Returns a new swapped Dimension. For a null argument or any other position, the argument
     * comes back unchanged.
     */
    private Dimension invert(Dimension dimension) {
        if(position == MinimizedBar.LEFT && dimension != null) {
            return new Dimension(dimension.height,dimension.width);
        }else {
            return dimension;
        }
    }

    public JDesktopPane getDesktop() {
        return desktop;
    }



    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored. The new value must be a non-null Integer for the
        // unboxing cast.
        if(MinimizedBar.POSITION.equals(evt.getPropertyName())){
            setPosition((Integer) evt.getNewValue());
        }
    }
        /**
         * Invalidating before validating lets the layout pick up the swapped sizes, and the
         * repaint redraws the turned text.
         */
        protected void setPosition(int position) {
        this.position = position;
        invalidate();
        repaint();
        validate();
    }
}
