/*
 * Picks the workbook implementation from a file name: ".xls" gets the HSSF factory and ".xlsx"
 * gets the XSSF one.
 */
package com.belrifen.exporter.genericxls;

import com.belrifen.exporter.genericxls.hssf.HSSFExcelFactory;
import com.belrifen.exporter.genericxls.xssf.XSSFExcelFactory;

import java.io.File;

public abstract class ExcelFactoryHelper {

    public static GenericExcelFactory createFactory(File file ){
       // The suffix test is case-sensitive, so "REPORT.XLSX" reaches the final exception.
       if( file == null) throw new IllegalArgumentException("Deve ser um arquivo");

       if(  file.getName().endsWith(".xls") ){
           return createXlsFactory();
       }else if(  file.getName().endsWith(".xlsx") ){
           return createXlsxFactory();
       }
       throw new IllegalArgumentException("Deve ser um arquivo excel");
    }

    public static GenericExcelFactory createXlsFactory(){
        return new HSSFExcelFactory();
    }

    public static GenericExcelFactory createXlsxFactory(){
        return new XSSFExcelFactory();
    }


}
