package com.belrifen.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default implementation for ActionContext. One possibility for an alternativ
 * implementation is to control the runnables who will call. For example we
 * could use a ThreadLocal implementation to add entities to a DB Session and
 * the context uses this entities to track only changed entities.
 * 
 * @see ActionContext
 *
 */
public class DefaultActionContext implements ActionContext {

    /**
     * Kept in insertion order and duplicates are allowed, until clearAfterAction runs.
     */
    private List<Runnable> afterActionList = new ArrayList<Runnable>();

    /** {@inheritDoc} */
    @Override
    public void doAfterAction(Runnable r) {
        this.afterActionList.add(r);
    }

    /** {@inheritDoc} */
    @Override
    public void clearAfterAction() {
        this.afterActionList.clear();
    }

    /** {@inheritDoc} */
    @Override
    public List<Runnable> afterActionList() {
        // This is a read-only view, not a copy. Later adds and clears show through it, and callers
        // cannot modify it.
        return Collections.unmodifiableList(this.afterActionList);
    }

}
