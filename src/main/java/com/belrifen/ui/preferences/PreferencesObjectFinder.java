/*
 * Pairs a preference key with conversion between T and stored text, plus a default value.
 */
package com.belrifen.ui.preferences;

public interface PreferencesObjectFinder<T> {
    String key();
    String valueOf(T object);
    T find(String identifier);
    T defaultValue();
}
