/*
 * Lets a row be walked cell by cell by calling getCell for each column index from zero up to the
 * row's last cell number.
 */
package com.belrifen.exporter.genericxls;

import java.util.Iterator;

public class IterableCells implements Iterable<GenericCell> {

    private GenericRow row;

    public IterableCells(GenericRow row) {
        this.row = row;
    }

    @Override
    public Iterator<GenericCell> iterator() {
        return new CellIterator();
    }

    private class CellIterator implements Iterator<GenericCell> {

        private int currentCell = 0;
        private int end;

        /**
         * A row with no physical cells gets end -1, so hasNext is false at once. Otherwise
         * getLastCellNum, which is one past the last column, bounds the walk: a value of 3 yields
         * columns 0, 1 and 2.
         */
        public CellIterator() {
            if (row.cellCount() > 0) {
                end = row.getLastCellNum();
            } else {
                end = -1;
            }
        }

        @Override
        public boolean hasNext() {
            return currentCell < end;
        }

        @Override
        public GenericCell next() {
            return row.getCell(currentCell++);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

}
