/*
 * An internal window that hosts a Form. The form's panel fills the middle and the form's own
 * status bar sits at the bottom. initLayout builds the inner content panel and attaches the status
 * bar through the real content pane. The constructor then lays the form panel into the inner
 * panel, sizes the frame to that panel's preferred size and copies the form's title. A close
 * request from the frame is passed to the form through CloseListener instead of being handled by
 * the frame.
 */
package com.belrifen.ui.components;

import com.belrifen.Form;
import com.belrifen.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class SimpleInternalFrame extends JInternalFrame {
    private JPanel content;
    private final Form<?> form;

    public SimpleInternalFrame(Form<?> form) {
        // The title starts empty and is replaced with form.getTitle() once the layout is built.
        super("", true, true, true);
        this.form = form;
        // form is assigned before this call because initLayout reads form.getStatusBar().
        this.initLayout();

        this.addInternalFrameListener(new CloseListener(form));
        // getContentPane returns the inner panel here, so its BorderLayout(10, 5) from initLayout
        // is replaced by a gap-free BorderLayout before the form panel goes in.
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(this.form.getPanel(), BorderLayout.CENTER);
        this.setSize(form.getPanel().getPreferredSize());
        this.setTitle(form.getTitle());
    }

    private void initLayout() {
        // The frame ignores the close button by itself, so whether it closes is left to
        // CloseListener and form.exit.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        content = new JPanel();
        content.setLayout(new BorderLayout(10, 5));
        this.setClosable(true);
        this.setIconifiable(true);
        this.setResizable(true);
        this.setFrameIcon(new ImageIcon(Resources.ICON_TITLE_IMG));

        super.getContentPane().add(content, BorderLayout.CENTER);
        super.getContentPane().add(this.form.getStatusBar(), BorderLayout.SOUTH);
    }

    public Container getContentPane() {
        return this.content;
    }

    public void requestFocus() {
        super.requestFocus();
    }

    public String getIdentifier() {
        return this.form.getIdentifier();
    }

    public boolean requestFocusInWindow() {
        return super.requestFocusInWindow();
    }

    /**
     * Turns the frame's closing event into form.exit(false). The frame uses DO_NOTHING_ON_CLOSE,
     * so this call is the only reaction to the close button.
     */
    static class CloseListener extends InternalFrameAdapter {
        private Form<?> form;

        public CloseListener(Form<?> form) {
            this.form = form;
        }

        @Override
        public void internalFrameClosing(InternalFrameEvent e) {
            this.form.exit(false);
        }
    }
}
