/*
 * Creates workbooks, either empty or read from a file or a stream. The two reading variants may
 * throw IOException.
 */
package com.belrifen.exporter.genericxls;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface GenericExcelFactory {
    GenericWorkbook createWorkbook();
    GenericWorkbook createWorkbook(File path) throws IOException;
    GenericWorkbook createWorkbook(InputStream inputStream) throws IOException;
}
