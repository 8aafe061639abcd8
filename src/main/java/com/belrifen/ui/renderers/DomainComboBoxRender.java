package com.belrifen.ui.renderers;

import com.belrifen.domain.Domain;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the meaning of each value of a domain instead of the value itself.
 */
public class DomainComboBoxRender extends DefaultListCellRenderer {
	private final Domain domain;

	public DomainComboBoxRender(Domain domain) {
		this.domain = domain;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		return super.getListCellRendererComponent(list, domain.getDomainOption(value).getMeaning(), index,
				isSelected, cellHasFocus);
	}
}
