/*
 * Builds GenericWorkbook instances backed by the POI streaming SXSSF workbook, either empty or
 * loaded from an existing xlsx source. A File is opened as a stream and passed to the stream
 * overload. That overload parses the whole document into an XSSFWorkbook, then wraps it in an
 * SXSSFWorkbook so new rows can be streamed after the loaded content.
 */
package com.belrifen.exporter.genericxls.sxssf;

import com.belrifen.exporter.genericxls.GenericExcelFactory;
import com.belrifen.exporter.genericxls.GenericWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Suitable for large excel documents
 */
public class SXSSFExcelFactory implements GenericExcelFactory {

    @Override
    public GenericWorkbook createWorkbook() {
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        return new SXSSFGenericWorkbook(workbook);
    }

    @Override
    public GenericWorkbook createWorkbook(File file) throws IOException {
        // try-with-resources closes the file stream when parsing returns and also when the
        // XSSFWorkbook constructor throws.
        try (InputStream inputStream = new FileInputStream(file)) {
            return createWorkbook(inputStream);
        }
    }

    @Override
    public GenericWorkbook createWorkbook(InputStream inputStream) throws IOException {
        final XSSFWorkbook workbook = new XSSFWorkbook(inputStream);
        final SXSSFWorkbook sWorkbook = new SXSSFWorkbook(workbook);
        return new SXSSFGenericWorkbook(sWorkbook);
    }
}
