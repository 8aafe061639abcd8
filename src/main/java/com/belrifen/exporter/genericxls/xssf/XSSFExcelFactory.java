/*
 * Builds GenericWorkbook wrappers around POI XSSF workbooks, either empty or read from a file or a
 * stream. The file variant opens a stream and passes it to the stream variant.
 */
package com.belrifen.exporter.genericxls.xssf;

import com.belrifen.exporter.genericxls.GenericExcelFactory;
import com.belrifen.exporter.genericxls.GenericWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Keeps the whole workbook in memory, so every row of an existing file can be read back
 */
public class XSSFExcelFactory implements GenericExcelFactory {

    @Override
    public GenericWorkbook createWorkbook() {
        XSSFWorkbook workbook = new XSSFWorkbook();
        return new XSSFGenericWorkbook(workbook);
    }

    @Override
    public GenericWorkbook createWorkbook(File file) throws IOException {
        // try-with-resources closes the file once POI has read the workbook, even when reading
        // throws.
        try (InputStream inputStream = new FileInputStream(file)) {
            return createWorkbook(inputStream);
        }
    }

    @Override
    public GenericWorkbook createWorkbook(InputStream inputStream) throws IOException {
        return new XSSFGenericWorkbook(new XSSFWorkbook(inputStream));
    }
}
