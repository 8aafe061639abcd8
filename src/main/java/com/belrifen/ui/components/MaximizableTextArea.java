package com.belrifen.ui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.Document;

/**
 * Extensão do JTextArea que cria um botão para maximizar o texto da área de texto,
 * facilitando a digitação e leitura.
 */
public class MaximizableTextArea extends JTextArea {

    private JButton maximize = new MaximizeButton();
    private JPopupMenu popup;
    /**
     * Field initializers run after the JTextArea constructor, so this copy shares the document
     * already set there. Both areas edit the same text.
     */
    protected JTextArea copyTextArea = new JTextArea(getDocument());

    public MaximizableTextArea() {
        this(null, null, 0, 0);
    }

    public MaximizableTextArea(Document doc, String text, int rows, int columns) {
        super(doc, text, rows, columns);
        initComponent();
    }

    public MaximizableTextArea(Document doc) {
        this(doc, null, 0, 0);
    }

    public MaximizableTextArea(int rows, int columns) {
        this(null, null, rows, columns);
    }

    public MaximizableTextArea(String text, int rows, int columns) {
        this(null, text, rows, columns);
    }

    public MaximizableTextArea(String text) {
        this(null, text, 0, 0);
    }

    /**
     * Set the document of this text area and of the maximized copy.
     *
     * @param doc the document to display/edit
     */
    @Override
    public void setDocument(Document doc) {
        super.setDocument(doc);
        // The superclass constructor calls setDocument before copyTextArea exists, so it can be
        // null here.
        if (copyTextArea != null) {
            copyTextArea.setDocument(doc);
        }
    }

    /**
     * Enables or disables this text area and the maximized copy.
     *
     * @param enabled a boolean value, where true enables the component and
     *		false disables it
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (copyTextArea != null) {
            copyTextArea.setEnabled(enabled);
        }
    }

    /**
     * Sets the specified boolean to indicate whether or not this
     * TextComponent should be editable.
     * A PropertyChange event ("editable") is fired when the
     * state is changed.
     *
     * @param b  boolean value
     * @see #isEditable
     */
    @Override
    public void setEditable(boolean b) {
        super.setEditable(b);
        if (copyTextArea != null) {
            copyTextArea.setEditable(b);
        }
    }

    /**
     * Sets the focusable state of this Component to the specified value. This
     * value overrides the Component's default focusability.
     *
     * @param focusable indicates whether this Component is focusable
     * @see #isFocusable
     */
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);

        copyTextArea.setFocusable(focusable);
    }

    public void addButton(JButton button) {
        this.add(button);
    }

    //TODO testar quando é permitido abrir mais de uma text area ao mesmo tempo
    private void initComponent() {
        // The maximize button is the first child, so updateButtonBounds places it in the
        // bottom-right corner and puts buttons from addButton above it.
        this.add(maximize);
        addAncestorListener(new AncestorListener() {

            public void ancestorRemoved(AncestorEvent event) {
            }

            public void ancestorMoved(AncestorEvent event) {
                updateButtonBounds();
            }

            public void ancestorAdded(AncestorEvent event) {
            }
        });
        addComponentListener(new ComponentAdapter() {

            public void componentMoved(ComponentEvent e) {
                updateButtonBounds();
            }

            public void componentResized(ComponentEvent e) {
                updateButtonBounds();
            }
        });
        maximize.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                getPopup().setPreferredSize(new Dimension(600, 300));
                getPopup().setSize(getPopup().getPreferredSize());
                // Popup size is set before show so it opens at 600x300 and does not shrink to the
                // copy's preferred size.
                int x = (int) Math.abs(getParent().getLocation().getX());
                getPopup().show(getParent(), x, 0);
                //Mantem o foco na copia
                copyTextArea.requestFocus();
            }
        });
        this.copyTextArea.setWrapStyleWord(true);
        this.copyTextArea.setLineWrap(true);
    }

    private void updateButtonBounds() {
        Component[] components = this.getComponents();
        // Outside a scroll pane, the whole area counts as visible, starting at its own origin.
        Rectangle visibleRect = this.getBounds();
        visibleRect.x = 0;
        visibleRect.y = 0;
        if (this.getParent() instanceof JViewport) {
            // Inside a scroll pane, use the visible part of the view, so the buttons stay in the
            // visible corner while scrolling.
            visibleRect = ((JViewport) this.getParent()).getViewRect();
            visibleRect.height = this.getParent().getHeight();
            visibleRect.width = this.getParent().getWidth();
        }
        // Stacks children upward from the bottom edge with 3 px between them. With a view y of 40
        // and a height of 100, a 16 px button goes at y 124 and the next one ends at 121.
        int y = visibleRect.y + visibleRect.height;
        for (Component component : components) {
            component.validate();
            Dimension componentSize = component.getPreferredSize();
            y -= componentSize.height;
            component.setBounds(visibleRect.x + visibleRect.width - componentSize.width, y, componentSize.width, componentSize.height);
            y -= 3.;
            // Once the stack goes past the top, the remaining children keep their previous bounds.
            if (y < 0.) {
                break;
            }
        }
    }

    private JPopupMenu getPopup() {
        // Built on first use and reused afterwards, so the copy keeps a single scroll pane.
        if (this.popup == null) {
            this.popup = new JPopupMenu();
            popup.setLayout(new BorderLayout());
            popup.add(new JScrollPane(this.copyTextArea));
            // Bound to the focused window so ESC closes the popup while focus is in the copy.
            this.popup.getInputMap(JPopupMenu.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "closePopup");
            this.popup.getActionMap().put("closePopup", new AbstractAction() {

                public void actionPerformed(ActionEvent e) {
                    MaximizableTextArea.this.popup.setVisible(false);
                }
            });
            // solução para transferir o controle do foco para o próximo campo
            popup.addPopupMenuListener(new PopupMenuListener() {

                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    // Passa para frente o controle do foco
                    FocusManager.getCurrentManager().focusNextComponent(MaximizableTextArea.this);
                    // dispara a perda de foco neste componente
                    processFocusEvent(new FocusEvent(MaximizableTextArea.this, FocusEvent.FOCUS_LOST, false));
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                }
            });
        }
        return this.popup;
    }

    class MaximizeButton extends JButton {

        private final Color backgroundColor = new Color(0xa3d2a3);

        public MaximizeButton() {
            // With no border and no fill, only the glyph painted below is visible in the 16x16
            // button.
            setBorderPainted(false);
            setContentAreaFilled(false);
            setPreferredSize(new Dimension(16, 16));
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }

        protected void paintComponent(Graphics g) {
            int x = 1, y = 1;
            // desenha o contorno da janela e a linha da barra de título
            g.drawRect(x, y, 12, 12);
            g.drawLine(x, 5, 12, 5);
            // preenche a barra de título
            g.setColor(backgroundColor);
            g.fillRect(x + 1, y + 1, 11, 3);
        }
    }
}
