/*
 * Adapts an SXSSFSheet to GenericSheet, creating a new SXSSFGenericRow wrapper on each row lookup
 * and during iteration. Layout calls such as column width, auto-size, freeze panes and merged
 * regions are forwarded unchanged. Row access goes through the streaming sheet, so rows that SXSSF
 * has already flushed out of memory are no longer reachable through getRow or the iterator.
 */
package com.belrifen.exporter.genericxls.sxssf;

import com.belrifen.exporter.genericxls.GenericExcelTransformingIterator;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;
import com.belrifen.exporter.genericxls.IterableRows;

import java.util.Iterator;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;

class SXSSFGenericSheet implements GenericSheet {

    private final SXSSFGenericWorkbook workbook;
    private final SXSSFSheet sheet;

    public SXSSFGenericSheet(SXSSFSheet sheet, SXSSFGenericWorkbook workbook) {
        this.sheet=sheet;
        this.workbook=workbook;
    }

    @Override
    public GenericWorkbook getWorkbook() {
        return this.workbook;
    }

    @Override
    public GenericRow createRow(int row) {
        SXSSFRow sxssfRow=(SXSSFRow)this.sheet.createRow(row);
        return new SXSSFGenericRow(sxssfRow,this);
    }

    @Override
    public GenericRow getRow(int row) {
        SXSSFRow sxssfRow=(SXSSFRow)this.sheet.getRow(row);
        return new SXSSFGenericRow(sxssfRow,this);
    }

    @Override
    public String getName() {
        return this.sheet.getSheetName();
    }

    @Override
    public int getLastRowNum() {
        // Zero-based index of the last row, taken from POI.
        return this.sheet.getLastRowNum();
    }

    @Override
    public int rowCount() {
        // Counts only rows that exist, which can be fewer than getLastRowNum() + 1; for example,
        // rows 0 and 5 give 2 here against a last row number of 5.
        return sheet.getPhysicalNumberOfRows();
    }

    @Override
    public IterableRows rows() {
        return new IterableRows(this);
    }

    @Override
    public Iterator<GenericRow> iterator() {
        // Each POI row is wrapped as iteration reaches it, with this sheet set as its parent.
        return new GenericExcelTransformingIterator<>(sheet.iterator(), row -> new SXSSFGenericRow((SXSSFRow) row,this));
    }

    @Override
    public void autoSizeColumn(int column) {
        sheet.autoSizeColumn(column);
    }


    @Override
    public void setColumnWidth(int column, int width) {
        // Width is in units of 1/256 of a character width, so a 20-character column is 5120.
        sheet.setColumnWidth(column,width);
    }

    @Override
    public void createFreezePane(int colSplit, int rowSplit) {
        // The first colSplit columns and rowSplit rows stay fixed; for example, (0, 1) freezes
        // only the top row.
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
