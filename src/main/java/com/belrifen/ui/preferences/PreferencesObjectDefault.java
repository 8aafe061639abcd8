/*
 * A PreferencesObjectFinder with a fixed key that hands all conversion and its default value to a
 * PreferencesObjectExtractor. This lets any extractor be paired with any key.
 */
package com.belrifen.ui.preferences;

public class PreferencesObjectDefault<T> implements PreferencesObjectFinder<T> {
    private String key;
    private PreferencesObjectExtractor<T> extractor;

    public PreferencesObjectDefault(String key, PreferencesObjectExtractor<T> extractor){
        this.key = key;
        this.extractor = extractor;
    }

    @Override
    public String key(){
        return key;
    }

    @Override
    public String valueOf(T object){
        return extractor.valueOf(object);
    }

    @Override
    public T find(String identifier){
        return extractor.extractValue( identifier);
    }

    @Override
    public T defaultValue(){
        return extractor.defaultValue();
    }


}
