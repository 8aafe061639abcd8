/*
 * Wraps one spreadsheet cell behind a format-neutral interface, with typed reads and writes and
 * access to the underlying POI Cell through getExcelObject.
 */
package com.belrifen.exporter.genericxls;

import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;

public interface GenericCell {
    GenericRow getRow();
    int getCellType();
    void setCellStyle(GenericCellStyle genericCellStyle);
    /**
     * Takes any Object. How it is stored in the cell is up to the implementation.
     */
    void setCellValue(Object value);
    void setCellFormula(String formula);
    String getStringCellValue();
    Date getDateCellValue();
    Double getNumericCellValue();
    String getRawValue(); // O valor representado na planilha
    int getCellNumber();

    Cell getExcelObject();
}
