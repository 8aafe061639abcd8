/*
 * String key-value store that PreferencesController uses to read, write and remove preferences.
 */
package com.belrifen.ui.preferences;

public interface PreferencesRepository{
	String get(String key, String defaultValue);
	void put(String key, String value);
	void remove(String key);

}
