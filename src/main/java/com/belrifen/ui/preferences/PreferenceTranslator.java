/*
 * Two-way conversion between a value of type T and the text stored in preferences.
 */
package com.belrifen.ui.preferences;

public interface PreferenceTranslator<T> {
	String translateToPreference(T object);
	T translateFromPreference(String preference);
}
