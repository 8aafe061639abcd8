package com.belrifen.ui.components;

import java.util.EventListener;

import org.joda.time.LocalDate;

/**
 * Classe base para notificacao de alteracao de data
 */
public interface CalendarSelectionListener extends EventListener
{
    /**
     * Chamado quando a data selecionada e alterada
     */
    void dateChanged(LocalDate date);
}
