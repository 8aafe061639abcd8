/*
 * Wraps an XSSFCellStyle so generic callers can set fill, borders, number format, alignment and
 * font. Each setter writes straight through to the wrapped style, so every cell that shares the
 * style sees the change. Colours arrive as AWT Color and are converted to XSSFColor. getCellStyle
 * exposes the underlying style so SXSSFGenericCell.setCellStyle can attach it.
 */
package com.belrifen.exporter.genericxls.sxssf;

import com.belrifen.exporter.genericxls.GenericCellStyle;
import com.belrifen.exporter.genericxls.GenericDataFormat;
import com.belrifen.exporter.genericxls.GenericFont;

import java.awt.Color;

import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder;

public class SXSSFGenericCellStyle implements GenericCellStyle {

    private final XSSFCellStyle cellStyle;

    public SXSSFGenericCellStyle(XSSFCellStyle cellStyle) {
        this.cellStyle = cellStyle;
    }

    @Override
    public void setBackground(Color color) {

        // A solid fill paints with the foreground colour, so the requested background colour goes
        // into the foreground slot.
        cellStyle.setFillForegroundColor(new XSSFColor(color));
        // 1 = solid foreground fill
        cellStyle.setFillPattern((short) 1);
    }

    @Override
    public void setBorder(short style, Color color) {

        // One XSSFColor is built and reused for all four sides, and each side gets the same line
        // style and colour.
        XSSFColor xssfColor = new XSSFColor(color);

        cellStyle.setBorderBottom(style);
        cellStyle.setBorderColor(XSSFCellBorder.BorderSide.BOTTOM, xssfColor);
        cellStyle.setBorderTop(style);
        cellStyle.setBorderColor(XSSFCellBorder.BorderSide.TOP, xssfColor);
        cellStyle.setBorderLeft(style);
        cellStyle.setBorderColor(XSSFCellBorder.BorderSide.LEFT, xssfColor);
        cellStyle.setBorderRight(style);
        cellStyle.setBorderColor(XSSFCellBorder.BorderSide.RIGHT, xssfColor);
    }

    @Override
    public void setDataFormat(GenericDataFormat dataFormat) {
        // Only the index is stored on the style; it comes from the workbook's data format table,
        // as produced by SXSSFGenericWorkbook.createDataFormat.
        cellStyle.setDataFormat(dataFormat.getIndex());
    }

    @Override
    public void setAlignment(short alignment) {
        cellStyle.setAlignment(alignment);
    }

    public XSSFCellStyle getCellStyle() {
        return cellStyle;
    }


    @Override
    public void setFont(GenericFont font) {
        // Only SXSSFGenericFont carries an XSSFFont to unwrap, so fonts from any other
        // implementation are rejected.
        if (!(font instanceof SXSSFGenericFont)) {
            throw new IllegalArgumentException("Expected: XSSFGenericFont");
        }
        this.cellStyle.setFont(((SXSSFGenericFont)font).getFont());
    }

    @Override
    public void setVerticalAlignment(short alignment) {
        this.cellStyle.setVerticalAlignment(alignment);
    }
}
