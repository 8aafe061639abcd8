/*
 * Supplies the prefix that PreferencesController puts before every preference key for a class.
 */
package com.belrifen.ui.preferences;

public interface PreferencesPrefixFactory {
	String createPrefix(Class<?> clazz);
}
