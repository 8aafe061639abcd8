/*
 * Contract for actions offered in a table's popup menu.
 */
package com.belrifen.ui.components.table;

import javax.swing.JTable;

public interface TableAction {
	
	void perform(JTable table);

	String getActionName();
	
}
