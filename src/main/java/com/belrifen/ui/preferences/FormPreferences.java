/*
 * Saves a form's ValueModel values in the user preferences node of a class's package, under keys
 * built as "SimpleName_propertyKey". Each register call attaches a listener that writes every
 * non-null new value through a translator. It also records the model and translator so that
 * suggestDefault can later load stored text back into every registered model. The models must be
 * registered before suggestDefault is called, or there is nothing to restore.
 */
package com.belrifen.ui.preferences;

import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.prefs.Preferences;

import org.apache.commons.lang.StringUtils;

public class FormPreferences{
	private Preferences prefs;
	private String prefix;
	/**
	 * Keyed by property key, so registering a key twice replaces its entry. The first model's
	 * listener stays attached and keeps writing.
	 */
	private Map<String, Value> properties = new HashMap<String, FormPreferences.Value>();
	private static final StringTranslator STRING_TRANSLATOR = new StringTranslator();
	private static final IntegerTranslator INTEGER_TRANSLATOR = new IntegerTranslator();
	private static final DoubleTranslator DOUBLE_TRANSLATOR = new DoubleTranslator();
	private static final BooleanTranslator BOOLEAN_TRANSLATOR = new BooleanTranslator();
	
	public FormPreferences(Class<?> clazz){
		prefs = Preferences.userNodeForPackage(clazz);
		prefix = clazz.getSimpleName();
	}
	
	public void suggestDefault(){
		for (Entry<String, Value> entry : properties.entrySet()) {
			// The empty default means unset keys and keys stored as empty text are both skipped,
			// leaving the model unchanged.
			String value = prefs.get(applyPrefix(entry.getKey()),"");
			if (StringUtils.isNotEmpty(value)){
				entry.getValue().setValue(value);
			}
		}
	}

	private String applyPrefix(String propertyKey)
    {
        // For example, class OrderForm and key "amount" give "OrderForm_amount".
        return prefix + "_" + propertyKey;
    }
	
	public void registerStringProperty(final String propertyKey, ValueModel model){
		registerProperty(propertyKey, model, FormPreferences.STRING_TRANSLATOR);
	}
	
	public void registerIntegerProperty(final String propertyKey, ValueModel model){
		registerProperty(propertyKey, model, FormPreferences.INTEGER_TRANSLATOR);
	}
	
	public void registerDoubleProperty(final String propertyKey, ValueModel model){
		registerProperty(propertyKey, model, FormPreferences.DOUBLE_TRANSLATOR);
	}
	
	public void registerBooleanProperty(final String propertyKey, ValueModel model){
		registerProperty(propertyKey, model, FormPreferences.BOOLEAN_TRANSLATOR);
	}
	
	
	public void registerCustomProperty(final String propertyKey, ValueModel model, final PreferenceTranslator<?> translator){
		registerProperty(propertyKey, model, translator);
	}
	
	@SuppressWarnings("unchecked")
	private void registerProperty(final String propertyKey, ValueModel model, final PreferenceTranslator<?> translator){
		// The unchecked cast lets any event value reach the translator. A value of the wrong type
		// fails with ClassCastException when it is translated.
		final PreferenceTranslator<Object> objectTranslator = (PreferenceTranslator<Object> )translator;
		model.addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Null values are not written, so clearing a field leaves the previously stored
				// text in place.
				if (evt.getNewValue()!=null){
					prefs.put(applyPrefix(propertyKey), objectTranslator.translateToPreference(evt.getNewValue()));
				}
			}
		});
		properties.put(propertyKey, new Value(model, translator));
	}
	
	static class StringTranslator implements PreferenceTranslator<String> {
		@Override
		public String translateToPreference(String object) {
			return object;
		}

		@Override
		public String translateFromPreference(String preference) {
			return preference;
		}
	}
	
	class Value{
		private final ValueModel model;
		private final PreferenceTranslator<?> translator;
		
		Value(ValueModel model, PreferenceTranslator<?> translator){
			this.model = model;
			this.translator = translator;
		}

		@SuppressWarnings("unchecked")
		public void setValue(String value) {
			model.setValue(translator.translateFromPreference(value));
		}
	}
}
