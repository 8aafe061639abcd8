package com.belrifen.ui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A filled square of one colour, as used in legends.
 */
public class ColorBox extends JComponent {
	private final Color color;

	public ColorBox(Integer size, Color color) {
		this.color = color;
		setPreferredSize(new Dimension(size, size));
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(color);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
