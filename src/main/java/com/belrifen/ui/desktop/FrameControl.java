/*
 * Adds a keyboard frame switcher to a JDesktopPane. Pressing ctrl F7 on the pane opens a popup
 * listing frame titles, each further ctrl F7 moves the selection down and wraps, and releasing
 * Control restores the chosen frame if iconified and selects it. control builds the instance,
 * which stays reachable only through the actions it registers in the pane's and popup's action
 * maps. The list comes from DockableDesktopManager when the pane uses one, so iconified frames
 * that are off the pane still show.
 */
package com.belrifen.ui.desktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public class FrameControl {
	private JPopupMenu popup = new JPopupMenu();
	private JList list = new JList();
	private JDesktopPane desktop;

	private FrameControl(JDesktopPane desktop) {
		this.desktop = desktop;
		init();
	}

	public Action initFrameController = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {
			resetList();
			Rectangle r = desktop.getVisibleRect();
			// Centres the 300 by 150 popup: in a 1000 by 600 view its corner lands at 350, 225.
			popup.show(desktop, r.width / 2 - 150, r.height / 2 - 75);
			list.requestFocus();
			if (list.getModel().getSize() > 0) {
				list.setSelectedIndex(0);
			}
		}
	};
	public Action closeFrameController = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {
			int index = list.getSelectedIndex();
			// No selection, as with an empty list, leaves every frame unchanged and the popup just
			// closes.
			JInternalFrame frame = index >= 0 ? ((ProgramListModel) list.getModel()).getFrame(index) : null;
			if (frame != null) {
				try {
					if (frame.isIcon()) {
						// An iconified frame is off the pane, so it is first restored through the
						// manager that removed it.
						desktop.getDesktopManager().deiconifyFrame(frame);

					}
					frame.setSelected(true);
				} catch (PropertyVetoException e1) {
					e1.printStackTrace();
				}
			}
			((ProgramListModel) list.getModel()).reset();
			// The model's frames were cleared just before this, so the list holds no frames until
			// it opens again.
			popup.setVisible(false);
		}
	};
	public Action changeSelection = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {
			int index = list.getSelectedIndex();
			index++;
			// Wraps around: with three titles at index 2 the next is 3, past the end, so it goes
			// back to 0; with no selection, index -1 becomes 0.
			if (index > list.getModel().getSize() - 1) {
				index = 0;
			}
			list.setSelectedIndex(index);
			Rectangle cell = list.getCellBounds(index, index);
			if (cell != null) {
				list.scrollRectToVisible(cell);
			}
		}
	};

	private void init() {
		list.setModel(new ProgramListModel());
		popup.setLayout(new BorderLayout());
		popup.setPreferredSize(new Dimension(300, 150));
		JScrollPane scroll = new JScrollPane(list);
		popup.add(scroll);
		// Both popup bindings apply only while focus is inside the popup, which is why the list
		// takes focus when it opens.
		popup.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("released CONTROL"),
				"closeFrameController");
		popup.getActionMap().put("closeFrameController", closeFrameController);
		popup.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ctrl F7"), "changeSelection");
		popup.getActionMap().put("changeSelection", changeSelection);
		// This binding lives on the pane, so it fires from any focused component inside the
		// desktop.
		desktop.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ctrl F7"), "initSelectedFrame");
		desktop.getActionMap().put("initSelectedFrame", initFrameController);
	}

	private void resetList() {
		ProgramListModel model = (ProgramListModel) list.getModel();
		if (desktop.getDesktopManager() instanceof DockableDesktopManager) {
			model.setPrograms(((DockableDesktopManager) desktop.getDesktopManager()).getOpenedFrames());
		} else {
			// Without the dockable manager only frames still on the pane are listed.
			model.setPrograms(desktop.getAllFrames());
		}
	}

	public static void control(JDesktopPane pane) {
		new FrameControl(pane);
	}

	class ProgramListModel extends AbstractListModel {
		private JInternalFrame[] frames;

		@Override
		public Object getElementAt(int index) {
			return frames[index].getTitle();
		}

		@Override
		public int getSize() {
			return frames == null ? 0 : frames.length;
		}

		public void setPrograms(JInternalFrame[] frames) {
			this.frames = frames;
			// Fires a change over the whole new range; the array passed in must not be null here.
			fireContentsChanged(this, 0, frames.length - 1);
		}

		public JInternalFrame getFrame(int index) {
			return frames[index];
		}

		public void reset() {
			// Drops the size to zero without firing an event.
			frames = null;
		}
	}
}
