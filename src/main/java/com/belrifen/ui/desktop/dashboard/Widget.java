/*
 * Supplies what the dashboard needs from each widget; the title also keys stored positions.
 */
package com.belrifen.ui.desktop.dashboard;

import java.awt.Dimension;

import javax.swing.JComponent;

public interface Widget {

    public String getTitle();

    public JComponent getPanel();

    public Dimension getWidgetSize();

    public void remove();
}
