/*
 * Defines a workbook abstraction that creates and looks up sheets, styles, fonts and data formats,
 * lists and iterates its sheets by name, writes itself to a stream and exposes the underlying POI
 * Workbook.
 */
package com.belrifen.exporter.genericxls;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;

public interface GenericWorkbook {

    GenericSheet createSheet();

    GenericSheet createSheet(String sheetName);

    GenericSheet getSheet(String sheetName);

    GenericSheet getSheetAt(int index);

    GenericCellStyle createCellStyle();

    GenericFont createFont();

    GenericDataFormat createDataFormat(String format);

    List<String> listSheetNames();

    IterableSheets sheets();

    void write(OutputStream outputStream) throws IOException;

    Workbook getExcelObject();

}
