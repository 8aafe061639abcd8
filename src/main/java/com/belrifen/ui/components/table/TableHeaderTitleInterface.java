/*
 * Supplies the title groups shown above a table's header.
 */
package com.belrifen.ui.components.table;

import java.util.List;

public interface TableHeaderTitleInterface {
	
	List<TitleColumnDefinition> titleColumnsDefinition();
	
}
