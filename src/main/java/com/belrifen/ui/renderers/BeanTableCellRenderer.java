/*
 * Renders a bean cell as text built from one or more property paths. Each path is resolved through
 * BindingHelper against a ValueHolder wrapping the bean, and the results are joined before being
 * handed to the default label renderer. A missing model or a null property value becomes an empty
 * string.
 */
package com.belrifen.ui.renderers;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.ui.components.binding.BindingHelper;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class BeanTableCellRenderer extends DefaultTableCellRenderer {

	private String[] propertiesNames;

	public BeanTableCellRenderer(String ... propertiesNames) {
		this(CENTER, propertiesNames);
	}

	public BeanTableCellRenderer(int alignment, String ... propertiesNames) {
		this.propertiesNames = propertiesNames;
		this.setHorizontalAlignment(alignment);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		return super.getTableCellRendererComponent(table, getFormattedValue(value),
				isSelected, hasFocus, row, column);
	}

	/**
	 * Joins the values of the configured property paths with " - ".
	 */
	private Object getFormattedValue(Object bean){
		String finalString = null;
		for (String propertyName : this.propertiesNames) {
			// The first path starts the string through toString(), and later paths are appended
			// after " - "; with paths name and code on a bean whose name is "Box" and whose code
			// is null, the result is "Box - ". With no paths the loop never runs, null is
			// returned, and the default renderer shows an empty cell.
			finalString = finalString == null ? getValue(propertyName, bean).toString() :
				finalString + " - " + getValue(propertyName, bean);
		}

		return finalString;
	}

	private Object getValue(String propertyName, Object bean) {
		// A new holder is built for each property on each paint, so nothing is cached between
		// cells.
		ValueModel model = new ValueHolder(bean, true);
		model = BindingHelper.getPathModel(model, propertyName);
		// A null path model and a null property value both yield "", which keeps the toString()
		// call in the loop from failing.
		return model == null ? "" : model.getValue() == null ? "" : model.getValue();
	}
}
