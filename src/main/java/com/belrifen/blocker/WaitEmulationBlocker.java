/*
 * Emulates waiting on the nearest JFrame: block calls CursorUtils.startWaiting on the frame's root
 * pane and registers a key dispatcher with the keyboard focus manager, and unblock calls
 * stopWaiting and removes the dispatcher. The dispatcher returns true for every key event, so the
 * focus manager treats each one as handled and dispatches it no further. It is a single static
 * instance shared by all frames, so removing it stops the swallowing everywhere at once.
 */
package com.belrifen.blocker;

import com.belrifen.ui.components.CursorUtils;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class WaitEmulationBlocker implements Blocker
{

    // Swallows all key events while blocked
    private static final KeyEventDispatcher dummyDispatcher = new KeyEventDispatcher()
    {

        @Override
        public boolean dispatchKeyEvent(final KeyEvent e)
        {
            return true;
        }
    };

	public WaitEmulationBlocker()
	{
	}

	@Override
	public void block(final Component component)
	{

		// A JFrame is used directly; any other component is resolved to its enclosing JFrame, and
		// components outside a JFrame are ignored.
		if (component instanceof JFrame)
		{

            this.block(((JFrame) component).getRootPane());
		}
		else
		{

            JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, component);

			if (frame != null)
			{
                this.block(frame.getRootPane());
			}
		}
	}

	@Override
	public void unblock(final Component component)
	{

		if (component instanceof JFrame)
		{

            this.unblock(((JFrame) component).getRootPane());
		}
		else
		{

            JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, component);

			if (frame != null)
			{
                this.unblock(frame.getRootPane());
			}
		}
	}

	private void unblock(final JRootPane frame)
	{

        CursorUtils.stopWaiting(frame);

        FocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(
                dummyDispatcher);
	}

	private void block(final JRootPane frame)
	{

        CursorUtils.startWaiting(frame);

        FocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dummyDispatcher);
	}
}
