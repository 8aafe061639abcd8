/*
 * Adapts a POI HSSF sheet to the generic sheet interface and holds the wrapping workbook for
 * getWorkbook. Creating or looking up a row wraps the POI row in a new HSSFGenericRow on each
 * call, and the layout methods pass straight to the POI sheet. Rows can be walked by index through
 * rows(), or through iterator(), which wraps each row the POI sheet iterator yields.
 */
package com.belrifen.exporter.genericxls.hssf;

import com.belrifen.exporter.genericxls.GenericExcelTransformingIterator;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;
import com.belrifen.exporter.genericxls.IterableRows;

import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

class HSSFGenericSheet implements GenericSheet {

    private final HSSFGenericWorkbook workbook;
    private final HSSFSheet sheet;

    public HSSFGenericSheet(HSSFSheet sheet, HSSFGenericWorkbook workbook) {
        this.sheet = sheet;
        this.workbook = workbook;
    }

    @Override
    public GenericWorkbook getWorkbook() {
        return workbook;
    }

    @Override
    public GenericRow createRow(int row) {

        HSSFRow hssfRow = sheet.createRow(row);
        return new HSSFGenericRow(hssfRow, this);
    }

    @Override
    public GenericRow getRow(int row) {

        HSSFRow hssfRow =  sheet.getRow(row);
        return new HSSFGenericRow(hssfRow, this);
    }

    @Override
    public String getName() {
        return sheet.getSheetName();
    }

    @Override
    public int getLastRowNum() {
        // Returns the zero-based index of the last row, so a sheet whose rows are 0 to 4 reports
        // 4. The default createNextRow and getLastColumnIndex build on this value.
        return sheet.getLastRowNum();
    }

    @Override
    public int rowCount() {
        // Counts only rows that exist, which may be fewer than getLastRowNum plus one.
        // IterableRows uses it only to detect an empty sheet.
        return sheet.getPhysicalNumberOfRows();
    }

    @Override
    public IterableRows rows() {
        return new IterableRows(this);
    }

    @Override
    public Iterator<GenericRow> iterator() {
        // Each row the POI sheet yields is cast to HSSFRow, which holds because this is an HSSF
        // sheet.
        return new GenericExcelTransformingIterator<Row, GenericRow>(sheet.iterator(), row -> new HSSFGenericRow((HSSFRow) row, this));
    }
    
    @Override
    public void autoSizeColumn(int column) {
    	sheet.autoSizeColumn(column);    	
    }

	@Override
	public void setColumnWidth(int column, int width) {
		// POI measures the width in 1/256ths of a character width, so 256 * 20 gives about twenty
		// characters.
		sheet.setColumnWidth(column, width);		
	}
	@Override
	public void createFreezePane(int colSplit, int rowSplit) {
		// The given number of columns and rows stay fixed on screen; createFreezePane(0, 1) keeps
		// the first row in view.
		sheet.createFreezePane(colSplit, rowSplit);
	}
	@Override
	public void addMergedRegion(CellRangeAddress cellRangeAddress) {
		sheet.addMergedRegion(cellRangeAddress);
	}

	@Override
	public Sheet getExcelObject() {
		return sheet;
	}

}
