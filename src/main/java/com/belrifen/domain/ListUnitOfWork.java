package com.belrifen.domain;

import java.util.List;
import java.util.Set;

/**
 * Tracks the elements of a list that were changed, inserted or deleted.
 */
public interface ListUnitOfWork<T> {

    Set<T> getChanges();

    List<T> getInserts();

    List<T> getDeletes();
}
