package com.belrifen.lookup;

import java.util.List;

/**
 * Supplies the detail lookup and decides how selected rows are grouped and identified.
 */
public interface GroupedLookup {

	/**
	 * Indica o identificador a ser apresentado ao cancelar
	 */
	Object getIdentifier(Object[] selectedItem);
	
	/**
	 * Indica o lookup a ser aplicado no detalhe
	 */
	Lookup getLookup();
	
	/**
	 * Agrupa os itens
	 */
	List<?> group(List<?> selectedItems);
}
