/*
 * Shows a remove-icon button in every cell of a column and, on a click, deletes the currently
 * selected element of a SelectionInList from its list. One button serves as renderer, editor and
 * editor value. An optional listener can veto the deletion and is told about the item before it is
 * removed. An optional StateMachine is switched to EDIT after each removal.
 */
package com.belrifen.ui.renderers;

import com.jgoodies.binding.list.SelectionInList;
import com.belrifen.resources.Resources;
import com.belrifen.state.State;
import com.belrifen.state.StateMachine;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class DeleteTableCellRenderer<T> extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

	/**
	 * This one button is shared by all three roles, so the icon is loaded once and the button the
	 * editor shows is the one whose click listener is registered below.
	 */
	private JButton btnRemover = new JButton(new ImageIcon(Resources.REMOVE_16x16_PNG));

	private DeleteTableCellRendererListener<T> listener;

	public DeleteTableCellRenderer(final SelectionInList<T> selection){
		this(selection, null);
	}

	public DeleteTableCellRenderer(final SelectionInList<T> selection, final StateMachine stateMachine){
		btnRemover.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// The button is no cell value, so the click ends editing without writing it back.
				fireEditingCanceled();
				if (listener != null) {
					// The item removed is whatever SelectionInList reports as selected, not the
					// row whose button was drawn, so the list selection has to match the clicked
					// row for the right item to be removed.
					if (listener.isDelecaoValida(selection.getSelection()) ) {
						// The listener's actionDelete runs before the item leaves the list, so it
						// still finds the item in place.
						listener.actionDelete(selection.getSelection());
						actionDelete(selection, stateMachine);
					}
				}else{
					actionDelete(selection, stateMachine);
				}

			}
		});
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		return btnRemover;
	}

	@Override
	public Object getCellEditorValue() {
		return btnRemover;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return btnRemover;
	}

	private void actionDelete(SelectionInList<T> selection, StateMachine stateMachine){
		// Removal goes through List.remove(Object), which matches by equality, so when equal
		// elements are duplicated the first one is removed.
		selection.getList().remove(selection.getSelection());
		if (stateMachine != null) {
			stateMachine.setState(State.EDIT);
		}
	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(DeleteTableCellRendererListener<T> listener) {
		this.listener = listener;
	}
}
