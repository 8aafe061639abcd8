/*
 * Gives every panel built through any of its four constructors a border made of an etched outline
 * around a 5-pixel empty inset. Each constructor runs setup after super, so the border is in place
 * whichever layout or buffering option the caller picks.
 */
package com.belrifen.ui.components;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class AbstractPanel extends JPanel {
    public AbstractPanel() {
        setup();
    }

    public AbstractPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        setup();
    }

    public AbstractPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        setup();
    }

    public AbstractPanel(LayoutManager layout) {
        super(layout);
        setup();
    }

    private void setup() {
        setBorder(
            new CompoundBorder(
                new EtchedBorder(),
                new EmptyBorder(5, 5, 5, 5)
            )
        );
    }
}
