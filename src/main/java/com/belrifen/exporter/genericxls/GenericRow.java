package com.belrifen.exporter.genericxls;

import org.apache.poi.ss.usermodel.Row;

public interface GenericRow extends Iterable<GenericCell> {


	GenericSheet getSheet();

	void setHeight(int height);

	GenericCell createCell(int index);

	GenericCell getCell(int index);

	int getLastCellNum();
	
	int cellCount();

	@Deprecated
	IterableCells cells();

	void setZeroHeight(boolean b);
	
	int getRowNumber();

	Row getExcelObject();

	default GenericCell createNextCell() {
		return createNextCell(1);
	}

	/**
	 * Creates a new cell, considering {@code offset} at the current cell count.
	 * @param offset offset from the last created cell
	 * @return <code>GenericCell</code> the next Cell
	 */
	default GenericCell createNextCell( Integer offset ){
		// The offset counts from the current cell count. With 3 cells, createNextCell() creates
		// index 3 and an offset of 2 creates index 4. An empty row starts at 0.
		return createCell(cellCount() - 1 + offset );

	}
}
