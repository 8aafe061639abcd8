/*
 * Shows a filter text field bound to the given model, plus a button that opens a grouped
 * multi-selection lookup. The selection comes back through a private ValueHolder, and a listener
 * merges it into the filter text as a comma-separated list without repeats.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.ui.components.ComponentFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DefaultMultiSelectionGroupedComponent extends JPanel {
	
	/**
	 * Receives the list chosen in the grouped multi-selection; the listener reads each new value
	 * as a List.
	 */
	private ValueHolder vhIdentifier;
	private MultiSelectionGroupedComponent groupedMultiSelection;
	private JTextField tfFilter;
	private JButton btnSearch;
	private ValueModel model;

	public DefaultMultiSelectionGroupedComponent(ValueModel model, GroupedLookup groupedLookup) {
		this.model = model;
		vhIdentifier = new ValueHolder(null, true);
		tfFilter = ComponentFactory.textFieldRegex(model, createRegex());
		
		groupedMultiSelection = new MultiSelectionGroupedComponent(vhIdentifier, groupedLookup);
		btnSearch = groupedMultiSelection.createLookupButton();
		
		initLayout();
		addValueHolderMultiSelectionListener();
	}

	/**
	 * Accepts either a single run of up to 200 word characters, spaces, apostrophes, dots and plus
	 * signs, or runs of such segments joined by commas or slashes. The possessive quantifiers stop
	 * backtracking on long input.
	 */
	private String createRegex() {
		String character = "['\\w\\s\\.\\+]{0,200}+";
		return "(" + character + "[,/]++" + character + ")*|"  + character;
	}

	private void addValueHolderMultiSelectionListener() {
		
		vhIdentifier.addValueChangeListener(new PropertyChangeListener() {
		
			@SuppressWarnings("unchecked")
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// A null value, such as a cleared selection, leaves the filter text unchanged.
				if (evt.getNewValue() != null){
					List<Object> list = (List<Object>) evt.getNewValue();
					model.setValue(montaStringFilter((String) model.getValue(), list));
				}
			}
		});
		
	}

	private void initLayout() {
		setLayout(new FormLayout("10dlu:grow,5px,15dlu", "18dlu"));
		add(tfFilter, CC.xy(1, 1));
		add(btnSearch, CC.xy(3, 1));
	}

	/**
	 * Example: old text "A,B" and selection [B, C] give "A,B,B,C", which removeDuplicados turns
	 * into "A,B,C". Blank old text is dropped, so no leading comma appears.
	 */
	private String montaStringFilter(String oldValue, List<Object> list) {
		String filter = "";
		if(oldValue != null && !"".equals(oldValue.trim())){
			filter += oldValue + ",";
		}
		filter += createStringCds(list);
		return removeDuplicados(filter);
	}

	private String createStringCds(List<Object> list) {
		String result = "";
		Iterator<Object> iterator = list.iterator();
		while (iterator.hasNext()) {
			result += iterator.next();
			if(iterator.hasNext()){
				result += ",";
			}
		}
		return result;
	}

	/**
	 * Items are split on commas only and compared as exact strings. The first occurrence keeps its
	 * place, and " B" and "B" count as different items.
	 */
	private String removeDuplicados(String filter){
		
	    String cdsFilters[] = filter.split(",");
	    List<Object> list = new ArrayList<Object>();
	    for(String cdFilter : cdsFilters){
	    	if(!list.contains(cdFilter)){
	    		list.add(cdFilter);
	    	}
	    }
		return createStringCds(list);
	}
}
