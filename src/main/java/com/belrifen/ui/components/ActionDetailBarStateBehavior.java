/*
 * Decides, for each ActionDetailBar button, whether the cached state, possibly null, allows it.
 */
package com.belrifen.ui.components;

import com.belrifen.state.State;

public interface ActionDetailBarStateBehavior {
    boolean enableActionAdd(State cachedState);

    boolean enableActionRemove(State cachedState);

    boolean enableActionConfirm(State cachedState);

    boolean enableActionUndo(State cachedState);
}
