/*
 * Builds AWT and Swing listeners that forward an event to an Action, passing the component that
 * raised it. The key and mouse handlers filter by event kind. The action, item and change
 * listeners pass the source when it is a Component and null otherwise. The action handler also
 * uses a client property on a JComponent source to keep the action from re-entering itself.
 */
package com.belrifen.ui.handlers;

import com.belrifen.Action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Handlers {
    /**
     * Client property key holding a Boolean. FALSE marks a JComponent whose action is running, so
     * further action events from it are skipped.
     */
    public final static String COMPONENT_PROPERTY_CAN_PERFORM = "HANDLERS.CAN_PERFORM";

	public static KeyListener createEnterKeyHandler(final Action action) {
		return new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if ( e.getKeyCode() == KeyEvent.VK_ENTER) {
					action.perform(e.getComponent());
				}
			}
		};
	}

	public static MouseListener createDoubleClickHandler(final Action action) {
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Uses two or more rather than exactly two, so a triple click performs the action
				// twice: once at count 2 and once at count 3.
				if (e.getClickCount() >= 2) {
					action.perform(e.getComponent());
				}
			}
		};
	}

	public static MouseListener createClickHandler(final Action action) {
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Fires on every click whatever the count, so a double click performs the action
				// twice.
				action.perform(e.getComponent());
			}
		};
	}

	public static ActionListener createActionHandler(final Action action) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                if (event.getSource() != null && event.getSource() instanceof JComponent) {
                    JComponent component = (JComponent)event.getSource();
                    // A property that was never set reads as null and counts as allowed, so the
                    // first event always performs.
                    Boolean canPerform = (Boolean)component.getClientProperty(COMPONENT_PROPERTY_CAN_PERFORM);
                    //avoid recursive calls while the action is being performed
                    if ( ! Boolean.FALSE.equals(canPerform)){
                        // The guard is set before perform, so any action event the component fires
                        // during perform sees FALSE and is skipped.
                        component.putClientProperty(COMPONENT_PROPERTY_CAN_PERFORM, false);
                        action.perform(component);
                    }
                    // Runs even when the event was skipped. invokeLater resets the guard only
                    // after events already queued on the dispatch thread, so events queued during
                    // the action are still blocked.
                    SwingUtilities.invokeLater(() -> component.putClientProperty(COMPONENT_PROPERTY_CAN_PERFORM, true));
                }else{
                    // Sources that are not JComponents get no guard. A source that is not a
                    // Component reaches the action as null.
                    Component component = null;
                    if (event.getSource() instanceof Component){
                        component = (Component)event.getSource();
                    }
                    action.perform(component);
                }
            }
        };
	}

	public static ItemListener createItemListener(final Action action) {
        return new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                Component component = null;
                if ( e.getSource() instanceof Component){
                    component = (Component)e.getSource();
                }

                action.perform( component);
            }
        };
    }

	public static ChangeListener createChangeListener(final Action action) {
        return new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Component component = null;
                if ( e.getSource() instanceof Component){
                    component = (Component)e.getSource();
                }

                action.perform(component);
            }
        };
    }
}
