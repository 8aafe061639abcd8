/*
 * A bordered panel that shows a single label on its left, with optional extra components in the
 * center and right regions. All constructors funnel into the three-argument one. As a
 * StateListener it swaps the label text for a DefaultMessages entry when the new state is QUERY,
 * QUERY_LIST, VIEW or NEW. Any other state leaves the current text in place.
 */
package com.belrifen.ui.components;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.state.State;
import com.belrifen.state.StateEvent;
import com.belrifen.state.StateListener;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Responsável somente pela apresentação
 *
 */
public class StatusBar extends JPanel implements StateListener {
    private JLabel label;

    public StatusBar() {
        // A single space, rather than empty text, gives the label a line of text height before any
        // message is set.
        this(" ", null, SwingConstants.LEADING);
    }

    public StatusBar(Icon image, int horizontalAlignment) {
        // Null text leaves the label showing only the icon.
        this(null, image, horizontalAlignment);
    }

    public StatusBar(Icon image) {
        this(null, image, SwingConstants.CENTER);
    }

    public StatusBar(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    public StatusBar(String text) {
        this(text, null, SwingConstants.LEADING);
    }

    public StatusBar(String text, Icon icon, int horizontalAlignment) {
        super(new BorderLayout());
        label = new JLabel();
        // The label takes WEST, so addComponentCenter and addComponentRight can use CENTER and
        // EAST without pushing it out.
        add(label, BorderLayout.WEST);
        label.setIcon(icon);
        label.setHorizontalAlignment(horizontalAlignment);
        setMessage(text);
        setBorder(new EtchedBorder());
    }

    public void setMessage(String text) {
        this.label.setText(text);
    }

    /**
     * For example, a change to VIEW shows the text stored under STATUS_BAR_FORM_VIEW. A change to
     * any state without a case keeps whatever message was there.
     */
    public void stateChanged(StateEvent event) {
        State newState = event.getNewValue();
        switch (newState) {
        case QUERY:
            setMessage(DefaultMessages.get("STATUS_BAR_FORM_QUERY"));
            break;
        case QUERY_LIST:
            setMessage(DefaultMessages.get("STATUS_BAR_FORM_LIST"));
            break;
        case VIEW:
            setMessage(DefaultMessages.get("STATUS_BAR_FORM_VIEW"));
            break;
        case NEW:
            setMessage(DefaultMessages.get("STATUS_BAR_FORM_INSERT"));
            break;
        default:
            break;
        }
    }

    /**
     * BorderLayout lays out one component per region, so after a second call only the most
     * recently added component is placed on the right.
     */
    public void addComponentRight(Component component) {
        add(component, BorderLayout.EAST);
    }

    public void addComponentCenter(Component component) {
        add(component, BorderLayout.CENTER);
    }
}
