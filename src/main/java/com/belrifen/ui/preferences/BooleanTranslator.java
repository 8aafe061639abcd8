/*
 * Converts Boolean to and from preference text. Null writes as an empty string and empty text
 * reads as null, while any text other than "true" in any case reads as false.
 */
package com.belrifen.ui.preferences;

import org.apache.commons.lang.StringUtils;

public class BooleanTranslator implements PreferenceTranslator<Boolean>{
	@Override
	public String translateToPreference(Boolean object) {
		return object == null ? "": object.toString();
	}

	@Override
	public Boolean translateFromPreference(String preference) {
		if (preference != null && StringUtils.isNotEmpty(preference)){
			return Boolean.valueOf(preference);
		}
		return null;
	}

}
