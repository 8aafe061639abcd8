/*
 * Stores entries in the java.util.prefs user node for the given class's package. Every class in
 * that package therefore shares one set of keys.
 */
package com.belrifen.ui.preferences;

import java.util.prefs.Preferences;

public class DefaultPreferencesRepository implements PreferencesRepository{
	protected Preferences prefs;
	
	public DefaultPreferencesRepository(Class<?> clazz){
		prefs = Preferences.userNodeForPackage(clazz);
	}
	
	@Override
	public String get(String name, String defaultValue) {
		return prefs.get(name, defaultValue);
	}

	@Override
	public void put(String name, String value) {
		prefs.put(name, value);
	}

	@Override
	public void remove(String name) {
		prefs.remove(name);
	}
}
