package com.belrifen.util;

import java.awt.Font;
import java.util.Locale;

public class Language {
	private final Locale locale;

	public Language(Locale locale) {
		this.locale = locale;
	}

	/**
	 * The sans-serif font when it shows the language's own name, else the dialog font, which
	 * Java maps to a font for every script.
	 */
	public Font getDefaultFont() {
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
		if (font.canDisplayUpTo(locale.getDisplayLanguage(locale)) == -1) {
			return font;
		}
		return new Font(Font.DIALOG, Font.PLAIN, 12);
	}
}
