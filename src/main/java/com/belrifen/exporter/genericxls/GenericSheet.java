/*
 * Defines a sheet abstraction over an Apache POI Sheet. Rows are created and fetched by zero-based
 * index and can be iterated, and the sheet passes layout calls such as column width, freeze panes
 * and merged regions through to POI. The default methods use only createRow, getRow and
 * getLastRowNum, so an implementation gets appending and column-extent lookup from those three.
 */
package com.belrifen.exporter.genericxls;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

public interface GenericSheet extends Iterable<GenericRow> {

    GenericWorkbook getWorkbook();

    GenericRow createRow(int row);

    GenericRow getRow(int row);

    String getName();

    int getLastRowNum();

    int rowCount();

    @Deprecated
    IterableRows rows();

    void autoSizeColumn(int column);

    void setColumnWidth(int columnIndex, int width);

    void createFreezePane(int colSplit, int rowSplit);

    void addMergedRegion(CellRangeAddress cellRangeAddress);

    Sheet getExcelObject();

    default GenericRow createNextRow() {
        return createNextRow(1);
    }

    /**
     * Creates the row that sits offset places below the current last row, so with a last row of 4
     * and an offset of 2 the new row is 6.
     */
    default GenericRow createNextRow(int offset) {
        return createRow(getLastRowNum() + offset);
    }


    /**
     * Scans rows 0 through getLastRowNum and keeps the largest last cell number; a row whose
     * lookup throws NullPointerException adds nothing. Rows ending at cell numbers 3 and 5 give 5
     * - 1 = 4, and the result is null when no row yields a value.
     */
    default Integer getLastColumnIndex() {

        Integer lastCellNum = null;
        for (int i = 0; i <= getLastRowNum(); i++) {

            GenericRow row = getRow(i);
            Integer rowLastCellNum = null;
            try {
                rowLastCellNum = row.getLastCellNum();
            } catch (NullPointerException e) {
                e.toString();
            }
            if (lastCellNum == null) {
                lastCellNum = rowLastCellNum;
            } else {

                if (rowLastCellNum != null && rowLastCellNum > lastCellNum) {
                    lastCellNum = rowLastCellNum;
                }


            }

        }
        return lastCellNum == null ? null : lastCellNum - 1;

    }

}
