package com.belrifen.ui.components.table;

import javax.swing.JComponent;

/**
 * Utilizado para implementar navegação para outras páginas
 * 
 *
 */
public interface Navigator {
	
	/**
	 * Opens the target for item, placed relative to owner.
	 */
	public void navigateTo(JComponent owner, NavigableItem item);
	
}
