/*
 * Lets a workbook be walked sheet by sheet. Each iterator takes the workbook's list of sheet names
 * once, then resolves each name to a sheet through getSheet as next is called.
 */
package com.belrifen.exporter.genericxls;

import java.util.Iterator;
import java.util.List;

public class IterableSheets implements Iterable<GenericSheet> {

    private GenericWorkbook workbook;

    public IterableSheets(GenericWorkbook workbook) {
        this.workbook = workbook;
    }

    @Override
    public Iterator<GenericSheet> iterator() {

        // The names are read when the iterator is made, so each iterator works from the list as it
        // stood at that moment, not from later changes.
        List<String> sheetNames = workbook.listSheetNames();
        return new SheetIterator(sheetNames);
    }

    private class SheetIterator implements Iterator<GenericSheet> {

        private Iterator<String> namesIterator;

        public SheetIterator(List<String> sheetNames) {
            this.namesIterator = sheetNames.iterator();
        }

        @Override
        public boolean hasNext() {
            return namesIterator.hasNext();
        }

        @Override
        public GenericSheet next() {
            String nextName = namesIterator.next();
            return workbook.getSheet(nextName);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

}
