/*
 * Format-neutral font settings. ExcelHelper creates one font per style, sets bold on it, and sets
 * the height only when a size is given.
 */
package com.belrifen.exporter.genericxls;

import java.awt.Color;

public interface GenericFont {
    void setFontName(String fontName);
    void setFontHeightInPoints(int fontSize);
    void setBold(boolean isBold);

    void setColor( Color color);
}
