/*
 * Chooses each widget container's WidgetStatus in one of two ways. It either packs widgets into
 * rows from the DashBoard's right edge, or reads positions stored in java.util.prefs under the
 * widget title. x is the right edge still free in the current row, y is the row's top, and nextY
 * is the lowest bottom placed so far. clear resets them so a new pass starts at the top right.
 */
package com.belrifen.ui.desktop.dashboard;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

public class StatusManager {
	/**
	 * Starts at 780 until clear sets it to the dashboard width.
	 */
	private int x = 780;
	private int y = 0;
	private int nextY;
	private DashBoard dashBoard;


	public StatusManager(DashBoard dashBoard) {
		this.dashBoard = dashBoard;
	}

	public void redefineWidgetStatus(Widget widget, WidgetContainer widgetContainer) {
		redefineWidgetStatus(widget, widgetContainer, false);
	}

	/**
	 * Example: after clear on an 800 wide dashboard, with widgets 300 wide and a status width of
	 * 300, the first gets x 500 and x drops to 497. The second gets 197 and x drops to 194. The
	 * third would get -106, so it wraps to nextY at x 500.
	 */
	public void redefineWidgetStatus(Widget widget, WidgetContainer widgetContainer, boolean autoLayout) {
		int x = this.x - widget.getWidgetSize().width;
		if (x < 0) {
			y = nextY;
			x = dashBoard.getWidth() - widget.getWidgetSize().width;
			this.x = dashBoard.getWidth();
		}
		// Once the row top passes the dashboard height, packing restarts at the top.
		if (y > dashBoard.getHeight()) {
			nextY = 0;
			y = 0;
		}
		int width = widget.getWidgetSize().width;
		// A collapsed container counts only its title bar.
		int height = (widgetContainer.isExpanded() ? widget.getWidgetSize().height : 0) + widgetContainer.getTitleBarDimension().height;
		nextY = Math.max(nextY, y + height);
		WidgetStatus position = new WidgetStatus(new Rectangle(x, y, width, height), widgetContainer.isExpanded());
		if (!autoLayout) {
			// Without autoLayout, the packed spot is only the default, and a stored status for the
			// title wins.
			position = getStatus(widget, widgetContainer.getTitleBarDimension().height, x, y);
		}
		// Leaves a 3 px gap before the next widget in the row.
		this.x -= position.getWidth() +  3;
		widgetContainer.setStatus(position);
	}

	public void clear() {
		y = 0;
		x = dashBoard.getWidth();
		nextY = 0;
	}


	/**
	 * Stored as the status's string form, under the title, in the user node for this package.
	 */
	void registerStatus(Widget widget, WidgetStatus position) {
		Preferences prefs = Preferences.userNodeForPackage(StatusManager.class);
		prefs.put(widget.getTitle(), position.toString());
	}

	/**
	 * The default string is used when no entry exists for the title. WidgetStatus parses whichever
	 * string comes back.
	 */
	private WidgetStatus getStatus(Widget widget, int titleHeight, int defaultX, int defaultY) {
		Preferences prefs = Preferences.userNodeForPackage(StatusManager.class);
		// The default uses the given position: x|y|width|height|1, where height includes the title
		// bar.
		String location = prefs.get(widget.getTitle(), 
				(defaultX + "|" 
			      + defaultY + "|"
				  + widget.getWidgetSize().width + "|" 
			      + (widget.getWidgetSize().height + titleHeight) + "|" +
				  1));
		return new WidgetStatus(location);
	}
	
	/**
	 * Centres by widget size, so an 800x600 dashboard and a 300x200 widget give (250,200). A
	 * stored status for the title replaces the centre.
	 */
	public void centralizeWidget(Widget widget, WidgetContainer widgetContainer){
		int x = (dashBoard.getWidth() - widget.getWidgetSize().width)/2;
		int y = (dashBoard.getHeight() - widget.getWidgetSize().height)/2;
		int width = widget.getWidgetSize().width;
		int height = widget.getWidgetSize().height;
		WidgetStatus position = new WidgetStatus(new Rectangle(x, y, width, height), widgetContainer.isExpanded());
		position = getStatus(widget, widgetContainer.getTitleBarDimension().height, x, y);
		widgetContainer.setStatus(position);
	}
}
