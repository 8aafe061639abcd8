/*
 * Adapts a POI HSSF row to the generic row interface and keeps the wrapping sheet for getSheet.
 * Each cell lookup wraps the POI cell in a new HSSFGenericCell, so two lookups of the same column
 * give distinct wrappers over one cell. cells() walks by column index through getCell, while
 * iterator() follows the POI row iterator and wraps only the cells it yields.
 */
package com.belrifen.exporter.genericxls.hssf;

import com.belrifen.exporter.genericxls.GenericCell;
import com.belrifen.exporter.genericxls.GenericExcelTransformingIterator;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.IterableCells;

import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

class HSSFGenericRow implements GenericRow {

    private final HSSFGenericSheet sheet;
    private final HSSFRow row;

    public HSSFGenericRow(HSSFRow row, HSSFGenericSheet sheet) {

        this.row = row;
        this.sheet = sheet;
    }

    @Override
    public GenericSheet getSheet() {
        return sheet;
    }

    @Override
    public void setHeight(int height) {
        row.setHeight((short)height);
    }

    @Override
    public GenericCell createCell(int column) {

        HSSFCell cell = row.createCell(column);
        return new HSSFGenericCell(cell, this);
    }

    @Override
    public GenericCell getCell(int column) {

        HSSFCell cell = row.getCell(column);
        return new HSSFGenericCell(cell, this);
    }

    @Override
    public int getLastCellNum() {
        // POI reports one more than the last column index, or -1 for a row without cells.
        return row.getLastCellNum();
    }

    @Override
    public int cellCount() {
        // Counts only cells that exist, so the result can be smaller than getLastCellNum when
        // columns are skipped.
        return row.getPhysicalNumberOfCells();
    }

    @Override
    public IterableCells cells() {
        return new IterableCells(this);
    }

    @Override
    public Iterator<GenericCell> iterator() {
        // Each POI cell is cast to HSSFCell, which holds because the row is an HSSF row.
        return new GenericExcelTransformingIterator<Cell, GenericCell>(row.iterator(),
                gCell -> new HSSFGenericCell((HSSFCell) gCell, this));
    }

    @Override
    public void setZeroHeight(boolean zeroHeight) {
        row.setZeroHeight(zeroHeight);
    }

    @Override
    public int getRowNumber() {
        return row.getRowNum();
    }

	@Override
	public Row getExcelObject() {
		return row;
	}
}
