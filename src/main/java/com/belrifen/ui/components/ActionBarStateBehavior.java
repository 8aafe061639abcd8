/*
 * Decides, for each ActionBar button, whether the current state allows it. ActionBar combines each
 * answer with the action's own checks, and the state is null before the first event.
 */
package com.belrifen.ui.components;

import com.belrifen.state.State;

public interface ActionBarStateBehavior {
    boolean enableActionNew(State cachedState);

    boolean enableActionQuery(State cachedState);

    boolean enableActionDelete(State cachedState);

    boolean enableActionSave(State cachedState);

    boolean enableActionCancel(State cachedState);

    boolean enableActionPreview(State cachedState);
}
