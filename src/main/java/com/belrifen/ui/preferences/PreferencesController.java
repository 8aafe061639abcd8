/*
 * Reads, writes and removes preference strings through a repository bound to a class's package.
 * Every key is prefixed with the factory's prefix and an underscore.
 */
package com.belrifen.ui.preferences;

import java.util.prefs.Preferences;

public class PreferencesController{
	protected PreferencesRepository repositoryPreferences;
	private Class<?> clazz;
	private String prefix;
	private PreferencesPrefixFactory prefixFactory;
	
	public PreferencesController(Class<?> clazz, PreferencesPrefixFactory prefixFactory){
		this.clazz = clazz;
		this.prefixFactory = prefixFactory;
		repositoryPreferences = new DefaultPreferencesRepository(clazz);
	}

	/**
	 * The prefix is computed on first key use and then cached.
	 */
	private String getPrefix(){
		if (prefix == null){
			prefix = prefixFactory.createPrefix(clazz);
		}
		return prefix;
	}
	
	public void put(String key, String value){
		repositoryPreferences.put(buildKey(key), value);
	}
	
	public void remove(String key){
		repositoryPreferences.remove(buildKey(key));
	}
	
	public String get(String key){
		return repositoryPreferences.get(buildKey(key), null);
	}

	private String buildKey(String key){
		return cropKeyIfTooBig(getPrefix().concat("_").concat(key));
		
	}

	private String cropKeyIfTooBig(String key) {
		int maxKeyLength = Preferences.MAX_KEY_LENGTH;
		
		if ( key.length() > maxKeyLength){
			// Keeps the last MAX_KEY_LENGTH (80) characters. For example, a 90-character key loses
			// its first 10, so the prefix is cut first, and long keys that differ only at the
			// start can collide.
			Integer loseContentBeforeIndex = key.length() - maxKeyLength;
			return key.substring(loseContentBeforeIndex);
		}
		return key;
	}
}
