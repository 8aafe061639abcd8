/*
 * Callback that turns a cell value into the list of rows that the component cell editor displays.
 */
package com.belrifen.ui.components.table;

import java.util.List;

public interface ComponentCellLoader  {

	@SuppressWarnings("rawtypes")
	List loadList(Object filter);

}
