/*
 * Right-aligns cells and shows any Number through the default locale's number format after
 * converting it to double, so a long or BigDecimal beyond double precision is shown rounded; other
 * values are displayed unchanged.
 */
package com.belrifen.ui.renderers;

import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

public class DecimalTableRenderer extends DefaultTableCellRenderer {

	public DecimalTableRenderer() {
		this.setHorizontalAlignment(JLabel.RIGHT);
	}

	@Override
	public void setValue(Object value) {
		if (value != null && value instanceof Number) {
			value = NumberFormat.getNumberInstance().format(((Number) value).doubleValue());
		}
		super.setValue(value);
	}

}
