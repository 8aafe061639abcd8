/*
 * Adapts an SXSSFRow to GenericRow and creates a fresh SXSSFGenericCell wrapper for its cells on
 * every access. Two wrappers for one column therefore share the POI cell but each keeps its own
 * recorded cell type. Iteration converts POI cells lazily through
 * GenericExcelTransformingIterator, and cells() returns an IterableCells over this row.
 */
package com.belrifen.exporter.genericxls.sxssf;

import com.belrifen.exporter.genericxls.GenericCell;
import com.belrifen.exporter.genericxls.GenericExcelTransformingIterator;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.IterableCells;

import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.streaming.SXSSFCell;
import org.apache.poi.xssf.streaming.SXSSFRow;

class SXSSFGenericRow implements GenericRow {

    private final SXSSFGenericSheet sheet;

    private final SXSSFRow row;

    public SXSSFGenericRow(SXSSFRow row, SXSSFGenericSheet sheet) {
        this.row=row;
        this.sheet=sheet;
    }

    @Override
    public GenericSheet getSheet() {
        return this.sheet;
    }

    @Override
    public void setHeight(int height) {
        // Narrowed to short, the type POI uses for row height, which is measured in twips (1/20
        // point).
        this.row.setHeight((short)height);
    }

    @Override
    public GenericCell createCell(int column) {
        SXSSFCell cell=(SXSSFCell)this.row.createCell(column);
        return new SXSSFGenericCell(cell,this);
    }

    @Override
    public GenericCell getCell(int column) {
        // POI returns null for a column with no cell, and that null is passed on instead of being
        // wrapped.
        SXSSFCell cell=(SXSSFCell)this.row.getCell(column);
        if (cell!=null) {
            return new SXSSFGenericCell(cell, this);
        }
        return null;
    }

    @Override
    public int getLastCellNum() {
        // POI reports one past the last used column index, or -1 for a row with no cells; for
        // example, cells in columns 0 and 3 give 4.
        return row.getLastCellNum();
    }

    @Override
    public int cellCount() {
        // Counts only cells that exist, so cells at columns 0 and 3 give 2 here, against 4 from
        // getLastCellNum.
        return row.getPhysicalNumberOfCells();
    }

    @Override
    public IterableCells cells() {
        return new IterableCells(this);
    }

    @Override
    public Iterator<GenericCell> iterator() {
        // Each POI cell is wrapped as iteration reaches it, with this row set as its parent.
        return new GenericExcelTransformingIterator<>(row.iterator(), cell -> new SXSSFGenericCell((SXSSFCell)cell,this));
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
