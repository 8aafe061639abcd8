package com.belrifen.lookup;

/**
 * MultiSelectionComponent calls launch with only the identifier, so arg is empty there.
 */
public interface NewRecordLauncher {

    /**
     * Método invocado para abrir a tela de inserção de novos registros.
     *
     * @param identifier Código de identificação do novo objeto.
     * @param arg Opcional.
     */
    void launch(Object identifier, Object... arg);
}
