/*
 * Renders a table cell as a centered check box whose tick comes from a subclass's conversion of
 * the cell value. One check box instance is reconfigured and returned for every cell, with its
 * background switched between the look-and-feel's table color and selection color.
 */
package com.belrifen.ui.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer{
	/**
	 * Both colors are read from UIManager once, when the renderer is built, so this instance does
	 * not pick up a later look-and-feel change.
	 */
	private final Color plainColor = UIManager.getColor("Table.background");
	private final Color selectedColor = UIManager.getColor("Table.selectionBackground");

	public AbstractCheckBoxCellRenderer(){
		super();
		setHorizontalAlignment(JCheckBox.CENTER);
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		setSelected(getBooleanValue(value));
		
		if (isSelected)
			setBackground(selectedColor);
		else
			setBackground(plainColor);

		return this;
	}
	
	/**
	 * Subclasses map the raw cell value to the checked state.
	 */
	protected abstract boolean getBooleanValue(Object value);
	
}
