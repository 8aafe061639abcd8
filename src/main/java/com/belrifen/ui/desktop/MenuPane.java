/*
 * An undecorated internal frame with no title, icon, resize, close or maximize control that can
 * still be iconified, holding one content component in its centre. Each validate sizes it to the
 * content's preferred width and the full height of its parent.
 */
package com.belrifen.ui.desktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.border.LineBorder;

public class MenuPane extends JInternalFrame {
	public static final String MINIMIZING = "minimizingDockable";
	public static final String MAXIMIZING = "maximizingDockable";
	private JComponent content;
	private AntaraDesktop desktop;

	public MenuPane() {
		super("", false, false, false, true);
		super.setLayout(new BorderLayout());
		setBackground(Color.WHITE);
		setBorder(new LineBorder(Color.BLACK, 1));
		setFrameIcon(null);
		setVisible(true);
	}

	public void setDesktop(AntaraDesktop antaraDesktop) {
		this.desktop = antaraDesktop;
	}

	public AntaraDesktop getDesktop() {
		return desktop;
	}

	public void setContent(JComponent component) {
		this.content = component;
		add(component, BorderLayout.CENTER);
	}

	@Override
	public void validate() {
		calculatePreferredArea();
		super.validate();
	}

	private void calculatePreferredArea() {
		if (hasParent() && hasContent()) {
			// For content preferring 200 pixels wide in a parent 600 high the frame becomes 200 by
			// 600; it is reset only when that differs, so an unchanged layout does not resize
			// again.
			Dimension preferredSize = new Dimension(content.getPreferredSize().width, getParent().getHeight());
			if (!getPreferredSize().equals(preferredSize)) {
				setPreferredSize(preferredSize);
				setSize(preferredSize);
			}
		}
	}

	private boolean hasContent() {
		return content != null;
	}

	private boolean hasParent() {
		return getParent() != null;
	}

	public void select() {
		try {
			// A veto leaves the selection as it was.
			setSelected(true);
		} catch (PropertyVetoException e) {
		}
	}
}
