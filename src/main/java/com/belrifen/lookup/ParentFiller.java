package com.belrifen.lookup;

/**
 * selected holds the chosen list items; parent holds the objects given at launch.
 */
public interface ParentFiller {


    /**
     * Método invocado para preencher campos da tela principal.
     *
     * @param selected O array de itens selecionados (providos pela lista).
     * @param parent   Um array de itens passados pelo método launch (provavelmente um array com 1 elemento - a tela principal)
     */
    public void fillParent(Object[] selected, Object[] parent);
}
