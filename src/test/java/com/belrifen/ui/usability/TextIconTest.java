/*
 * Checks TextIcon geometry: turning text by -90 degrees swaps the icon's width and height, and
 * painting it at the offset that centres those bounds in a 40 by 80 image puts the centre of the
 * drawn pixels within 3 pixels of (20, 40).
 */
package com.belrifen.ui.usability;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import org.junit.Test;

public class TextIconTest {

	@Test
	public void verticalTextSwapsWidthAndHeight() {
		TextIcon flat = new TextIcon("Teste");
		TextIcon vertical = new TextIcon("Teste", Math.toRadians(-90));
		assertEquals(flat.getIconHeight(), vertical.getIconWidth());
		assertEquals(flat.getIconWidth(), vertical.getIconHeight());
	}

	@Test
	public void verticalTextIsCentredOnItsComponent() {
		JLabel label = new JLabel();
		label.setSize(40, 80);
		TextIcon icon = new TextIcon("Teste", Math.toRadians(-90));
		BufferedImage image = new BufferedImage(40, 80, BufferedImage.TYPE_INT_ARGB);
		icon.paintIcon(label, image.createGraphics(), (40 - icon.getIconWidth()) / 2, (80 - icon.getIconHeight()) / 2);
		Rectangle ink = null;
		for (int x = 0; x < 40; x++) for (int y = 0; y < 80; y++) {
			// A new ARGB image starts fully transparent, so any pixel with non-zero alpha was
			// drawn by paintIcon, and ink becomes their bounding box.
			if (image.getRGB(x, y) >>> 24 != 0) ink = ink == null ? new Rectangle(x, y, 1, 1) : ink.union(new Rectangle(x, y, 1, 1));
		}
		assertEquals(20, ink.getCenterX(), 3);
		assertEquals(40, ink.getCenterY(), 3);
	}
}
