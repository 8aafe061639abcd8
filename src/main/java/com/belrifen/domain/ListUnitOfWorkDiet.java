package com.belrifen.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 *
 * Classe para guardar apenas os dados atuais da ListUnitOfWork que foram modificados, removidos ou adicionados,
 * esse objeto não keep o estado inicial ( faz um dump do estado atual sendo seriazable e trasnportável )
 *
 */
public class ListUnitOfWorkDiet<T> implements Serializable {

    private final Set<T> changes;
    private final List<T> inserts;
    private final List<T> deletes;

    /**
     * Reads the three collections once, here. The source object itself is not kept.
     */
    public ListUnitOfWorkDiet(ListUnitOfWork<T> listUnitOfWork) {
        this.changes = listUnitOfWork.getChanges();
        this.inserts = listUnitOfWork.getInserts();
        this.deletes = listUnitOfWork.getDeletes();
    }

    public Set<T> getChanges() {
        return changes;
    }

    public List<T> getDeletes() {
        return deletes;
    }

    public List<T> getInserts() {
        return inserts;
    }
}
