/*
 * Turns one table column into clickable buttons by installing a single object as both the renderer
 * and the editor of that column. Painting reuses rendererButton and editing uses editorButton. A
 * click on the editor button ends editing, and getCellEditorValue then supplies the value written
 * back: the ValueModel's value when one is given, otherwise the button text or a Boolean cell
 * value. Boolean cell values enable or disable the painted button instead of setting its text.
 */
package com.belrifen.ui.renderers;

import com.jgoodies.binding.value.ValueModel;
import com.belrifen.ui.components.Components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ButtonTableRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
{
	JTable table;
	JButton editorButton;
	JButton rendererButton;
	String text;
	private ValueModel model;
	private Object editorValue;
	public ButtonTableRenderer(JTable table, int column)
	{
		this(table, column, null, null);
	}

	public ButtonTableRenderer(JTable table, int column, ValueModel model, JButton jButton)
	{
        this.table = table;
        this.model = model;

        // When a ValueModel is supplied, any change to it stops the current edit and repaints the
        // table, so the cells reflect the new value.
        if (model != null)
        {
	        model.addValueChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					fireEditingStopped();
					table.repaint();
				}
			});
        }

        // A supplied button becomes the live editor, and a separate button with its text and icon
        // is made for painting, so painting other cells does not alter the editor.
        if (jButton == null)
        {

        	this.editorButton = new JButton();
	        this.rendererButton = new JButton();
        }else
        {
        	editorButton = jButton;
	        rendererButton = new JButton(jButton.getText(), jButton.getIcon());
        }

        editorButton.setOpaque(true);
        editorButton.setFocusPainted(false);

        editorButton.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                    // Ending editing normally makes the table call getCellEditorValue and store
                    // that result in the cell.
                    fireEditingStopped();
                }
        });

        //  Install the button renderer/editor for the requested column

        TableColumnModel columnModel = table.getColumnModel();
        // column is an index into the column model; installing both roles here means constructing
        // the object is enough to wire up the column.
        columnModel.getColumn(column).setCellRenderer( this );
        columnModel.getColumn(column).setCellEditor( this );
	}

	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Focus takes priority over selection, so a focused cell keeps the plain button colors
		// even when it is selected.
		if (hasFocus)
		{
			rendererButton.setForeground(table.getForeground());
			rendererButton.setBackground(UIManager.getColor("Button.background"));
		}
		else
		if (isSelected)
		{
			rendererButton.setForeground(table.getSelectionForeground());
			rendererButton.setBackground(table.getSelectionBackground());
		}
		else
		{
			rendererButton.setForeground(table.getForeground());
			rendererButton.setBackground(UIManager.getColor("Button.background"));
		}

		// A Boolean only toggles enablement through Components.enable and leaves the previous text
		// in place, because the same button paints every row.
		if (Boolean.class.isInstance(value)){
			Components.enable(rendererButton, (Boolean) value);
		}else{
			rendererButton.setText( (value == null) ? "" : value.toString() );
		}

		return rendererButton;
	}

	public Component getTableCellEditorComponent(
		JTable table, Object value, boolean isSelected, int row, int column)
	{
		editorValue = value;
		// A Boolean value leaves the editor text unchanged but is still remembered in editorValue
		// for getCellEditorValue.
		if (!Boolean.class.isInstance(value)){
			text = (value == null) ? "" : value.toString();
			editorButton.setText( text );
		}
		return editorButton;
	}

	public Object getCellEditorValue() {
		// Without a model, a Boolean is returned as is and anything else yields the button text;
		// with a model, the model's current value is returned whatever the cell held.
		if (model == null && Boolean.class.isInstance(editorValue)) {
			return editorValue;
		}
		return model == null ? editorButton.getText() : model.getValue();
	}

}
