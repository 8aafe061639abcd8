/*
 * Wraps an XSSFFont and forwards name, size, weight and colour setters to it, converting AWT Color
 * to XSSFColor. getFont lets SXSSFGenericCellStyle.setFont attach the same font object to a style.
 */
package com.belrifen.exporter.genericxls.sxssf;

import com.belrifen.exporter.genericxls.GenericFont;

import java.awt.Color;

import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

public class SXSSFGenericFont implements GenericFont {

    private final XSSFFont font;

    public SXSSFGenericFont(XSSFFont font) {
        this.font=font;
    }

    @Override
    public void setFontName(String fontName) {
        this.font.setFontName(fontName);
    }

    @Override
    public void setFontHeightInPoints(int height) {
        // The int height is narrowed to short to match the POI setter.
        this.font.setFontHeightInPoints((short) height);
    }

    @Override
    public void setBold(boolean bold) {
        this.font.setBold(bold);
    }

    @Override
    public void setColor(Color color) {
        this.font.setColor(new XSSFColor(color));
    }

    public XSSFFont getFont() {
        return font;
    }
}
