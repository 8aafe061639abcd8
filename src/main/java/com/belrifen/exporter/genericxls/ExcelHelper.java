/*
 * Builds cell styles and merged regions through the generic workbook interfaces, so callers need
 * not know the file format. Each style overload ends in the eight-argument createCellStyle. That
 * method creates a new font and a new style on the given workbook on every call and applies only
 * the options that are set. createDecimalCellStyle turns a number of decimals into a number-format
 * pattern. setRegionStyle walks a range and styles the cells it creates there.
 */
package com.belrifen.exporter.genericxls;

import java.awt.Color;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Helper para criação manipulação de objetos de planilha quando não tem certeza de qual a versão do excel, usada pela planilha
 *
 */
public class ExcelHelper {



    public static GenericCellStyle createCellStyle(GenericWorkbook workbook, String dataFormat) {
        return createCellStyle( workbook, dataFormat, false, null, null, null, null,null);
    }

    public static GenericCellStyle createCellStyle( GenericWorkbook workbook, boolean isBold)  {
        return createCellStyle( workbook,null, isBold, null, null, null, null,null);
    }

    public static GenericCellStyle createCellStyle( GenericWorkbook workbook, boolean isBold, Integer fontSize)  {
        return createCellStyle( workbook,null, isBold, fontSize, null, null, null,null);
    }

    /**
     * The arguments are passed on by position, as border style, border color, alignment and
     * vertical alignment, with no font size.
     */
    public static GenericCellStyle createCellStyle(GenericWorkbook workbook, short borderThin, Color black, short horizontalAlignment, short verticalAlignment) {
        return  createCellStyle( workbook, null, false,null, borderThin, black, horizontalAlignment, verticalAlignment);
    }

    public static GenericCellStyle createDecimalCellStyle( GenericWorkbook workbook, int nrCasasDecimais) {
        return createDecimalCellStyle(workbook, nrCasasDecimais, false);
    }

    public static GenericCellStyle createCellStyle(
            GenericWorkbook workbook,
            String dataFormat,
            boolean isBold,
            Short borderStyle,
            Color borderColor,
            Short alignment,
            Short verticalAlignment) {

        return createCellStyle( workbook, dataFormat, isBold, null, borderStyle, borderColor, alignment, verticalAlignment);
    }

    public static GenericCellStyle createCellStyle(
            GenericWorkbook workbook,
            String dataFormat,
            boolean isBold,
            Integer fontSize,
            Short borderStyle,
            Color borderColor,
            Short alignment,
            Short verticalAlignment) {


        // A new font and style come from the workbook on each call, so callers that want to share
        // a style must keep the returned object.
        GenericFont font = workbook.createFont();
        font.setBold(isBold);

        // A null size leaves the font at the height the workbook gives it.
        if(fontSize != null){
            font.setFontHeightInPoints(fontSize);
        }

        GenericCellStyle genericCellStyle = workbook.createCellStyle();

        genericCellStyle.setFont(font);

        if( dataFormat != null ){
            genericCellStyle.setDataFormat( workbook.createDataFormat( dataFormat ) );
        }

        // The border is applied only when both style and color are given. Either one alone is
        // ignored.
        if( borderStyle != null && borderColor != null ) {

            genericCellStyle.setBorder(borderStyle, borderColor);
        }

        if( alignment != null){
            genericCellStyle.setAlignment(alignment);
        }

        if( verticalAlignment != null){
            genericCellStyle.setVerticalAlignment( verticalAlignment);
        }

        return genericCellStyle;
    }

    public static GenericCellStyle createDecimalCellStyle(GenericWorkbook workbook, int nrCasasDecimais, boolean isBold) {
        // Zero or fewer decimals keep "##0". For 3, rightPad(".", 4, "0") gives ".000", so the
        // pattern becomes "##0.000".
        String format = "##0";
        if( nrCasasDecimais > 0 ){
            format += StringUtils.rightPad(".", nrCasasDecimais+1,"0");
        }
        return createCellStyle( workbook, format, isBold, null, null, null, null, null );
    }

    /**
     * Rows and columns are inclusive. The range is returned so the caller can pass it on to
     * setRegionStyle.
     */
    public static CellRangeAddress mergeRegion(GenericSheet genericSheet, int firstRow, int lastRow, int firstCol, int lastCol) {

        CellRangeAddress cellRangeAddress = new CellRangeAddress(firstRow, lastRow, firstCol, lastCol);

        genericSheet.addMergedRegion(cellRangeAddress);

        return cellRangeAddress;
    }

	
	
    /**
     *
     * Sets a cell style to the region
     * Useful for merge regions
     *
     * @param wb
     * @param sheet
     * @param region
     * @param style
     */
	public static void setRegionStyle(GenericWorkbook wb, GenericSheet sheet, CellRangeAddress region, GenericCellStyle style ) {

	    // Get the cell region start and end
	    int rowStart = region.getFirstRow();
	    int rowEnd = region.getLastRow();
	    int columnStart = region.getFirstColumn();
	    int columnEnd = region.getLastColumn();

	    // Loop over the cells of the region
	    for ( int i = rowStart; i <= rowEnd; i++ ){

            for ( int j = columnStart; j <= columnEnd; j++ ){

                // A missing row is detected when the wrapper's getExcelObject is null, and the row
                // is then created.
                GenericRow row = sheet.getRow(i) ;
                if(row.getExcelObject() == null){
                    row = sheet.createRow(i);
                }

                GenericCell cell = row.getCell(j );

                // Only positions whose wrapper exists but holds no underlying cell get a new cell
                // with the style. Existing cells keep their own style.
                if(cell != null && cell.getExcelObject() == null){	cell = row.createCell(j); 	cell.setCellStyle(style); 	}
            }
        }
	}
}
