package com.belrifen.ui.components;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Header row: the title in the centre and its toolbar at the right.
 */
public class TitleHeaderPanel extends JPanel {

	public TitleHeaderPanel(JLabel label, JToolBar toolBar) {
		super(new BorderLayout());
		add(label, BorderLayout.CENTER);
		add(toolBar, BorderLayout.EAST);
	}
}
