package com.belrifen.ui.components;

/**
 * {@code ComponentEventHandler}. Interface para listener que lida com
 * {@link ComponentEvent}.
 * 
 */
public interface ComponentEventHandler {

	/**
	 * Se <code>true</code> pode ser tratado pelo handler.
	 * 
	 * @param componentEvent
	 * @return
	 */
	public boolean canHandle(ComponentEvent componentEvent);

	/**
	 * Executa o despacho do evento para o handler. O método
	 * {@link #canHandle(ComponentEvent)} é validado para garantir que sempre o
	 * evento é direcionado ao seu handler correto.
	 * 
	 * @param e
	 *            Evento despachado para ser executado.
	 */
	public void dispatch(ComponentEvent e);

}
