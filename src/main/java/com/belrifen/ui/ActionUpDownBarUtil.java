/*
 * Moves the selected element of a SelectionInList one position up or down. The optional binding
 * and listener models, set through the chained with-methods, feed doConfirm, which must pass
 * before any move. Each move runs later on the Swing event thread: it swaps the element with its
 * neighbour, tells the list model both rows changed and reselects the moved element.
 */
package com.belrifen.ui;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.validation.ValidationResult;
import com.belrifen.ui.components.binding.ListWrapper;
import com.belrifen.ui.components.binding.ListenerTableModel;
import com.belrifen.ui.components.binding.UIBindingModel;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ActionUpDownBarUtil<T> {
	private ListenerTableModel<T> listenerModel;
	private UIBindingModel<T> uiBindingModel;

	private SelectionInList<T> model;
	
	public ActionUpDownBarUtil(SelectionInList<T> model) {
		this.model = model;
	}
	
	public ActionUpDownBarUtil<T> withUIBindingModel(UIBindingModel<T> uiBindingModel) {
		this.uiBindingModel = uiBindingModel;
		return this;
	}
	
	public ActionUpDownBarUtil<T> withListenerModel(ListenerTableModel<T> listenerModel) {
		this.listenerModel = listenerModel;
		return this;
	}
	
	/**
	 * Does nothing without a selection or when the first row is selected. Example: with [a, b, c]
	 * and b selected at 1, b is removed and reinserted at 0, giving [b, a, c]; rows 0 to 1 are
	 * refreshed and the selection moves to 0.
	 */
	public void actionMoveUp() {
		if (model.getSelection() != null) {
			final int selected = model.getSelectionIndex();
			if (selected > 0) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (doConfirm()) {
							T object = null;
							if (model.getList() instanceof ListWrapper) {
								ListWrapper<T> lista = (ListWrapper<T>) model.getList();
								object = lista.remove(selected, false);
								lista.add(selected - 1, object, false);
							} else {
								object = model.getList().remove(selected);
								model.getList().add(selected - 1, object);
							}
							model.fireContentsChanged(selected - 1, selected);
							model.setSelectionIndex(selected - 1);
						}
					}
				});
			}
		}
	}

	public void actionMoveDown() {
		if (model.getSelection() != null) {
			final int selected = model.getSelectionIndex();
			// The last row cannot move down; for a size of 3, only indexes 0 and 1 pass.
			if (selected < model .getSize() - 1) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (doConfirm()) {
							T object = null;
							if (model.getList() instanceof ListWrapper) {
								ListWrapper<T> lista = (ListWrapper<T>) model.getList();
								object = lista.remove(selected, false);
								lista.add(selected + 1, object, false);
							} else {
								object = model.getList().remove(selected);
								model.getList().add(selected + 1, object);
							}
							model.fireContentsChanged(selected, selected + 1);
							model.setSelectionIndex(selected + 1);
						}
					}
				});
			}
		}
	}
	
	/**
	 * If validation finds errors, they are shown in a dialog and the move is blocked. Without a
	 * binding model, validation is skipped. confirm runs only when the move will go ahead.
	 */
	private boolean doConfirm() {
		ValidationResult result = null;
		if (uiBindingModel != null)
			result = uiBindingModel.validate();
        if (result != null && result.hasErrors()) {
            JOptionPane.showMessageDialog(null, result);
            return false;
        } else {
        	if (listenerModel != null)
        		listenerModel.confirm();
        	return true;
        }
	}

}
