/*
 * A minimized-bar button that adds nothing and forwards its text, frame and desktop to the parent
 * constructor.
 */
package com.belrifen.ui.desktop;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class DockButton extends MinimizedBarButton {

	public DockButton(String text, JInternalFrame dockablePane,
			JDesktopPane desktop) {
		super(text, dockablePane, desktop);
	}
}
