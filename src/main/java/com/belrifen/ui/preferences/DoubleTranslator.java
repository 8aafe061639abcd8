/*
 * Converts Double to and from preference text. Null writes as an empty string and empty text reads
 * as null. Non-numeric text makes parseDouble throw NumberFormatException.
 */
package com.belrifen.ui.preferences;

import org.apache.commons.lang.StringUtils;

public class DoubleTranslator implements PreferenceTranslator<Double> {
	@Override
	public String translateToPreference(Double object) {
		return object == null ? "": object.toString();
	}

	@Override
	public Double translateFromPreference(String preference) {
		if (preference != null && StringUtils.isNotEmpty(preference)){
			return Double.parseDouble(preference);
		}
		return null;
	}
}
