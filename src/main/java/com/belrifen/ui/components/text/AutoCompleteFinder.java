package com.belrifen.ui.components.text;

import java.util.Set;

/**
 * Determine what elements to consider for a possible auto complete.
 */
public interface AutoCompleteFinder {

    /**
     * Returns the candidates for the given text. Callers call size() on the result, so an empty
     * set means no popup.
     */
    Set<String> find(String text);
}
