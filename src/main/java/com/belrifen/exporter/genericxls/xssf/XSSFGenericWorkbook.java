/*
 * Adapts a POI XSSF workbook to GenericWorkbook. Sheets are created or looked up in the POI
 * workbook and each one is returned in a new XSSFGenericSheet that points back to this wrapper.
 * Styles, fonts and formats are also made by the POI workbook and returned wrapped, and write
 * saves the whole POI workbook to the stream.
 */
package com.belrifen.exporter.genericxls.xssf;

import com.belrifen.exporter.genericxls.GenericCellStyle;
import com.belrifen.exporter.genericxls.GenericDataFormat;
import com.belrifen.exporter.genericxls.GenericFont;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;
import com.belrifen.exporter.genericxls.IterableSheets;
import com.belrifen.exporter.genericxls.sxssf.SXSSFGenericCellStyle;
import com.belrifen.exporter.genericxls.sxssf.SXSSFGenericDataFormat;
import com.belrifen.exporter.genericxls.sxssf.SXSSFGenericFont;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFFont;

/**
 * Delegates to an XSSF workbook. Styles, fonts and formats come from its XSSF tables,
 * which is why the casts to XSSF types hold, and the streaming package's wrappers for those
 * XSSF types serve here too.
 */
class XSSFGenericWorkbook implements GenericWorkbook {

    private final XSSFWorkbook workbook;

    public XSSFGenericWorkbook(XSSFWorkbook workbook) {
        this.workbook=workbook;
    }

    @Override
    public GenericCellStyle createCellStyle() {
        return new SXSSFGenericCellStyle(workbook.createCellStyle());
    }

    @Override
    public GenericDataFormat createDataFormat(String format) {
        // getFormat returns the index of a format string already in the workbook's table and adds
        // the string only when it is new, so repeating a string reuses its index. The wrapper
        // keeps both the index and the string.
        XSSFDataFormat dataFormat=workbook.createDataFormat();
        return new SXSSFGenericDataFormat(dataFormat.getFormat(format),format);
    }

    @Override
    public GenericSheet createSheet() {
        // POI chooses the name of the new sheet.
        XSSFSheet sheet=workbook.createSheet();
        return new XSSFGenericSheet(sheet, this);
    }

    @Override
    public GenericSheet createSheet(String sheetName) {
        XSSFSheet sheet=workbook.createSheet(sheetName);
        return new XSSFGenericSheet(sheet, this);
    }

    @Override
    public GenericSheet getSheet(String sheetName) {
        // A name the workbook lacks gives a wrapper around null rather than null itself.
        XSSFSheet sheet=workbook.getSheet(sheetName);
        return new XSSFGenericSheet(sheet, this);
    }

    @Override
    public GenericSheet getSheetAt(int index) {
        XSSFSheet sheet=workbook.getSheetAt(index);
        return new XSSFGenericSheet(sheet, this);
    }

    @Override
    public GenericFont createFont() {
        XSSFFont font= workbook.createFont();
        return new SXSSFGenericFont(font);
    }

    @Override
    public List<String> listSheetNames() {
        List<String> sheetNames=new ArrayList<>();
        // Names come in the workbook's sheet order, in a new list on each call.
        for (int i=0; i<workbook.getNumberOfSheets(); i++) {
            sheetNames.add(workbook.getSheetName(i));
        }
        return sheetNames;
    }

    @Override
    public IterableSheets sheets() {
        return new IterableSheets(this);
    }

    @Override
    public void write(OutputStream stream) throws IOException {
        // Writes the whole workbook to the stream in XLSX form.
        workbook.write(stream);
    }

    @Override
    public Workbook getExcelObject() {
        return this.workbook;
    }
}
