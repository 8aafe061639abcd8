/*
 * One title group: its name and an inclusive range of column positions, sorted by its first
 * column.
 */
package com.belrifen.ui.components.table;

import com.belrifen.resources.DefaultMessages;

public class TitleColumnDefinition implements Comparable<TitleColumnDefinition> {

	private String titleName;
	private int begin;
	private int end;

	public static TitleColumnDefinition create(String titleNameId) {
		return create(titleNameId, true);
	}

	public static TitleColumnDefinition create(String titleNameId, boolean fromMessages) {
		TitleColumnDefinition titleColumnDefinition = new TitleColumnDefinition();
		// By default the argument is a key looked up through DefaultMessages; with fromMessages
		// false it is used as the title text as is.
		titleColumnDefinition.titleName = fromMessages ? DefaultMessages.get(titleNameId) : titleNameId;
		return titleColumnDefinition;
	}

	/**
	 * Sets an inclusive range and returns this for chaining after create; until called, both ends
	 * are 0.
	 */
	public TitleColumnDefinition groupIndex(int begin, int end) {
		this.begin = begin;
		this.end = end;

		return this;
	}

	public String name() {
		return titleName;
	}

	public int begin() {
		return begin;
	}

	public int end() {
		return end;
	}

	public int length() {
		// Inclusive count, e.g. begin 2 and end 4 gives 3.
		return end - begin + 1;
	}

	@Override
	public int compareTo(TitleColumnDefinition o) {
		// Compares first columns only; end plays no part in the order.
		return Integer.compare(begin, o.begin);
	}

}
