/*
 * Paints a stored image stretched to the panel, inset 5 pixels on each side. The original field
 * keeps the image as set, and background holds what is painted. After each paint, background is
 * replaced by a copy of original scaled to the panel's size, so later paints draw that copy. The
 * setters replace both images, and the no-arg constructor leaves both null, so nothing is drawn
 * until an image is set.
 */
package com.belrifen.ui.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class JImagePanel extends JPanel {

	BufferedImage background = null;

	/** The image as last set, from which every scaled copy is made. */
	private BufferedImage original = null;

	public JImagePanel() {
	}

	/**
	 * ImageIO.read returns null when no reader handles the file, so the File and String
	 * constructors end in this exception for unreadable images.
	 */
	public JImagePanel(BufferedImage img) {
		super();
		if (img == null)
			throw new NullPointerException("Buffered image cannot be null!");
		this.background = img;
		this.original = img;
	}

	public JImagePanel(File imgSrc) throws IOException {
		this(ImageIO.read(imgSrc));
	}

	public JImagePanel(String fileName) throws IOException {
		this(new File(fileName));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		try {
			if (background != null) {
				Graphics2D g2d = (Graphics2D) g.create();
				// Example: a 200x100 panel gets the image drawn at (5,5), sized 190x90.
				g2d.drawImage(background, 5, 5, this.getWidth() - 10, this.getHeight() - 10, null);
				// The rescale runs after drawing, so the scaled copy is only used from the next
				// paint on.
				resizeImage();
				 g2d.dispose();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	 /**
	  * Replaces background with a copy of the original image scaled to the panel's current size,
	  * keeping the source image type unless it is a custom type.
	  */
	 private void resizeImage() throws IOException {
		 int width = this.getWidth();
		 int height = this.getHeight();
		 Image scaledInstance = this.original.getScaledInstance(width, height, Image.SCALE_SMOOTH);
		 int type = original.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : original.getType();
		 BufferedImage imageResized = new BufferedImage(width, height,	 type);
		 Graphics2D resizedGraphics = imageResized.createGraphics();
		 resizedGraphics.drawImage(scaledInstance, 0, 0, width, height, 0, 0, width, height, this);
		 resizedGraphics.dispose();
		 this.background = imageResized;
	 }

	 public void setImageBackground(String fileName) throws IOException {
		 setImageBackground(new File(fileName));
	 }

	 public void setImageBackground(File imgSrc) throws IOException {
		 setImageBackground(ImageIO.read(imgSrc));
	 }

	 /**
	  * No repaint is requested, so the new image appears at the next paint.
	  */
	 public void setImageBackground(BufferedImage img) {
		 this.background = img;
		 this.original = img;
	 }

	 public BufferedImage getBackgroundImage() {
		 return this.background;
	 }
}
