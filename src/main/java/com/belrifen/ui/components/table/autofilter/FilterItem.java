/*
 * One value in the filter popup: its raw string, whether it is marked and its count. toString
 * returns the raw string that filtering compares.
 */
package com.belrifen.ui.components.table.autofilter;

class FilterItem {
	private String item;
	private boolean selected;
	private final long count;

	public FilterItem(String item, boolean selected, long count) {
		this.item = item;
		this.selected = selected;
		this.count = count;
	}

	public String toString() {
		return item;
	}

	public long getCount() {
		return count;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
