/*
 * A bordered bar along the left side or the bottom that shows minimised frames as buttons.
 * DockButtons go to a dock area and others to a minimisable area inside a scroll pane without
 * scroll bars; buttons that do not fit go to a FrameStack overflow at the end. Position sets the
 * axis of every BoxLayout and which dimension is measured. After a resize, a position change or a
 * bar removal, the bar moves its last buttons to the stack while space is negative and pulls
 * stacked buttons back while they fit. Buttons on the bar listen to its property changes, so they
 * receive the POSITION event.
 */
package com.belrifen.ui.desktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class MinimizedBar extends JPanel{
	private static final long serialVersionUID = 2942785347237351558L;
	private JPanel dockableArea = new JPanel();
	private JPanel minimizableArea = new JPanel();
	private FrameStack frameStack = new FrameStack();
	private int position;
	public static final int LEFT = 0;
	public static final int BOTTOM = 1;
	public static final String POSITION = "position.property";
	
	public MinimizedBar() {
		this(LEFT);
	}
	
	public MinimizedBar(int position) {
		setPosition(position);
		setBorder(new LineBorder(Color.BLACK,1));
		dockableArea.setBorder(new EmptyBorder(0,0,0,0));
		super.add(dockableArea);
		JScrollPane scroll = new JScrollPane(minimizableArea);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setBorder(new EmptyBorder(0,0,0,0));
		super.add(scroll);
		super.add(frameStack);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				reavaliateSpaceAvailable();
			}
		});
	}
	
	/**
	 * Package private; an unknown value leaves the layouts as they were but is still stored and
	 * fired.
	 */
	void setPosition(int position){
		int oldPosition = this.position;
		this.position = position;
		switch (position) {
		case LEFT:
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			dockableArea.setLayout(new BoxLayout(dockableArea, BoxLayout.Y_AXIS));
			minimizableArea.setLayout(new BoxLayout(minimizableArea, BoxLayout.Y_AXIS));
			break;
		case BOTTOM:
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			dockableArea.setLayout(new BoxLayout(dockableArea, BoxLayout.X_AXIS));
			minimizableArea.setLayout(new BoxLayout(minimizableArea, BoxLayout.X_AXIS));
			break;

		default:
			break;
		}
		reavaliateSpaceAvailable();
		firePropertyChange(POSITION, oldPosition, position);
	}
	
	private void reavaliateSpaceAvailable(){
		int sizeAvailable = calculateSizeAvailable();
		// Space goes negative only when buttons are present, since the visible size is never below
		// zero, so there is always a last button to move.
		if(sizeAvailable < 0){
			sendLastButtonToStack();
			reavaliateSpaceAvailable();
		}else if(tryToAddFromStackToBar()){
			reavaliateSpaceAvailable();			
		}
	}

	
	private boolean tryToAddFromStackToBar() {
		if(!frameStack.isEmpty()){
			MinimizedBarButton button = frameStack.pop();
			// add tests the room again; a button that still does not fit goes back on the tail of
			// the stack, and false stops the loop.
			boolean willBeAddedToBar = !shouldAddToStack(button);
			add(button);
			return willBeAddedToBar;
		}
		return false;
		
	}

	private void sendLastButtonToStack(){
		final MinimizedBarButton button = (MinimizedBarButton)minimizableArea.getComponent(minimizableArea.getComponentCount()-1);
		minimizableArea.remove(button);		
		// Stacked buttons stop listening to the bar.
		removePropertyChangeListener(button);
		addToStack(button);
	}
	
	private Container getArea(Component comp){
		if(comp instanceof DockButton)
			return dockableArea;
		return minimizableArea;
	}
	
	public void add(MinimizedBarButton comp){
		comp.setPosition(position);
		// DockButtons are always placed on the bar, whatever the room.
		if(shouldAddToStack(comp) && !(comp instanceof DockButton)){
			addToStack(comp);
		}else{
			addToBar(comp);
		}
	}

	private void addToStack(MinimizedBarButton comp) {
		frameStack.addItem(comp);
	}

	private boolean shouldAddToStack(MinimizedBarButton comp) {
		int sizeAvailable = calculateSizeAvailable();
		// Needs strictly more room than the button: with a 300 wide viewport holding buttons of
		// 120 and 100, 80 remain, so an 80 wide button goes to the stack.
		return (sizeAvailable <= calculateComponentSize(comp));
	}

	private int calculateComponentSize(MinimizedBarButton comp) {
		int height = Math.max(comp.getPreferredSize().height, comp.getMinimumSize().height);
		int width = Math.max(comp.getPreferredSize().width, comp.getMinimumSize().width);
		// Uses the larger of preferred and minimum size along the bar's axis.
		return position == LEFT?height:width;
	}

	private int calculateSizeAvailable() {
		// The parent is the scroll pane's viewport, the visible part; before there is one, the
		// area itself is measured.
		Container visibleArea = minimizableArea.getParent() != null ? minimizableArea.getParent() : minimizableArea;
		int sizeAvailable = position == LEFT?visibleArea.getHeight():visibleArea.getWidth();
		for(Component component:minimizableArea.getComponents()){
			sizeAvailable -= position == LEFT?component.getHeight():component.getWidth();
		}
		return sizeAvailable;
	}

	private void addToBar(MinimizedBarButton comp) {
		comp.setPosition(position);
		getArea(comp).add(comp);
		getArea(comp).validate();
		// Registering the button as a listener lets setPosition reach it.
		addPropertyChangeListener(comp);
	}
	
	public void remove(MinimizedBarButton comp){
		if(isInTheStack(comp) && !(comp instanceof DockButton)){
			frameStack.removeItem(comp);
		}else{		
			getArea(comp).remove(comp);
			removePropertyChangeListener(comp);
			// Freed room may let stacked buttons move back onto the bar.
			reavaliateSpaceAvailable();
		}
	}

	private boolean isInTheStack(MinimizedBarButton comp) {
		return frameStack.contains(comp);
	}
	
	public void setComponentPopupMenu(JPopupMenu popup) {
		super.setComponentPopupMenu(popup);
		minimizableArea.setComponentPopupMenu(popup);
		dockableArea.setComponentPopupMenu(popup); 
	}

	public void removeAll() {
		// Only bar buttons were registered as listeners, so stacked ones need no detaching.
		for(Component component:minimizableArea.getComponents()){
			if(component instanceof MinimizedBarButton)
				removePropertyChangeListener((MinimizedBarButton)component);
		}
		for(Component component:dockableArea.getComponents()){
			if(component instanceof MinimizedBarButton)
				removePropertyChangeListener((MinimizedBarButton)component);
		}
		minimizableArea.removeAll();
		dockableArea.removeAll();
		frameStack.removeAll();
	}
	
	public void maximizeAll(){
		// Each button is popped before its action runs; both areas are then walked over the arrays
		// getComponents returned, which stay the same if an action removes a button.
		while(!frameStack.isEmpty()){
			MinimizedBarButton button = frameStack.pop();
			button.actionPerformed(new ActionEvent("",1,""));
		}
		for(Component component:dockableArea.getComponents()){
			if(component instanceof MinimizedBarButton)
				((MinimizedBarButton)component).actionPerformed(new ActionEvent("",1,""));
		}
		for(Component component:minimizableArea.getComponents()){
			if(component instanceof MinimizedBarButton)
				((MinimizedBarButton)component).actionPerformed(new ActionEvent("",1,""));
		}
	}
}
