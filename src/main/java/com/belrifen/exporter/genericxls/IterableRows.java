/*
 * Lets a sheet be walked row by row by calling getRow for every index from zero through the
 * sheet's last row number, including the indices in between.
 */
package com.belrifen.exporter.genericxls;

import java.util.Iterator;

public class IterableRows implements Iterable<GenericRow> {

    private GenericSheet sheet;

    public IterableRows(GenericSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public Iterator<GenericRow> iterator() {
        return new RowIterator();
    }

    private class RowIterator implements Iterator<GenericRow> {

        private int currentRow = 0;
        private int end;

        /**
         * An empty sheet gets end -1. Otherwise end is inclusive because hasNext uses <=, so a
         * last row number of 4 yields rows 0 to 4.
         */
        public RowIterator() {
            if (sheet.rowCount() > 0) {
                end = sheet.getLastRowNum();
            } else {
                end = -1;
            }
        }

        @Override
        public boolean hasNext() {
            return currentRow <= end;
        }

        @Override
        public GenericRow next() {
            return sheet.getRow(currentRow++);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

}
