package com.belrifen.ui.components.binding;

import com.jgoodies.binding.adapter.AbstractTableAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

public abstract class AbstractListTableAdapter<T> extends AbstractTableAdapter<T> {

	private SelectionInList<T> model;
	private List<T> list;
	private static final String[] EMPTY_ITEM_ARRAY = {""};
	
	/**
	 * @param model the selection list backing the table.
	 * @param columns Column names; a null or empty array is replaced by a single empty column.
	 */
	public AbstractListTableAdapter(SelectionInList<T> model, String[] columns) {
		super(model, columns == null || columns.length == 0 ? EMPTY_ITEM_ARRAY:columns);
		this.model = model;
	}
	
	/**
	 * Does nothing without a model. Keeps the list so that clearData empties this same instance.
	 */
	public void setData(List<T> list){
		if(model == null)
			return;
		this.list = list;
		model.setList(list);
		fireTableDataChanged();
	}
	
	public void clearData(){
		if(list == null)
			return;
		// Changes the caller's list in place, then notifies the table.
		list.clear();
		fireTableDataChanged();
	}
	
	public List<T> getData(){
		return model.getList();
	}
	
	public static String getTranslation(String key) {
		return DefaultMessages.get(key);
	}
	

}
