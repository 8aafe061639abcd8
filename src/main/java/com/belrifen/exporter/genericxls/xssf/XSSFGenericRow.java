/*
 * Adapts a POI XSSF row to GenericRow. Each cell it creates, looks up or iterates is wrapped in a
 * new XSSFGenericCell that points back to this row, while heights, counts and numbers are read
 * from or written to the POI row.
 */
package com.belrifen.exporter.genericxls.xssf;

import com.belrifen.exporter.genericxls.GenericCell;
import com.belrifen.exporter.genericxls.GenericExcelTransformingIterator;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.IterableCells;

import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;

class XSSFGenericRow implements GenericRow {

    private final XSSFGenericSheet sheet;

    private final XSSFRow row;

    public XSSFGenericRow(XSSFRow row, XSSFGenericSheet sheet) {
        this.row=row;
        this.sheet=sheet;
    }

    @Override
    public GenericSheet getSheet() {
        return this.sheet;
    }

    @Override
    public void setHeight(int height) {
        // The height is narrowed to a short, as POI stores it, so a value above 32767 wraps
        // around.
        this.row.setHeight((short)height);
    }

    @Override
    public GenericCell createCell(int column) {
        XSSFCell cell=this.row.createCell(column);
        return new XSSFGenericCell(cell,this);
    }

    @Override
    public GenericCell getCell(int column) {
        // A column with no cell gives a wrapper around null, which reads as blank.
        XSSFCell cell=this.row.getCell(column);
        return new XSSFGenericCell(cell, this);
    }

    @Override
    public int getLastCellNum() {
        // POI gives the last column index plus one. For cells at columns 0 and 4 this returns 5,
        // while cellCount returns 2 because it counts only cells that exist.
        return row.getLastCellNum();
    }

    @Override
    public int cellCount() {
        return row.getPhysicalNumberOfCells();
    }

    @Override
    public IterableCells cells() {
        return new IterableCells(this);
    }

    @Override
    public Iterator<GenericCell> iterator() {
        // Cells are wrapped one at a time as the POI iterator advances, and only existing cells
        // are visited, so gaps between columns are skipped.
        return new GenericExcelTransformingIterator<>(row.iterator(), cell -> new XSSFGenericCell((XSSFCell)cell,this));
    }


    @Override
    public void setZeroHeight(boolean zeroHeight) {
        this.row.setZeroHeight(zeroHeight);
    }

    @Override
    public int getRowNumber() {
        return this.row.getRowNum();
    }

    @Override
    public Row getExcelObject() {
        return this.row;
    }
}
