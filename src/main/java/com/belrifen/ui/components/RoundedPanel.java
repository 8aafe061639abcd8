package com.belrifen.ui.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel whose background is a rounded rectangle, with the same arc as RoundedButton. Outside the
 * corners the parent shows through.
 */
public class RoundedPanel extends JPanel {

	public RoundedPanel(LayoutManager layout) {
		super(layout);
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);
		g2.dispose();
		super.paintComponent(g);
	}
}
