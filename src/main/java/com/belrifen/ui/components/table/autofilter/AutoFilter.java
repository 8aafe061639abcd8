/*
 * Row filter keyed by model column index. A row passes only when, for each column holding a
 * non-empty list of strings, the row's string value in that column is in that list. An empty or
 * absent list sets no rule for that column.
 */
package com.belrifen.ui.components.table.autofilter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;

public class AutoFilter extends RowFilter<TableModel, Integer> {
	private Map<Integer, List<String>> filters = new HashMap<>();

	@Override
	public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
		for (Map.Entry<Integer, List<String>> entryFilter : filters.entrySet()) {
			// Example: with filters {2: ["A","B"], 4: []}, a row whose column 2 reads "C" is
			// rejected, and column 4 is never checked.
			if (!entryFilter.getValue().isEmpty() && !entryFilter.getValue().contains(entry.getStringValue(entryFilter.getKey()))) {
				return false;
			}
		}
		return true;
	}

	List<String> getFilterFor(int columnIndex) {
		List<String> filter = filters.get(columnIndex);
		if (filter == null) {
			filter = Collections.emptyList();
		}
		return filter;
	}

	public void setFilterFor(int currentColumn, List<String> selectedItems) {
		filters.put(currentColumn, selectedItems);
	}

	public void clearAll() {
		filters.clear();
	}

}
