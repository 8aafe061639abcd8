/*
 * Paints an internal frame's Metal title bar in its own way. The bar is filled with the parent's
 * background colour. The mini logo is then drawn clipped to a slanted shape at the left edge, and
 * a line is drawn along the bottom. The title is painted bold and centred over the background. The
 * preferred height follows the font's line height.
 */
package com.belrifen.ui.desktop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;

import javax.swing.JInternalFrame;
import javax.swing.plaf.metal.MetalInternalFrameTitlePane;

public class CrazyInternalFrameTitleBar extends MetalInternalFrameTitlePane {

     private Image image;

     public CrazyInternalFrameTitleBar(JInternalFrame internalFrame) {
          super(internalFrame);
          image = Toolkit.getDefaultToolkit().getImage(  
               CrazyInternalFrameTitleBar.class.getResource("/resource/antaraLogoMini.png"));
     }
     @Override
     protected void paintTitleBackground(Graphics g) {
          Graphics2D g2 = (Graphics2D) g;
          Rectangle bounds = getBounds();
          Color currentColor = g.getColor();
          
          // The fill uses the parent frame's background rather than the Metal title gradient.
          g.setColor(getParent().getBackground());
          g2.fillRect(0, 0, bounds.width, bounds.height);
          
          // The caller's colour is restored, so the bottom line and title use it.
          g.setColor(currentColor);
          
          // The top edge spans x 0 to 110 and the bottom edge spans 0 to 130, so the logo's right
          // side is cut on a slant.
          Polygon p = new Polygon(new int[] {0, 110, 130, 0},
                                  new int[] {0, 0, bounds.height, bounds.height}, 4);
          g2.setClip(p);
          
          g2.drawImage(image, 0, 0, null);
          g2.setClip(null);
          g2.drawLine(0, bounds.height - 1, bounds.width, bounds.height -1);
     }

     @Override
     public void paintComponent(Graphics g) {
          paintTitleBackground(g);
          if (frame.getTitle() != null) {
               // The title should be painted on top of the background.
               Font f = g.getFont();
               g.setFont(getFont().deriveFont(Font.BOLD));
               FontMetrics fm = g.getFontMetrics();
               // The baseline centres the text vertically: for height 20, ascent 12, leading 0 and
               // descent 3, it is (20 + 12 - 0 - 3) / 2 = 14.
               int baseline = (getHeight() + fm.getAscent() - fm.getLeading() - fm.getDescent()) / 2;
               String title = frame.getTitle();
               Rectangle2D bounds = fm.getStringBounds(title, g);
               // The width is measured in the bold font, so centring matches what is drawn; a
               // title wider than the bar gets a negative x.
               g.drawString(title,
                            (int)((getWidth() - bounds.getWidth()) / 2), baseline);
               g.setFont(f);
          }
     }

     @Override
     public Dimension getPreferredSize() {
               // The height is the line height plus 6, so a 15 pixel line gives 21.
               int height = getFontMetrics(getFont()).getHeight() + 6;
               return new Dimension(100, height);
          }
}
