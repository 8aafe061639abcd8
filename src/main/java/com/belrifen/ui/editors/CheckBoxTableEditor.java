/*
 * Edits table cells through DefaultCellEditor's centred JCheckBox, and also lets callers attach
 * ChangeListeners directly to that check box.
 */
package com.belrifen.ui.editors;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeListener;

public class CheckBoxTableEditor extends DefaultCellEditor {

	public CheckBoxTableEditor() {
		super(new JCheckBox());
		JCheckBox checkBox = (JCheckBox) getComponent();
		checkBox.setHorizontalAlignment(JCheckBox.CENTER);
	}


	/**
	 * Listeners get the check box's own ChangeEvents, which fire on every button-model change such
	 * as press, arm and selection, not on editing stopped or cancelled.
	 */
	public void addChangeListener(ChangeListener l) {
		JCheckBox checkBox = (JCheckBox) getComponent();
		checkBox.addChangeListener(l);
	}

	public void removeChangeListener(ChangeListener l) {
		JCheckBox checkBox = (JCheckBox) getComponent();
		checkBox.removeChangeListener(l);
	}


}
