package com.belrifen.ui.usability;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Icon that draws a text string rotated by rotation radians about the origin and then centred
 * inside its component's insets.
 */
public class TextIcon implements Icon {
    private String text;
    private int height;
    private int width;
    private Font font;
    private double rotation;
    private float descent;

    public TextIcon(String text) {
        this(text, 0);
    }

    public TextIcon(String text, double rotation) {
        this.text = text;
        this.rotation = rotation;

        setFont(UIManager.getFont("Button.font"));
    }

    public void setFont(Font f) {
        font = f;

        // For simplicity we will assume these heights are for every letter

        FontRenderContext context = new FontRenderContext(null, true, true);

        // Height is the line height and width is the glyph run's logical width, both truncated to
        // int.
        LineMetrics lm = f.getLineMetrics(text, context);

        if (Math.abs(Math.toDegrees(rotation)) == 90.0) {
            width = (int) lm.getHeight();
            height = (int) f.createGlyphVector(context, text).getLogicalBounds().getWidth();
        } else {
            height = (int) lm.getHeight();
            width = (int) f.createGlyphVector(context, text).getLogicalBounds().getWidth();
        }
        // Descent is kept so that drawString can place the baseline above the bottom edge of the
        // icon.
        descent = lm.getDescent();
    }

    public int getIconHeight() {
        return height;
    }

    public int getIconWidth() {
        return width;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        //  Because the icon can be used on buttons with different fonts the
        //  font may change, so reset it just in case.

        Font componentFont = c.getFont();

        // The font is re-measured whenever the component's font differs, so the icon size follows
        // the button's font.
        if (!font.equals(componentFont)) {
            setFont(componentFont);
        }

        //  Rotate around the origin; the result is re-centered on the component below

        AffineTransform t = new AffineTransform();
        t.rotate(rotation);

        // Draw the Image

        Graphics2D g2 = (Graphics2D) g;
        // The cast assumes the icon is painted on a JComponent, and its insets shrink the area
        // used for centring.
        Insets insets = ((JComponent) c).getInsets();

        Rectangle bounds = c.getBounds();
        bounds.x += insets.left;
        bounds.y += insets.top;
        bounds.width -= (insets.left + insets.right);
        bounds.height -= (insets.top + insets.bottom);

        double centerX1 = bounds.getCenterX();
        double centerY1 = bounds.getCenterY();


        Rectangle tb = getTransformedSize(t, c);

        double centerX2 = tb.getCenterX();
        double centerY2 = tb.getCenterY();

        //renderização de texto com anti-serrilhamento
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // This offset moves the centre of the rotated component bounds onto the centre of the
        // inner area, relative to the component's own origin.
        double tx = centerX1 - centerX2 - c.getX();
        double ty = centerY1 - centerY2 - c.getY();

        g2.translate((int) tx, (int) ty);
        g2.transform(t);
        if (Math.abs(Math.toDegrees(rotation)) == 90.0) {
            // Width and height are swapped here; the string is centred on the component's centre,
            // which the translate above maps onto the centre of the inner area.
            g2.drawString(text, (c.getWidth() - height) / 2f, (c.getHeight() + width) / 2f - descent);
        } else {
            // The baseline sits height minus descent below y, so descenders stay inside the icon.
            g2.drawString(text, x, y + height - descent);
        }
    }

    private Rectangle getTransformedSize(AffineTransform at, Component c) {
        Dimension viewSize = c.getSize();
        Rectangle viewRect = new Rectangle(viewSize);
        return at.createTransformedShape(viewRect).getBounds();
    }

    public static void main(String[] args){
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        JButton btn= new JButton("");
        TextIcon icon = new TextIcon("Teste", Math.toRadians(-90));
        btn.setIcon(icon);
        frame.add(btn, BorderLayout.CENTER);
        frame.pack();
        frame.setVisible(true);
    }
}
