package com.belrifen.util;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.DefaultFontMapper;

public class FontItextUtil {

	/**
	 * The PDF font that iText maps the AWT font to, at the given size and iText style.
	 */
	public static Font getFromAwtFont(java.awt.Font awtFont, float size, int style) {
		return new Font(new DefaultFontMapper().awtToPdf(awtFont), size, style);
	}
}
