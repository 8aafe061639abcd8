/*
 * Collects runnables through doAfterAction, exposes them via afterActionList, empties them with
 * clearAfterAction.
 */
package com.belrifen.action;

import java.util.List;

public interface ActionContext {

    void clearAfterAction();

    void doAfterAction(Runnable r);

    List<Runnable> afterActionList();
}
