/*
 * Holds the child rows of a grouped lookup row and toggles whether they appear in a table's data
 * list.
 */
package com.belrifen.lookup;

import java.util.ArrayList;
import java.util.List;

public class GroupedItem {

	private List<Object[]> groupedItems = new ArrayList<Object[]>();
	private boolean showingChildren;
	
	public void addItem(Object[] item) {
		groupedItems.add(item);		
	}

	/**
	 * If any of the children are in the list, they are all removed and the group is collapsed.
	 * Otherwise they are inserted after rowIndex: for row 2 with three children, they take indices
	 * 3 to 5.
	 */
	public void changeData(List<?> data, int rowIndex){
		
		boolean changed = data.removeAll(groupedItems);
		if(! changed){
			((List<Object[]>) data).addAll(rowIndex + 1, groupedItems);
			showingChildren = true;
		}else{
			showingChildren = false;
		}
		
	}

	public boolean isShowingChildren() {
		return showingChildren;
	}
	
}
