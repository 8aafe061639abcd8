/*
 * Adapts a POI HSSF cell style to the generic style interface. Colors given as java.awt.Color are
 * turned into palette colors through the owning workbook's createColor, and the style stores only
 * the palette index. The look of the style therefore depends on that workbook's palette.
 */
package com.belrifen.exporter.genericxls.hssf;

import com.belrifen.exporter.genericxls.GenericCellStyle;
import com.belrifen.exporter.genericxls.GenericDataFormat;
import com.belrifen.exporter.genericxls.GenericFont;

import java.awt.Color;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;

class HSSFGenericCellStyle implements GenericCellStyle {

    private final HSSFGenericWorkbook workbook;
    private final HSSFCellStyle cellStyle;

    public HSSFGenericCellStyle(HSSFCellStyle cellStyle, HSSFGenericWorkbook workbook) {
        this.cellStyle = cellStyle;
        this.workbook = workbook;
    }

    @Override
    public void setBackground(Color color) {

        // The color goes into the fill foreground, and the solid foreground pattern is set so the
        // cell is filled with it.
        HSSFColor hssfColor = workbook.createColor(color);
        cellStyle.setFillForegroundColor(hssfColor.getIndex());
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
    }

    @Override
    public void setBorder(short borderStyle, Color color) {

        // One palette color is resolved once and then applied, with the same border style, to all
        // four edges.
        HSSFColor hssfColor = workbook.createColor(color);
        cellStyle.setBorderBottom(borderStyle);
        cellStyle.setBottomBorderColor(hssfColor.getIndex());

        cellStyle.setBorderTop(borderStyle);
        cellStyle.setTopBorderColor(hssfColor.getIndex());

        cellStyle.setBorderLeft(borderStyle);
        cellStyle.setLeftBorderColor(hssfColor.getIndex());

        cellStyle.setBorderRight(borderStyle);
        cellStyle.setRightBorderColor(hssfColor.getIndex());

    }

    @Override
    public void setDataFormat(GenericDataFormat dataFormat) {
        // Only the index is applied, so it must come from this workbook's format table, which the
        // workbook's createDataFormat provides.
        cellStyle.setDataFormat(dataFormat.getIndex());
    }

    @Override
    public void setAlignment(short alignment) {
        cellStyle.setAlignment(alignment);
    }

    HSSFCellStyle getCellStyle() {
        return cellStyle;
    }

    @Override
    public void setFont(GenericFont font) {

        // Only fonts created by the HSSF adapter wrap a POI font, so any other implementation is
        // rejected.
        if (!(font instanceof HSSFGenericFont)) {
            throw new IllegalArgumentException("Expected: HSSFGenericFont");
        } else {
            cellStyle.setFont(((HSSFGenericFont) font).getFont());
        }
    }

    @Override
    public void setVerticalAlignment(short alignment) {
        cellStyle.setVerticalAlignment(alignment);
    }
}
