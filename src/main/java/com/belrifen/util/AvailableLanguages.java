package com.belrifen.util;

import java.util.Locale;

/**
 * The languages the interface can be shown in; the default one follows the default locale.
 */
public class AvailableLanguages {
	private final Language defaultLanguage;

	private AvailableLanguages(Language defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	public static AvailableLanguages create() {
		return new AvailableLanguages(new Language(Locale.getDefault()));
	}

	public Language getDefaultLanguage() {
		return defaultLanguage;
	}
}
