/*
 * A top-level window that keeps a private inner panel in the center of its real content pane and a
 * status-bar panel along the south edge. The overridden getContentPane hands out only the inner
 * panel, so components added through it never displace the status bar.
 */
package com.belrifen.ui.components;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class SimpleFrame extends JFrame {
    private JPanel content;
    private SimpleStatusBar statusBar;

    public SimpleFrame() {
        initLayout();
    }

    private void initLayout() {
        // With DO_NOTHING_ON_CLOSE the window ignores the close button by itself, so closing
        // depends on whatever window listener a caller registers.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        content = new JPanel();
        content.setLayout(new BorderLayout(10, 5));
        this.setResizable(true);

        this.statusBar = new SimpleStatusBar();

        // super.getContentPane is required because this class's own getContentPane returns the
        // inner panel, which has not been attached yet.
        super.getContentPane().add(this.content, BorderLayout.CENTER);
        super.getContentPane().add(this.statusBar, BorderLayout.SOUTH);
    }

    public Container getContentPane() {
        return this.content;
    }

    public JPanel getStatusBar() {
        return this.statusBar;
    }

    /**
     * A left-aligned flow panel with an etched border, so components added to it line up from the
     * left edge.
     */
    class SimpleStatusBar extends JPanel {
        SimpleStatusBar() {
            this.setMinimumSize(new Dimension(100, 18));
            this.setBorder(new EtchedBorder());
            this.setLayout(new FlowLayout(FlowLayout.LEFT));
        }
    }
}
