/*
 * Holds a widget's saved bounds and expanded flag. It converts them to and from a pipe-separated
 * string "x|y|width|height|flag", where a flag of 1 means expanded and 0 means collapsed.
 */
package com.belrifen.ui.desktop.dashboard;

import java.awt.Rectangle;

public class WidgetStatus {


    private int x;
    private int y;
    private int width;
    private int height;
    private boolean expanded = true;

    public WidgetStatus(Rectangle rectangle, boolean expanded) {
        this.x = rectangle.x;
        this.y = rectangle.y;
        this.width = rectangle.width;
        this.height = rectangle.height;
        this.expanded = expanded;
    }

    public WidgetStatus(String position) {
        // The pipe is escaped because split takes a regex. Fewer than five fields, or a
        // non-integer field, makes this throw. Any flag other than 1 reads as collapsed; for
        // example "10|20|300|200|0" gives a collapsed 300x200 widget at (10,20).
        String[] elements = position.split("\\|");

        this.x = Integer.parseInt(elements[0]);
        this.y = Integer.parseInt(elements[1]);
        this.width = Integer.parseInt(elements[2]);
        this.height = Integer.parseInt(elements[3]);
        this.expanded = Integer.parseInt(elements[4]) == 1;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Produces exactly the format the string constructor parses.
     */
    public String toString() {
        return "" + x + "|" + y + "|" + width + "|" + height + "|" + (isExpanded() ? "1" : "0");
    }

    public Rectangle getBounds() {
        return new Rectangle(x, y, width, height);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
