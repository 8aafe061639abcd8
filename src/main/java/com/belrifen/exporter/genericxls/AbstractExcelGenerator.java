/*
 * Exports a list of records to a spreadsheet file chosen through Swing dialogs. generate shows a
 * warning and stops when the list is null or empty. Otherwise it asks for a path, picks the
 * workbook format from the file extension, resets the cached styles, lets the subclass fill the
 * new workbook in populate, and writes it out. Every appendCell overload ends in one method that
 * creates the cell, gives it a style and autosizes its column. All the style helpers work on the
 * workbook that generate created, so they rely on being called from populate.
 */
package com.belrifen.exporter.genericxls;

import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractExcelGenerator<T>  {

    /**
     * Replaced on each generate call, before populate runs.
     */
    protected GenericWorkbook workbook;

    private Component parent;

    private GenericCellStyle defaultCellStyle;

    /**
     * Decimal styles keyed by number of decimals, so each count builds its style once per
     * workbook.
     */
    private final Map<Integer, GenericCellStyle> decimalCellStyles = new HashMap<>();

    public AbstractExcelGenerator( Component parent ){
        this.parent = parent;
    }

    public void generate(List<T> result ) throws Exception {

        // Nothing is written in this case, and the dialog offers only an OK button.
        if( result == null || result.size() <= 0 ){
            JOptionPane.showOptionDialog( parent, getTranslation("NENHUM_REGISTRO_ENCONTRADO"), DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, new Object[] { DefaultMessages.get( "OK" )}, null);

        }else{

            // getPathName returns null when the dialog is cancelled, and isNotEmpty rejects both
            // null and "", so a cancel ends the export quietly.
            String pathName = getPathName();



            //...e caso seja informado exporta
            if(StringUtils.isNotEmpty(pathName)){

                File file =new File( pathName );

                // The extension sets the format: ".xls" or ".xlsx" are accepted, and any other
                // name, such as "report.v2", makes createFactory throw IllegalArgumentException
                // out of generate.
                GenericExcelFactory factory = ExcelFactoryHelper.createFactory( file );
                //Cria o XLS
                workbook = factory.createWorkbook();
                // The cached styles were created on the previous workbook, so they are dropped
                // before populate can reuse them on the new one.
                defaultCellStyle = null;
                decimalCellStyles.clear();

                //Chama o método que popula o workbook
                populate(result);

                writeFile(workbook, file);
            }
        }
    }



    protected abstract void populate(List<T> mapResult);

    /**
     * A chosen name with no dot gets ".xlsx" added, so "report" becomes "<home>/report.xlsx". A
     * name holding any dot is kept as typed.
     */
    private String getPathName(){
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int exportToFile = fc.showSaveDialog( parent );

        String pathName = "";

        if( exportToFile == JFileChooser.APPROVE_OPTION){
            File file  =fc.getSelectedFile();
            if(!file.getName().contains(".")){
                pathName =  file.getAbsolutePath()+".xlsx";
            }else{
                pathName = file.getAbsolutePath();
            }
        }else{
            return null;
        }
        return pathName;
    }

    /**
     * A null style here makes the final appendCell use the shared default style.
     */
    protected void appendCell( GenericSheet sheet, GenericRow row, Object value){
        appendCell( sheet, row, null, value  );
    }

    protected void appendCell( GenericSheet sheet, Integer cellIndex,  GenericRow row, Object value){
        appendCell( sheet, row, cellIndex, null, value  );
    }



    /**
     * Append a decimal-formated cell
     *
     * @param sheet
     * @param row
     * @param nrCasasDecimais
     * @param value
     */
    protected void appendDecimalFormatCell(GenericSheet sheet, GenericRow row, Integer nrCasasDecimais, Object value){
        // The style comes from the per-workbook cache, so repeated calls with the same count share
        // one style.
        appendCell( sheet, row, decimalCellStyle( nrCasasDecimais ),  value  );

    }

    protected void appendCell( GenericSheet sheet, GenericRow row, GenericCellStyle genericCellStyle, Object value){
        appendCell( sheet, row, null, genericCellStyle, value  );
    }

    protected void appendDecimalFormatCell( GenericSheet sheet, Integer cellIndex,  GenericRow row, Integer nrCasasDecimais, Object value){
        appendCell( sheet, row, cellIndex, decimalCellStyle( nrCasasDecimais ),  value  );
    }

    /**
     * One style per number of decimals, shared within the workbook.
     */
    private GenericCellStyle decimalCellStyle( Integer nrCasasDecimais ){
        // For example, 2 builds a style with the pattern "##0.00" on the first call, and later
        // calls with 2 return that same style.
        return decimalCellStyles.computeIfAbsent( nrCasasDecimais, n -> ExcelHelper.createDecimalCellStyle( workbook, n ) );
    }

    /**
     * A null style gets a plain style shared within the workbook, and a null index appends after
     * the last cell.
     */
    protected void appendCell(GenericSheet sheet, GenericRow row, Integer cellIndex, GenericCellStyle genericCellStyle, Object value){

        // The default style is created lazily, once per workbook, because generate resets it to
        // null.
        if( genericCellStyle == null ){
            if( defaultCellStyle == null ){
                defaultCellStyle = workbook.createCellStyle();
            }
            genericCellStyle = defaultCellStyle;
        }
        // With no index the cell goes to createNextCell, which places it at cellCount() - 1 + 1,
        // the position right after the cells already counted.
        GenericCell cell = cellIndex != null ? row.createCell( cellIndex ) : row.createNextCell();

        cell.setCellValue(value);
        cell.setCellStyle(genericCellStyle);

        // The column width is recomputed on every append. Without an index, the column used is
        // getLastCellNum() - 1.
        sheet.autoSizeColumn( cellIndex != null ? cellIndex : row.getLastCellNum()-1 );
    }

    /**
     * The stream is closed in finally, even when write fails. An existing file at the path is
     * overwritten.
     */
    private void writeFile(GenericWorkbook workbook, File file) throws Exception{
        FileOutputStream fileOutputStream = new FileOutputStream(file);

        try{
            workbook.write(fileOutputStream);
            fileOutputStream.flush();
        }finally{
            fileOutputStream.close();
        }
    }

    protected GenericSheet createSheet(){
        return workbook.createSheet();
    }

    protected GenericCellStyle createBoldCellStyle(){
        return ExcelHelper.createCellStyle( workbook , true);
    }

    protected GenericCellStyle createDecimalCellStyle( int nrCasasDecimais){
        return ExcelHelper.createDecimalCellStyle( workbook, nrCasasDecimais );
    }

    protected GenericCellStyle createBoldDecimalCellStyle( int nrCasasDecimais){
        return ExcelHelper.createDecimalCellStyle( workbook, nrCasasDecimais, true );
    }

    protected GenericCellStyle createHeaderCellStyle( ){
        // Each call builds a new bold style with a border of style 1 in black, alignment 2 and
        // vertical alignment 1. Unlike the default and decimal styles, it is not cached.
        return ExcelHelper.createCellStyle( workbook, null, true, (short)1, Color.BLACK, (short)2, (short)1);
    }

    public String getTranslation( String key ) {
        return DefaultMessages.get( key );

    }

    protected GenericCellStyle getBoldCellStyle() {
        return ExcelHelper.createCellStyle( workbook, true);
    }


    protected GenericCellStyle getHeaderCellStyle(){
        // Builds the same style as createHeaderCellStyle, again as a new object on every call.
        return ExcelHelper.createCellStyle(workbook,null, true, (short) 1, Color.BLACK, (short) 2, (short) 1);
    }

}
