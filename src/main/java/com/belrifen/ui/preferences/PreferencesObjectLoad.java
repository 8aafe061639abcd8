/*
 * Base finder that holds only the key and always gives a null default. Subclasses supply valueOf
 * and find.
 */
package com.belrifen.ui.preferences;

public abstract class PreferencesObjectLoad<T> implements PreferencesObjectFinder<T> {
    private String key;

    public PreferencesObjectLoad(String key){
        this.key = key;
    }

    @Override
    public String key(){
        return key;
    }

    @Override
    public T defaultValue(){
        return null;
    }

}
