package com.belrifen.ui.components.table;

/**
 * Cell que permite navegar para outra página 
 *
 */
public interface NavigableItem {
	
	/**
	 * Identificador do item para ser passado ao {@link Navigator} a fim de navegar para determinada página
	 * @return Objeto que será passado para {@link Navigator#navigateTo(javax.swing.JComponent, com.belrifen.ui.components.table.NavigableItem) }
	 */
	public Object getIdentifier();
	
	/**
	 * Retorna o {@link Navigator} responsável pela navegação
	 * @return {@link Navigator}
	 */
	public Navigator getNavigator();
	
	/**
	 * Retorna o texto da label do link para navegação
	 * @return Texto do link
	 */
	public String getCaption();
	
}
