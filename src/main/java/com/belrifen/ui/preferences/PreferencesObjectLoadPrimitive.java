/*
 * Finder that writes a value with toString and reads it back through the class's public
 * single-String constructor, called by reflection; Integer and Double both have such a
 * constructor.
 */
package com.belrifen.ui.preferences;

import java.lang.reflect.Constructor;

public class PreferencesObjectLoadPrimitive<T> extends PreferencesObjectLoad<T> {
    private Class clazz;

    public PreferencesObjectLoadPrimitive(String key, Class clazz){
        super(key);
        this.clazz = clazz;
    }

    @Override
    public String valueOf(T object){
        return object.toString();
    }

    @Override
    public T find(String identifier){
        try {
            // A class without a public String constructor, or text the constructor rejects,
            // surfaces as a RuntimeException wrapping the cause.
            Constructor constructor = clazz.getConstructor(String.class);
            return (T) constructor.newInstance(identifier);
        }catch( Throwable e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
