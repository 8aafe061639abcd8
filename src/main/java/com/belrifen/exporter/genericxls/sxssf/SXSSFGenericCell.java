/*
 * Adapts a POI SXSSFCell to the GenericCell interface and keeps a link back to the SXSSFGenericRow
 * that made it, plus its own record of the cell type. setCellValue picks the type from the Java
 * class of the value, then calls the matching typed POI setter. setCellFormula instead reads the
 * type back from POI. Styles are accepted only from the SXSSF wrapper family, because only those
 * can be unwrapped to a POI style.
 */
package com.belrifen.exporter.genericxls.sxssf;

import com.belrifen.exporter.genericxls.GenericCell;
import com.belrifen.exporter.genericxls.GenericCellStyle;
import com.belrifen.exporter.genericxls.GenericRow;

import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.streaming.SXSSFCell;

class SXSSFGenericCell implements GenericCell {

    private final SXSSFGenericRow row;
    private final SXSSFCell cell;
    /**
     * Set at construction and afterwards changed only by setCellValue and setCellFormula.
     */
    private int cellType;

    public SXSSFGenericCell(SXSSFCell cell, SXSSFGenericRow row) {
        this.cell = cell;
        this.row = row;
        this.cellType = cell.getCellType();
    }

    @Override
    public GenericRow getRow() {
        return row;
    }

    @Override
    public int getCellType() {
        return cellType;
    }

    @Override
    public void setCellStyle(GenericCellStyle cellStyle) {
        // A style from another implementation has no XSSFCellStyle to unwrap, so it is rejected
        // before the cell is touched.
        if (!(cellStyle instanceof SXSSFGenericCellStyle)) {
            throw new IllegalArgumentException("Expected: SXSSFGenericCellStyle");
        }
        cell.setCellStyle(((SXSSFGenericCellStyle) cellStyle).getCellStyle());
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
        // The type is stored before writing because the branches below dispatch on it; for
        // example, Integer 5 maps to NUMERIC and is written through the double setter as 5.0.
        cellType = getCellTypeForObject(cellValue);
        if (cellValue != null) {
            // Date is tested before the type checks because getCellTypeForObject also classes a
            // Date as NUMERIC, and there the Number cast would throw ClassCastException.
            if (cellValue instanceof Date) {
                cell.setCellValue((Date)cellValue);
            } else if (getCellType() == Cell.CELL_TYPE_BOOLEAN) {
                cell.setCellValue(((Boolean) cellValue).booleanValue());
            } else if (getCellType() == Cell.CELL_TYPE_NUMERIC) {
                cell.setCellValue(((Number) cellValue).doubleValue());
            } else if (getCellType() == Cell.CELL_TYPE_STRING) {
                cell.setCellValue(cellValue.toString());
            }
        } else {
            // A null value clears the cell to blank rather than writing anything.
            cell.setCellType(Cell.CELL_TYPE_BLANK);
        }

    }

    /**
     * Maps a Java value to a POI cell type constant: null gives blank, Number or Date gives
     * numeric, Boolean gives boolean, and any other object gives string, which setCellValue writes
     * via toString.
     */
    private int getCellTypeForObject(Object object) {
        if (object == null) {
            return Cell.CELL_TYPE_BLANK;
        }
        if ((object instanceof Number) || (object instanceof Date)) {
            return Cell.CELL_TYPE_NUMERIC;
        }
        if (object instanceof Boolean) {
            return Cell.CELL_TYPE_BOOLEAN;
        }
        return Cell.CELL_TYPE_STRING;
    }

    @Override
    public int getCellNumber() {
        // Zero-based column index taken from POI.
        return cell.getColumnIndex();
    }

    @Override
    public Cell getExcelObject() {
        return cell;
    }

    @Override
    public void setCellFormula(String formula) {
        cell.setCellFormula(formula);
        // POI sets the type when the formula is applied, so the type is read back rather than
        // assumed.
        cellType = cell.getCellType();
    }
}
