/*
 * Adapts a POI HSSFWorkbook to the generic workbook interface and passes itself to each sheet,
 * style and font adapter it creates. Those styles and fonts call back into createColor, so the
 * palette and the customColorSet flag are shared by every color set through this workbook. The
 * first color claims palette slot 60, and later colors are matched to the nearest existing palette
 * entry.
 */
package com.belrifen.exporter.genericxls.hssf;

import com.belrifen.exporter.genericxls.GenericCellStyle;
import com.belrifen.exporter.genericxls.GenericDataFormat;
import com.belrifen.exporter.genericxls.GenericFont;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;
import com.belrifen.exporter.genericxls.IterableSheets;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Workbook;

class HSSFGenericWorkbook implements GenericWorkbook {

    private final HSSFWorkbook workbook;
    /**
     * Stays false until createColor first writes palette slot 60, and then stays true for the life
     * of this adapter.
     */
    private boolean customColorSet;

    public HSSFGenericWorkbook(HSSFWorkbook workbook) {
        this.workbook = workbook;
    }

    @Override
    public GenericCellStyle createCellStyle() {
        return new HSSFGenericCellStyle(workbook.createCellStyle(), this);
    }

    @Override
    public GenericDataFormat createDataFormat(String format) {

        // getFormat returns the index of an existing format string or adds the string to the
        // table. The adapter keeps both the index and the text.
        HSSFDataFormat dataFormat = workbook.createDataFormat();
        return new HSSFGenericDataFormat(dataFormat.getFormat(format), format);
    }

    @Override
    public GenericSheet createSheet() {

        HSSFSheet sheet = workbook.createSheet();
        return new HSSFGenericSheet(sheet, this);
    }

    @Override
    public GenericSheet createSheet(String sheetName) {

        HSSFSheet sheet = workbook.createSheet(sheetName);
        return new HSSFGenericSheet(sheet, this);
    }

    @Override
    public GenericSheet getSheet(String sheetName) {

        HSSFSheet sheet = workbook.getSheet(sheetName);
        return new HSSFGenericSheet(sheet, this);
    }

    @Override
    public GenericSheet getSheetAt(int index) {

        HSSFSheet sheet = workbook.getSheetAt(index);
        return new HSSFGenericSheet(sheet, this);
    }

    @Override
    public GenericFont createFont() {

        HSSFFont font = workbook.createFont();
        return new HSSFGenericFont(this, font);
    }

    @Override
    public List<String> listSheetNames() {

        // Names are collected in sheet order from index 0 up, which is the order IterableSheets
        // visits them in.
        List<String> sheetNames = new ArrayList<>();
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            sheetNames.add(workbook.getSheetName(i));
        }

        return sheetNames;
    }

    @Override
    public IterableSheets sheets() {
        return new IterableSheets(this);
    }

    @Override
    public void write(OutputStream outputStream) throws IOException {
        workbook.write(outputStream);
    }

    @Override
    public Workbook getExcelObject() {
        return workbook;
    }

    /**
     * On first use, stores the given color at palette index 60 and returns it.
     * Afterwards, returns the most similar color already in the palette.
     */
    HSSFColor createColor(Color color) {

        HSSFPalette palette = workbook.getCustomPalette();
        // Once slot 60 holds a color, no new slot is written. The nearest existing palette color
        // is returned instead, so a second, different color may come back altered.
        if (customColorSet) {
            return palette.findSimilarColor(color.getRed(), color.getGreen(),
                    color.getBlue());
        }
        else {
            // The casts keep the low eight bits, so a component of 200 is passed as the byte -56,
            // which has the same bit pattern.
            palette.setColorAtIndex((short) 60, (byte) color.getRed(), (byte) color.getGreen(),
                    (byte) color.getBlue());
            customColorSet = true;
        }

        // Reached only on the first call; it returns the color just stored at slot 60.
        return palette.getColor((short) 60);


    }

}
