/*
 * Runs a caller's AbstractExcelGenerator subclass on the event thread while a helper thread drives
 * each dialog it opens: the file chooser when there are rows, a warning when the list is empty. It
 * checks which file type is chosen from the typed name and reads back the header, the values and
 * the decimal format. A third test writes .xls and .xlsx files through the GenericWorkbook
 * wrappers and reads them back. It compares iteration over physical rows and cells with rows() and
 * cells(), which also return the gaps as wrappers holding no underlying object.
 */
package com.belrifen.exporter.genericxls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Cell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A caller's report: one row a person, name and amount with 2 decimals under a bold header. */
	static class PeopleReport extends AbstractExcelGenerator<Object[]> {
		PeopleReport() {
			super(null);
		}

		@Override
		protected void populate(List<Object[]> people) {
			GenericSheet sheet = createSheet();
			GenericRow header = sheet.createRow(0);
			appendCell(sheet, header, createBoldCellStyle(), "Nome");
			appendCell(sheet, header, createBoldCellStyle(), "Valor");
			for (Object[] person : people) {
				GenericRow row = sheet.createNextRow();
				appendCell(sheet, row, person[0]);
				// A scale of 2 produces the "##0.00" data format that the first test checks.
				appendDecimalFormatCell(sheet, row, 2, person[1]);
			}
		}
	}

	/** Calls generate on the event thread while every dialog it opens is handed to the handler, then disposed. */
	static void generate(List<Object[]> list, Consumer<Container> handler) throws Exception {
		// generate does not return while its dialogs are open, so this thread polls every 50 ms,
		// passes each visible window to the handler and then disposes it.
		Thread answer = new Thread(() -> {
			try {
				while (!Thread.interrupted()) {
					Thread.sleep(50);
					SwingUtilities.invokeAndWait(() -> {
						for (Window window : Window.getWindows()) {
							if (window.isShowing()) {
								handler.accept(window);
								window.dispose();
							}
						}
					});
				}
			} catch (Exception e) {
				// interrupted: generate returned
			}
		});
		answer.start();
		// A failure on the event thread is kept in this array so it can be rethrown on the test
		// thread.
		Exception[] thrown = new Exception[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					new PeopleReport().generate(list);
				} catch (Exception e) {
					thrown[0] = e;
				}
			});
		} finally {
			// Interrupting makes the poller's sleep or invokeAndWait throw, which ends its loop;
			// join waits for it to finish before the next generate call starts.
			answer.interrupt();
			answer.join();
		}
		if (thrown[0] != null) {
			throw thrown[0];
		}
	}

	static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			// Depth first, returning the first match; unlike the version in ExportTest, this one
			// never looks inside a matching component.
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void reportAsXlsAndAsXlsxWhenNoExtensionIsTyped() throws Exception {
		List<Object[]> people = Arrays.asList(new Object[] { "Ana", 10.5 }, new Object[] { "Bia", 3 });
		// Typing "relatorio.xls" keeps the .xls format, while a name with no extension is saved as
		// relatorio.xlsx.
		for (String typed : Arrays.asList("relatorio.xls", "relatorio")) {
			generate(people, window -> {
				JFileChooser chooser = find(window, JFileChooser.class);
				chooser.setSelectedFile(new File(tmp.getRoot(), typed));
				chooser.approveSelection();
			});
		}
		for (String name : Arrays.asList("relatorio.xls", "relatorio.xlsx")) {
			File file = new File(tmp.getRoot(), name);
			GenericSheet sheet = ExcelFactoryHelper.createFactory(file).createWorkbook(file).getSheetAt(0);
			// Header row 0 plus two people gives a last row index of 2.
			assertEquals(name, 2, sheet.getLastRowNum());
			assertEquals("Valor", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals("Ana", sheet.getRow(1).getCell(0).getStringCellValue());
			GenericCell amount = sheet.getRow(1).getCell(1);
			assertEquals(10.5, amount.getNumericCellValue(), 0);
			assertEquals("##0.00", amount.getExcelObject().getCellStyle().getDataFormatString());
			// The Integer 3 reads back as numeric 3.
			assertEquals(3, sheet.getRow(2).getCell(1).getNumericCellValue(), 0);
		}
	}

	@Test
	public void emptyListOnlyWarns() throws Exception {
		List<Object> shown = new ArrayList<>();
		// Records each dialog's message type, or the window itself when it has no JOptionPane, so
		// an unexpected file chooser makes the list differ from the expected one.
		generate(Collections.emptyList(), window -> shown.add(find(window, JOptionPane.class) != null
				? find(window, JOptionPane.class).getMessageType() : window));
		assertEquals(Collections.singletonList(JOptionPane.WARNING_MESSAGE), shown);
		// No file may be written when the list is empty.
		assertEquals(0, tmp.getRoot().list().length);
	}

	@Test
	public void xlsAndXlsxReadBackSheetsRowsAndCells() throws Exception {
		Date when = new Date(1700000000000L);
		for (String name : Arrays.asList("dados.xls", "dados.xlsx")) {
			File file = new File(tmp.getRoot(), name);
			GenericWorkbook written = ExcelFactoryHelper.createFactory(file).createWorkbook();
			GenericSheet data = written.createSheet("Dados");
			written.createSheet("Vazio");
			GenericRow first = data.createRow(0);
			// createNextCell appends after the last cell, and setCellValue accepts a string, a
			// double, a boolean and a Date.
			for (Object value : Arrays.asList("texto", 1.5, true, when)) {
				first.createNextCell().setCellValue(value);
			}
			// Row 1 is never created, and in row 2 cells 1 and 2 are skipped, which leaves gaps.
			GenericRow third = data.createRow(2);
			third.createCell(0).setCellValue("a");
			third.createCell(3).setCellValue(7);
			try (OutputStream out = new FileOutputStream(file)) {
				written.write(out);
			}

			GenericWorkbook workbook = ExcelFactoryHelper.createFactory(file).createWorkbook(file);
			List<String> names = new ArrayList<>();
			for (GenericSheet sheet : workbook.sheets()) {
				names.add(sheet.getName());
			}
			assertEquals(name, Arrays.asList("Dados", "Vazio"), names);
			GenericSheet sheet = workbook.getSheet("Dados");
			// The first row's four cells make the last column index 3.
			assertEquals(3, (int) sheet.getLastColumnIndex());

			List<Integer> physical = new ArrayList<>();
			// Iterating the sheet itself yields only the physical rows, 0 and 2.
			for (GenericRow row : sheet) {
				physical.add(row.getRowNumber());
			}
			assertEquals(Arrays.asList(0, 2), physical);
			List<GenericRow> all = new ArrayList<>();
			// rows() yields every index from 0 to the last row, so the missing row 1 appears as a
			// wrapper with a null object.
			sheet.rows().forEach(all::add);
			assertEquals(3, all.size());
			assertNull(all.get(1).getExcelObject());

			GenericRow row = all.get(0);
			assertEquals(Cell.CELL_TYPE_STRING, row.getCell(0).getCellType());
			assertEquals("texto", row.getCell(0).getStringCellValue());
			assertEquals(Cell.CELL_TYPE_NUMERIC, row.getCell(1).getCellType());
			assertEquals(1.5, row.getCell(1).getNumericCellValue(), 0);
			assertTrue(row.getCell(2).getExcelObject().getBooleanCellValue());
			assertEquals(when, row.getCell(3).getDateCellValue());

			List<Object> cells = new ArrayList<>();
			// Plain iteration over a row skips the gaps, while cells() fills in indexes 1 and 2
			// with empty wrappers.
			for (GenericCell cell : all.get(2)) {
				cells.add(cell.getCellNumber());
			}
			assertEquals(Arrays.asList(0, 3), cells);
			List<GenericCell> gaps = new ArrayList<>();
			all.get(2).cells().forEach(gaps::add);
			assertEquals(4, gaps.size());
			assertNull(gaps.get(1).getExcelObject());
			assertEquals(7, gaps.get(3).getNumericCellValue(), 0);
			// A sheet with no rows yields nothing from rows().
			assertFalse(workbook.getSheet("Vazio").rows().iterator().hasNext());
		}
	}
}
