/*
 * Turns the title groups supplied by a TableHeaderTitleInterface into a full row that covers every
 * column: the groups are sorted by first column and filler groups are added for any columns
 * before, between or after them. TableHeaderTitleComponent uses the names for the helper header
 * and the ranges for the widths.
 */
package com.belrifen.ui.components.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableHeaderTitleController {

	private TableHeaderTitleInterface tableHeaderTitleInterface;

	public TableHeaderTitleController(TableHeaderTitleInterface tableHeaderTitleInterface) {
		this.tableHeaderTitleInterface = tableHeaderTitleInterface;
	}

	public String[] getTitleColums(int columnsSubTable) {
		List<String> titleColumnName = new ArrayList<>();
		List<TitleColumnDefinition> titleColumnsDefinition = titleColumnsDefinition(columnsSubTable);

		for (TitleColumnDefinition titleColumnDefinition : titleColumnsDefinition) {
			titleColumnName.add(titleColumnDefinition.name());
		}

		// Names come in the same order as titleColumnsDefinition returns the groups, so helper
		// column i matches group i.
		return titleColumnName.toArray(new String[0]);
	}

	private List<TitleColumnDefinition> fillEmptyIntervals(List<TitleColumnDefinition> titleColumnsDefinition,
			int columnsSubTable) {

		List<TitleColumnDefinition> result = new ArrayList<>();

		// Sorts the supplied list in place by first column.
		Collections.sort(titleColumnsDefinition);

		int nextStartIndex = 0;
		for (int i = 0; i < titleColumnsDefinition.size(); i++) {
			TitleColumnDefinition titleColumnDefinition = titleColumnsDefinition.get(i);

			if (titleColumnDefinition.begin() == nextStartIndex) {
				result.add(titleColumnDefinition);
				nextStartIndex = titleColumnDefinition.end() + 1;
			} else {

				result.add(
						TitleColumnDefinition.create("").groupIndex(nextStartIndex, titleColumnDefinition.begin() - 1));
				result.add(titleColumnDefinition);
				nextStartIndex = titleColumnDefinition.end() + 1;
			}
		}

		// An empty definition list yields a single filler group covering all columns.
		if (result.isEmpty()) {
			result.add(TitleColumnDefinition.create("").groupIndex(0, columnsSubTable - 1));
			return result;
		}
		TitleColumnDefinition lastTitleColumn = result.get(result.size() - 1);
		// Covers the columns after the last group, up to columnsSubTable - 1.
		if (lastTitleColumn.end() < columnsSubTable - 1) {
			result.add(TitleColumnDefinition.create("").groupIndex(lastTitleColumn.end() + 1, columnsSubTable - 1));
		}
		return result;
	}

	public List<TitleColumnDefinition> titleColumnsDefinition(int columnsSubTable) {
		return fillEmptyIntervals(tableHeaderTitleInterface.titleColumnsDefinition(), columnsSubTable);
	}
}
