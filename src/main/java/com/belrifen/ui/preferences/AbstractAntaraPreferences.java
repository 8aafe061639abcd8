/*
 * Base for typed preference holders. Each PreferencesObjectFinder supplies a key and converts
 * values to and from text, and a PreferencesController stores that text under a prefixed key. The
 * constructor calls configPreferencesObject after creating the controller, so subclass field
 * initializers have not yet run at that point.
 */
package com.belrifen.ui.preferences;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractAntaraPreferences{
	protected PreferencesController prefsController;

	public AbstractAntaraPreferences(Class<?> clazz, PreferencesPrefixFactory prefixFactory){
		prefsController = new PreferencesController(clazz, prefixFactory);
		configPreferencesObject();
	}
	

    protected void put(PreferencesObjectFinder<?> prefsObjectLoad, String value){
        prefsController.put(prefsObjectLoad.key(), value);
    }

    protected <T> void putObject(PreferencesObjectFinder<T> prefsObjLoad, T value){
		// A null value removes the key instead of storing text.
		if (value == null){
			remove(prefsObjLoad);
		}else{
			put(prefsObjLoad, extractPreferenceStringFrom(prefsObjLoad, value));
		}
	}

    protected void remove(PreferencesObjectFinder<?> prefsObjectLoad){
		prefsController.remove(prefsObjectLoad.key());
	}

	protected <T> T get(PreferencesObjectFinder<T> prefsObjectLoad){
		try{
			String identifier = prefsController.get(prefsObjectLoad.key());
			// Blank or missing text, and any exception from find, give null rather than the
			// finder's defaultValue.
			if ( ! StringUtils.isNotBlank(identifier)){
				return null;
			}
			return prefsObjectLoad.find(identifier);
		}catch(Exception e){
			return null;
		}
	}

	private <T> String extractPreferenceStringFrom(PreferencesObjectFinder<T> prefsObjLoad, T value) {
        try{
            return prefsObjLoad.valueOf(value);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
	}

	abstract protected void configPreferencesObject();
}
