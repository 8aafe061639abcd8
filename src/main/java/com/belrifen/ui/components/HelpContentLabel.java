/*
 * Lays out a text label followed by a help icon, left-aligned with no gaps, where the icon's
 * tooltip is the help message's result, read once at construction.
 */
package com.belrifen.ui.components;

import com.belrifen.resources.Resources;
import com.belrifen.ui.components.text.HelpContentMessage;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HelpContentLabel extends JPanel {

	public HelpContentLabel(String text, HelpContentMessage helpMessage) {
		super();
		this.initLayout(text, helpMessage);
	}

	private void initLayout(String text, HelpContentMessage helpMessage) {
		FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 0, 0);
		setLayout(fl);

		JLabel help = new JLabel(new ImageIcon(Resources.HELP_CONTENTS_GIF));
		help.setToolTipText(helpMessage.getResult());

		this.add(new JLabel(text));
		this.add(help);

	}
}
