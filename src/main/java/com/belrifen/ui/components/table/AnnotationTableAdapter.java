/*
 * Shows objects of a given class as table rows, with one column for each method that carries the
 * column annotation. The column titles are built once in the constructor, sorted by the
 * annotation's column number. A map from column number to method is built lazily on the first cell
 * access and then reused. Cells are read by invoking the getter on the row object, and written
 * through the setter that the reflection helper pairs with that getter.
 */
package com.belrifen.ui.components.table;

import com.jgoodies.binding.list.SelectionInList;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.binding.AbstractListTableAdapter;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.ReflectionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AnnotationTableAdapter<T> extends AbstractListTableAdapter<T> {
	/**
	 * Lookups use the table's column index as the key, so annotation column numbers must equal
	 * table positions: 0, 1 and 2 for three columns.
	 */
	private Map<Integer, Method> methods;
	private final Class<?> clazz;

	public AnnotationTableAdapter(SelectionInList<T> selection, Class<?> clazz) {
		// getColumns is static because it must run before the super constructor returns, when the
		// clazz field is not yet set.
		super(selection, getColumns(clazz));
		this.clazz = clazz;

	}

	private Map<Integer, Method> getMethods() {
		if (methods == null) {
			methods = new HashMap<Integer, Method>();
			// If two methods share a column number, the later one in the helper's list replaces
			// the earlier one in the map.
			List<Method> annotatedMethods = ReflectionUtils.getAnnotatedMethods(clazz, AnnotatedTableColumn.class);

			for (Method method : annotatedMethods) {
				AnnotatedTableColumn tb = method.getAnnotation(AnnotatedTableColumn.class);
				methods.put(tb.column(), method);
			}

		}
		return methods;
	}

	private static String[] getColumns(Class<?> clazz) {
		List<Method> annotatedMethods = ReflectionUtils.getAnnotatedMethods(clazz, AnnotatedTableColumn.class);
		// The comparator subtracts column numbers: for 3 and 1 it returns 2, which puts column 1
		// first.
		Collections.sort(annotatedMethods, new Comparator<Method>() {

			public int compare(Method o1, Method o2) {
				return o1.getAnnotation(AnnotatedTableColumn.class).column()
						- o2.getAnnotation(AnnotatedTableColumn.class).column();
			}

		});
		List<String> columns = new ArrayList<String>();

		for (Method method : annotatedMethods) {
			AnnotatedTableColumn tb = method.getAnnotation(AnnotatedTableColumn.class);
			String columnNameKey = tb.columnNameKey();
			// An empty key gives an empty title instead of a message lookup.
			columns.add(StringUtils.isNotEmpty(columnNameKey) ? DefaultMessages.get(columnNameKey) : "");
		}

		return columns.toArray(new String[columns.size()]);

	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		try {
			// A column with no annotated method shows an empty (null) cell.
			if (!getMethods().containsKey(columnIndex)) {
				return null;
			}

			return getMethods().get(columnIndex).invoke(getRow(rowIndex));

		} catch (Exception e) {
			// Reflection failures are printed and the cell shows null.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		Method method = getMethods().get(columnIndex);
		AnnotatedTableColumn annotation = method != null ? method.getAnnotation(AnnotatedTableColumn.class) : null;
		return method != null && annotation != null && annotation.isEditable();
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		try {
			Method method = getMethods().get(columnIndex);
			if (method != null) {
				AnnotatedTableColumn annotation = method.getAnnotation(AnnotatedTableColumn.class);
				if (annotation != null && annotation.isEditable()) {
					// A write does nothing when no setter is found; only a failure during the
					// reflective call is rethrown as IllegalArgumentException.
					Method setterMethod = ReflectionUtils.getSetter(clazz, method);
					if (setterMethod != null)
						setterMethod.invoke(getRow(rowIndex), aValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Could not set value for column " + columnIndex, e);
		}

	}

}
