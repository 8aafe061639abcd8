/*
 * add is called once per row value. The first call for a value creates an entry with count 1, and
 * each later call raises that count. Iteration follows the TreeMap's string order, so adding "B",
 * "A", "B" yields A with 1, then B with 2.
 */
package com.belrifen.ui.components.table.autofilter;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The distinct values of one column, sorted, each with the number of rows that hold it.
 */
public class FilterSet implements Iterable<FilterSet.Entry> {
	public static final FilterSet EMPTY = new FilterSet();

	private final Map<String, Entry> entries = new TreeMap<String, Entry>();

	public void add(String value) {
		Entry entry = entries.get(value);
		if (entry == null) {
			entries.put(value, new Entry(value));
		} else {
			entry.count++;
		}
	}

	public void clear() {
		entries.clear();
	}

	@Override
	public Iterator<Entry> iterator() {
		return entries.values().iterator();
	}

	public static class Entry {
		private final String value;
		private long count = 1;

		private Entry(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public long getCount() {
			return count;
		}
	}
}
