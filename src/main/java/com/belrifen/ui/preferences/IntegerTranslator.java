package com.belrifen.ui.preferences;

import org.apache.commons.lang.StringUtils;

/**
 * Converts Integer to and from preference text. Null writes as an empty string and empty text
 * reads as null. Non-numeric text makes parseInt throw NumberFormatException.
 */
public class IntegerTranslator implements PreferenceTranslator<Integer> {
	@Override
	public String translateToPreference(Integer object) {
		return object == null ? "": object.toString();
	}

	@Override
	public Integer translateFromPreference(String preference) {
		if (preference != null && StringUtils.isNotEmpty(preference)){
			return Integer.parseInt(preference);
		}
		return null;
	}
}
