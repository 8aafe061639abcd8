/*
 * Adapts a POI HSSF font to the generic font interface and keeps the owning workbook so that
 * colors can be resolved through its palette.
 */
package com.belrifen.exporter.genericxls.hssf;

import com.belrifen.exporter.genericxls.GenericFont;

import java.awt.Color;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.util.HSSFColor;

class HSSFGenericFont implements GenericFont {

    private final HSSFFont font;
    private final HSSFGenericWorkbook workbook;

    public HSSFGenericFont(HSSFGenericWorkbook workbook, HSSFFont font) {
        this.workbook = workbook;
        this.font = font;
    }

    @Override
    public void setFontName(String fontName) {
        font.setFontName(fontName);
    }

    @Override
    public void setFontHeightInPoints(int height) {
        // The height is narrowed to short because that is the type POI takes.
        font.setFontHeightInPoints((short)height);
    }

    @Override
    public void setBold(boolean bold) {

        // true maps to the bold weight and false to the normal weight.
        if (bold)
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        else
            font.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);

    }

    @Override
    public void setColor(Color color) {

        // As with cell styles, the font stores only the palette index that the workbook returns.
        HSSFColor hssfColor = workbook.createColor(color);
        font.setColor(hssfColor.getIndex());

    }

    HSSFFont getFont() {
        return font;
    }

}
