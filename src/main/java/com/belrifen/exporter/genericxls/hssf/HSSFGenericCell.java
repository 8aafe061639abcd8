/*
 * Adapts one POI HSSF cell to the generic cell interface and keeps the wrapping row for getRow.
 * Reads pass straight through to the POI cell. setCellValue first picks a cell type from the Java
 * type of the value, then writes the value in the matching form.
 */
package com.belrifen.exporter.genericxls.hssf;

import com.belrifen.exporter.genericxls.GenericCell;
import com.belrifen.exporter.genericxls.GenericCellStyle;
import com.belrifen.exporter.genericxls.GenericRow;

import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.ss.usermodel.Cell;

class HSSFGenericCell implements GenericCell {

    private final HSSFGenericRow row;
    private final HSSFCell cell;

    public HSSFGenericCell(HSSFCell cell, HSSFGenericRow row) {
        this.cell = cell;
        this.row = row;
    }

    @Override
    public GenericRow getRow() {
        return row;
    }

    @Override
    public int getCellType() {
        return cell.getCellType();
    }

    @Override
    public void setCellStyle(GenericCellStyle cellStyle) {

        // Only styles made by the HSSF adapter carry a POI style that can be applied, so any other
        // implementation is rejected.
        if (!(cellStyle instanceof HSSFGenericCellStyle)) {
            throw new IllegalArgumentException("Expected: HSSFGenericCellStyle");
        } else {
            cell.setCellStyle(((HSSFGenericCellStyle) cellStyle).getCellStyle());
        }

    }

    @Override
    public String getStringCellValue() {
        return cell.getStringCellValue();
    }

    @Override
    public Date getDateCellValue() {
        return cell.getDateCellValue();
    }

    @Override
    public Double getNumericCellValue() {
       return cell.getNumericCellValue();
    }

    @Override
    public String getRawValue() {
       throw new UnsupportedOperationException("Method not implemented");
    }

    @Override
    public void setCellValue(Object cellValue) {

        // The type is set first because the branches below read it back through getCellType to
        // choose how to write the value. A null value leaves a blank cell with nothing written.
        cell.setCellType(getCellTypeForObject(cellValue));
        if (cellValue != null) {
            // Date is tested before the type checks because a Date maps to the numeric type and
            // would otherwise reach the Number cast.
            if (cellValue instanceof Date)
                cell.setCellValue((Date) cellValue);
            else if (getCellType() == Cell.CELL_TYPE_BOOLEAN)
                cell.setCellValue((Boolean) cellValue);
            else if (getCellType() == Cell.CELL_TYPE_NUMERIC)
                cell.setCellValue(((Number) cellValue).doubleValue());
            else if (getCellType() == Cell.CELL_TYPE_STRING)
                cell.setCellValue(cellValue.toString());
        }
    }

    /**
     * Maps a value to a POI cell type: null to blank, Number or Date to numeric, Boolean to
     * boolean, and anything else to string. For example, an Integer 7 becomes numeric and is
     * stored as 7.0, and a StringBuilder becomes string through toString.
     */
    private int getCellTypeForObject(Object object) {

        if (object == null) {
            return Cell.CELL_TYPE_BLANK;
        } else if (object instanceof Number || object instanceof Date) {
            return Cell.CELL_TYPE_NUMERIC;
        } else if (object instanceof Boolean) {
            return Cell.CELL_TYPE_BOOLEAN;
        } else
            return Cell.CELL_TYPE_STRING;
    }

    @Override
    public int getCellNumber() {
        return cell.getColumnIndex();
    }

	@Override
	public Cell getExcelObject() {
		return cell;
	}

	@Override
	public void setCellFormula(String formula) {
		cell.setCellFormula(formula);
	}
}
