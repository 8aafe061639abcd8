package com.belrifen.ui.error;

/**
 * Interface que informa que uma exception possui detalhes, esses detalhes serão apresentados em uma tela na aplicação.
 */
public interface Detailed {

	/**
	 * Retorna o detalhe da exceção.
	 */
	public String getDetail();
	
}
