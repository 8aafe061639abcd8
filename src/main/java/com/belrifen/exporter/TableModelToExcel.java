package com.belrifen.exporter;

import com.belrifen.exporter.genericxls.GenericCell;
import com.belrifen.exporter.genericxls.GenericExcelFactory;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;
import com.belrifen.exporter.genericxls.sxssf.SXSSFExcelFactory;
import com.belrifen.ui.components.table.TableHeaderTitleInterface;
import com.belrifen.ui.components.table.TitleColumnDefinition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.table.TableModel;

import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Classe responsavel por exportar o registros de um {@link TableModel} para como um arquivo .xlsx.
 * 
 * 
 */
public class TableModelToExcel implements Exporter {

	/**
	 * {@link TableModel} do qual sera extraido os dados.
	 */
	private final TableModel tableModel;
	protected ExporterConverterManager converterManager;

	/**
	 * Construtor que recebe um {@link TableModel}.
	 * @param tableModel {@link TableModel} do qual sera extraido os dados.
	 */
	public TableModelToExcel(TableModel tableModel) {
		this.tableModel = tableModel;
	}

	/**
	 * Metodo responsavel por exportar o registros de um {@link TableModel} para como um arquivo .xlsx.
	 * @param file {@link File} do arquivo no qual sera salvo o arquivo .xlsx.
	 */
	@Override
	public void export(File file) {
		try {
			
			GenericExcelFactory excelFactory = new SXSSFExcelFactory();
			GenericWorkbook workbook = excelFactory.createWorkbook();
			GenericSheet sheet = workbook.createSheet(file.getName());

			GenericRow row = sheet.createRow(0);
			appendHeader(tableModel, row);

			for (int rowIndex = 0; rowIndex < tableModel.getRowCount(); rowIndex++) {
				// Each data row is created directly below the last row so far, so data starts
				// after one or two header rows. With a title row, rows 0 and 1 hold the header and
				// the first data row lands at 2.
				appendRow(tableModel, rowIndex, sheet.createRow(row.getSheet().getLastRowNum() + 1));
			}

			// false truncates an existing file instead of appending to it.
			try (FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
			
				workbook.write(fileOutputStream);
				fileOutputStream.flush();
			}
		} catch (IOException e) {
			// Write failures are printed and rethrown, so export does not return normally without a file.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	} 

	/**
	 * Gera o cabecalho do arquivo .xlsx.
	 * @param model {@link TableModel} do qual sera extraido os dados.
	 * @param row {@link GenericRow} linha no qual sera adicionado cada coluna do header.
	 */
	private void appendHeader(TableModel model, GenericRow row) {
		if( model instanceof TableHeaderTitleInterface ){
			addTitleHeader( row );
			// The column names go on a new row below the title row. Without reassigning row, they
			// would overwrite the title cells.
			row = row.getSheet().createRow(row.getSheet().getLastRowNum() + 1);
		}		
		for (int column = 0; column < model.getColumnCount(); column++) {
			GenericCell cell = row.createCell(column);
			cell.setCellValue(model.getColumnName(column));
		}
	}

	/**
	 * Gera uma linha do arquivo .xlsx.
	 * @param model {@link TableModel} do qual sera extraido os dados.
	 * @param rowIndex {@link Integer} linha a ser extraida.
	 * @param row {@link GenericRow} linha no qual sera adicionado cada coluna dos registros.
	 */
	private void appendRow(TableModel model, int rowIndex, GenericRow row) {
		for (int column = 0; column < model.getColumnCount(); column++) {
			GenericCell cell = row.createCell(column);
			Object valueAt = model.getValueAt(rowIndex, column);
			ExporterConverter converter = getConverter().getConverter(valueAt);
			cell.setCellValue(converter.convert(valueAt));
		}
	}

	/**
	 * Created on first use and reused for every cell. Subclasses can assign the protected field
	 * beforehand.
	 */
	public ExporterConverterManager getConverter() {
		if (converterManager == null) {
			converterManager = new ExporterConverterManager();
		}
		return converterManager;
	}	
	
	private void addTitleHeader(GenericRow row) {
		TableHeaderTitleInterface titleHeader = (TableHeaderTitleInterface) tableModel;
		int indexColumn = 0;
		for (TitleColumnDefinition titleColumnDefinition : titleHeader.titleColumnsDefinition()) {
			GenericCell cell = row.createCell(indexColumn);
			cell.setCellValue(titleColumnDefinition.name());

			int lengthMerge = titleColumnDefinition.length();
			// Only one row exists at this point, so the last row number is the title row.
			int rowIndex = row.getSheet().getLastRowNum();
			row.getSheet().addMergedRegion(
					new CellRangeAddress(rowIndex, rowIndex, indexColumn, (indexColumn + lengthMerge) - 1));

			indexColumn += lengthMerge;
		}
	}
	
}
