/*
 * Text cell editor whose field gets auto-completion through AutoComplete.install with the given
 * finder. The one-argument constructor creates a new field; the other uses the field the caller
 * supplies.
 */
package com.belrifen.ui.components.table;

import com.belrifen.ui.components.text.AutoComplete;
import com.belrifen.ui.components.text.AutoCompleteFinder;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class AutoCompleteTextEditor extends DefaultCellEditor {

	public AutoCompleteTextEditor(AutoCompleteFinder finder) {
		this(new JTextField(), finder);
	}

	public AutoCompleteTextEditor(JTextField textField, AutoCompleteFinder finder) {
		super(textField);
		AutoComplete.install(textField, finder);
	}
}
