/*
 * Builds workbooks for the binary HSSF format, either empty or read from a file or stream. Each
 * one is wrapped in the HSSF workbook adapter, so callers work only through the generic
 * interfaces.
 */
package com.belrifen.exporter.genericxls.hssf;

import com.belrifen.exporter.genericxls.GenericExcelFactory;
import com.belrifen.exporter.genericxls.GenericWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class HSSFExcelFactory implements GenericExcelFactory {

    @Override
    public GenericWorkbook createWorkbook() {

        HSSFWorkbook workbook = new HSSFWorkbook();
        return new HSSFGenericWorkbook(workbook);
    }

    @Override
    public GenericWorkbook createWorkbook(File file) throws IOException {
        // Opens the file as a stream and hands it to the stream overload, which does the parsing.
        return createWorkbook(new FileInputStream(file));
    }

    @Override
    public GenericWorkbook createWorkbook(InputStream inputStream) throws IOException {

        HSSFWorkbook workbook = new HSSFWorkbook(inputStream);
        return new HSSFGenericWorkbook(workbook);
    }

}
