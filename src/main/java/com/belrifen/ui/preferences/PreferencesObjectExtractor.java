/*
 * Converts T to stored text and back, and supplies a default value.
 */
package com.belrifen.ui.preferences;

public interface PreferencesObjectExtractor<T>{
    String valueOf(T object);
    T extractValue(String identifier);
    T defaultValue();
}
