/*
 * Adapts one POI XSSF sheet to GenericSheet by passing each call on to the sheet. Each row it
 * hands out is wrapped in an XSSFGenericRow that points back to this wrapper, so getSheet on a row
 * leads here. Rows are reached by index through createRow and getRow, or in order through the
 * iterator, which passes POI's row iterator through a function that wraps each row. getExcelObject
 * exposes the POI sheet for anything the interface lacks.
 */
package com.belrifen.exporter.genericxls.xssf;

import com.belrifen.exporter.genericxls.GenericExcelTransformingIterator;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;
import com.belrifen.exporter.genericxls.IterableRows;

import java.util.Iterator;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

class XSSFGenericSheet implements GenericSheet {

    private final XSSFGenericWorkbook workbook;
    private final XSSFSheet sheet;

    public XSSFGenericSheet(XSSFSheet sheet, XSSFGenericWorkbook workbook) {
        this.sheet=sheet;
        this.workbook=workbook;
    }

    @Override
    public GenericWorkbook getWorkbook() {
        return this.workbook;
    }

    @Override
    public GenericRow createRow(int row) {
        // POI replaces any row already at this index, so calling this on a filled row discards its
        // cells.
        XSSFRow xssfRow=this.sheet.createRow(row);
        return new XSSFGenericRow(xssfRow,this);
    }

    @Override
    public GenericRow getRow(int row) {
        // POI returns null for a row that was never created, and that null is still wrapped. The
        // result is therefore never null, and a missing row shows only as a null getExcelObject().
        XSSFRow xssfRow=this.sheet.getRow(row);
        return new XSSFGenericRow(xssfRow,this);
    }

    @Override
    public String getName() {
        return this.sheet.getSheetName();
    }

    @Override
    public int getLastRowNum() {
        // This is the zero-based index of the last row, while rowCount counts only rows that
        // exist. A sheet with rows at 0 and 9 only gives 9 here and 2 from rowCount.
        return this.sheet.getLastRowNum();
    }

    @Override
    public int rowCount() {
        return sheet.getPhysicalNumberOfRows();
    }

    @Override
    public IterableRows rows() {
        return new IterableRows(this);
    }

    @Override
    public Iterator<GenericRow> iterator() {
        return new GenericExcelTransformingIterator<>(sheet.iterator(), row -> new XSSFGenericRow((XSSFRow) row,this));
    }

    @Override
    public void autoSizeColumn(int column) {
        sheet.autoSizeColumn(column);
    }


    @Override
    public void setColumnWidth(int column, int width) {
        // Width is in 1/256 of a character width. For example, 20 * 256 gives a column about 20
        // characters wide.
        sheet.setColumnWidth(column,width);
    }

    @Override
    public void createFreezePane(int colSplit, int rowSplit) {
        // Freezes colSplit columns from the left and rowSplit rows from the top. For example, (0,
        // 1) keeps the header row visible.
        this.sheet.createFreezePane(colSplit,rowSplit);
    }

    @Override
    public void addMergedRegion(CellRangeAddress cellRangeAddress) {
        sheet.addMergedRegion(cellRangeAddress);
    }

    @Override
    public Sheet getExcelObject() {
        return this.sheet;
    }
}
