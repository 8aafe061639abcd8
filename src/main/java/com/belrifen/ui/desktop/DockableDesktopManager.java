/*
 * Wraps another DesktopManager, passing most calls through, and adds three things. It keeps a set
 * of every frame opened or activated, held until closeFrame. Iconifying takes a frame off its
 * JDesktopPane entirely and shows a MinimizedBarButton for it on the AntaraDesktop bar. MenuPane
 * frames cannot be dragged. The button made for a frame is kept in its "IconBar.Button" client
 * property, so iconifyFrame must run before deiconifyFrame or closeFrame can find it, and
 * FrameControl reads getOpenedFrames to list frames that are no longer on the pane.
 */
package com.belrifen.ui.desktop;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class DockableDesktopManager implements DesktopManager {
	private DesktopManager delegate;
	private AntaraDesktop antaraDesktop;
	/**
	 * A HashSet, so adding a frame twice keeps one entry and getOpenedFrames returns the frames in
	 * no fixed order.
	 */
	private Set<JInternalFrame> openedFrames = new HashSet<>();

	public DockableDesktopManager(DesktopManager delegate, AntaraDesktop antaraDesktop) {
		this.delegate = delegate;
		this.antaraDesktop = antaraDesktop;
	}

	@Override
	public void activateFrame(JInternalFrame f) {
		openedFrames.add(f);
		delegate.activateFrame(f);
	}

	@Override
	public void beginDraggingFrame(JComponent f) {
		// MenuPane frames stay in place: begin, drag and end are all skipped for them, while
		// resizing still goes through to the delegate.
		if (!(f instanceof MenuPane))
			delegate.beginDraggingFrame(f);
	}

	public JInternalFrame[] getOpenedFrames() {
		return openedFrames.toArray(new JInternalFrame[] {});
	}

	@Override
	public void beginResizingFrame(JComponent f, int direction) {
		delegate.beginResizingFrame(f, direction);
	}

	@Override
	public void closeFrame(JInternalFrame f) {
		// An iconified frame is off the pane and shown only by its button, so the button is taken
		// from the bar before the delegate closes the frame.
		openedFrames.remove(f);
		if (f.isIcon()) {
			antaraDesktop.removeMinimizedButton((MinimizedBarButton) f.getClientProperty("IconBar.Button"));
		}
		delegate.closeFrame(f);
		// When the closed frame held the selection, the next frame on the pane is selected so that
		// one stays active.
		if (antaraDesktop.getDesktopPane().getSelectedFrame() == null) {
			antaraDesktop.getDesktopPane().selectFrame(true);
		}
	}
	
	public void closeAll(){
		// Iterate over a copy because closeFrame removes from openedFrames. Iconified frames are
		// restored first so they are back on their pane; each is closed as its close button does,
		// so a form may refuse.
		for(JInternalFrame internalFrame:new ArrayList<>(openedFrames)){
			if(internalFrame.isIcon()){ 
				deiconifyFrame(internalFrame);
			}
			internalFrame.doDefaultCloseAction();
		} 
	}

	@Override
	public void deactivateFrame(JInternalFrame f) {
		delegate.deactivateFrame(f);
	}

	@Override
	public void deiconifyFrame(JInternalFrame f) {
		MinimizedBarButton button = (MinimizedBarButton) f.getClientProperty("IconBar.Button");
		// The frame was removed from its pane when iconified, so the pane is taken from the
		// button; this expects a frame that iconifyFrame has already given a button.
		JDesktopPane desktop = button.getDesktop();
		try {
			// A veto is ignored and the restore goes on.
			f.setIcon(false);
		} catch (PropertyVetoException e) {
		}
		antaraDesktop.removeMinimizedButton(button);
		// add(f) would place it as a new frame; with an index it comes back where it was
		desktop.add(f, 0);
		desktop.repaint(f.getX(), f.getY(), f.getWidth(), f.getHeight());
		// An already selected frame only needs bringing to the front and its focus restored;
		// otherwise selecting it does both.
		if (f.isSelected()) {
			f.moveToFront();
			f.restoreSubcomponentFocus();
		} else {
			try {
				f.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
	}

	@Override
	public void dragFrame(JComponent f, int newX, int newY) {
		if (!(f instanceof MenuPane))
			delegate.dragFrame(f, newX, newY);
	}

	@Override
	public void endDraggingFrame(JComponent f) {
		if (!(f instanceof MenuPane))
			delegate.endDraggingFrame(f);
	}

	@Override
	public void endResizingFrame(JComponent f) {
		delegate.endResizingFrame(f);
	}

	@Override
	public void iconifyFrame(JInternalFrame f) {
		MinimizedBarButton button = (MinimizedBarButton) f.getClientProperty("IconBar.Button");
		// The button and the close listener are made once per frame and reused on later iconify
		// calls, so the listener is never added twice.
		if (button == null) {
			button = createButton(f);
			f.putClientProperty("IconBar.Button", button);
			// Off the pane the frame's UI no longer finds this manager, so a close while iconified
			// is passed on here.
			f.addPropertyChangeListener(JInternalFrame.IS_CLOSED_PROPERTY, e -> { if (f.isIcon()) closeFrame(f); });
		}
		try {
			f.setIcon(true);
		} catch (PropertyVetoException e) {
		}
		// With no pane the frame is neither removed nor shown on the bar.
		JDesktopPane desktop = f.getDesktopPane();
		if (desktop != null) {
			if (f.isSelected()) {
				// Try to select the next likely component...
				if (desktop.selectFrame(true) == null) {
					// There isn't one to select.. reset the focus
					f.restoreSubcomponentFocus();
				}
			}
			// The frame is removed rather than hidden, which is why deiconifyFrame needs the pane
			// kept by the button.
			desktop.remove(f);
			antaraDesktop.addMinimizedButton(button);
			desktop.repaint(f.getX(), f.getY(), f.getWidth(), f.getHeight());
		}
	}

	private MinimizedBarButton createButton(JInternalFrame f) {
		MinimizedBarButton button = null;
		// The MenuPane gets a DockButton, which MinimizedBar keeps in its dock area; other frames
		// get a plain button labelled with their title.
		if (f instanceof MenuPane) {
			button = new DockButton("Antara", f, f.getDesktopPane());
		} else {
			button = new MinimizedBarButton(f.getTitle(), f, f.getDesktopPane());
		}
		return button;
	}

	@Override
	public void maximizeFrame(JInternalFrame f) {
		delegate.maximizeFrame(f);
	}

	@Override
	public void minimizeFrame(JInternalFrame f) {
		delegate.minimizeFrame(f);
	}

	@Override
	public void openFrame(JInternalFrame f) {
		openedFrames.add(f);
		delegate.openFrame(f);
	}

	@Override
	public void resizeFrame(JComponent f, int newX, int newY, int newWidth, int newHeight) {
		delegate.resizeFrame(f, newX, newY, newWidth, newHeight);
	}

	@Override
	public void setBoundsForFrame(JComponent f, int newX, int newY, int newWidth, int newHeight) {
		delegate.setBoundsForFrame(f, newX, newY, newWidth, newHeight);
	}

}
