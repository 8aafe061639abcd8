/*
 * Exports Swing table models to CSV, XLSX and PDF and reads the files back. salesModel builds a
 * DynamicTableModel with one fixed column and a cross-column group whose month columns come from
 * each Sale's Months, so CSV and Excel output gain a title row above the header. The PDF test
 * first answers the page size dialog from a helper thread. It then exports 150 rows at that size
 * and checks the page width, number formatting, page footers and a logo image on each page. find
 * and findIn search a component tree depth first for the n-th component of a type.
 */
package com.belrifen.exporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.exporter.genericxls.ExcelFactoryHelper;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.table.DynamicTableModel;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	public static class Sale {
		final String product;
		final List<Month> months;
		Sale(String product, Month... months) { this.product = product; this.months = Arrays.asList(months); }
	}

	public static class Month {
		final String name;
		final Double total;
		Month(String name, Double total) { this.name = name; this.total = total; }
	}

	/** Produto | Jan Fev, with "Jan" and "Fev" under the group title "Meses". */
	static DynamicTableModel<Sale> salesModel() {
		// Each distinct Month name becomes a column under the group title "Meses", holding that
		// month's total; Lapis has no "Jan", so that cell stays empty.
		DynamicTableModel<Sale> model = DynamicTableModel.DynamicTableDefinition.createFor(Sale.class)
				.addColumn("Produto", s -> s.product)
				.addCrossColumn("Meses", s -> s.months, Month.class, m -> m.name, m -> m.total)
				.build();
		model.setData(Arrays.asList(new Sale("Caneta", new Month("Jan", 10d), new Month("Fev", 2.5d)),
				new Sale("Lapis", new Month("Fev", 4d))));
		return model;
	}

	static String read(File file) throws Exception {
		// The file is decoded with the platform charset; the expected contents are plain ASCII.
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void csvThroughExportManager() throws Exception {
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "Ana", 3 }, { null, 2.5 } },
				new Object[] { "Nome", "Qtd" });
		File file = tmp.newFile("out.csv");
		new ExportManager().exportToFile(new TableModelToCSV(model), file);
		// Fields are separated by semicolons and rows end with CRLF; the integer 3 is written as
		// 3.0 and the null name as an empty field.
		assertEquals("Nome;Qtd\r\nAna;3.0\r\n;2.5\r\n", read(file));
	}

	@Test
	public void csvTitleRowAndSecondExportOfTheSameExporter() throws Exception {
		// The same exporter writes two files, and the second one must come out identical to the
		// first.
		TableModelToCSV exporter = new TableModelToCSV(salesModel());
		File first = tmp.newFile("a.csv");
		File second = tmp.newFile("b.csv");
		exporter.export(first);
		exporter.export(second);
		String body = "\r\nProduto;Jan;Fev\r\nCaneta;10.0;2.5\r\nLapis;;4.0\r\n";
		for (File file : Arrays.asList(first, second)) {
			String text = read(file);
			// the group title sits above its first column
			assertTrue(text, text.startsWith(";Meses;") && text.endsWith(body));
			// A title row, a header row and two data rows make four lines; split drops the
			// trailing empty string after the last CRLF.
			assertEquals(text, 4, text.split("\r\n").length);
		}
	}

	@Test
	public void xlsxWithMergedTitleRowReadBackCellByCell() throws Exception {
		File file = tmp.newFile("vendas.xlsx");
		new TableModelToExcel(salesModel()).export(file);

		GenericWorkbook workbook = ExcelFactoryHelper.createFactory(file).createWorkbook(file);
		GenericSheet sheet = workbook.getSheetAt(0);
		// The sheet takes the file's name.
		assertEquals("vendas.xlsx", sheet.getName());
		// getLastRowNum is zero-based: row 0 is the title, row 1 the header, and rows 2 and 3 hold
		// data.
		assertEquals(3, sheet.getLastRowNum());
		assertEquals("Meses", sheet.getRow(0).getCell(1).getStringCellValue());
		boolean merged = false;
		for (int i = 0; i < sheet.getExcelObject().getNumMergedRegions(); i++) {
			CellRangeAddress region = sheet.getExcelObject().getMergedRegion(i);
			// The group title spans B1:C1, over the Jan and Fev columns.
			merged |= region.formatAsString().equals("B1:C1");
		}
		assertTrue(merged);

		GenericRow header = sheet.getRow(1);
		assertEquals(Arrays.asList("Produto", "Jan", "Fev"), Arrays.asList(header.getCell(0).getStringCellValue(),
				header.getCell(1).getStringCellValue(), header.getCell(2).getStringCellValue()));
		GenericRow caneta = sheet.getRow(2);
		assertEquals("Caneta", caneta.getCell(0).getStringCellValue());
		assertEquals(Cell.CELL_TYPE_NUMERIC, caneta.getCell(1).getCellType());
		assertEquals(10d, caneta.getCell(1).getNumericCellValue(), 0);
		assertEquals(2.5d, caneta.getCell(2).getNumericCellValue(), 0);
		GenericRow lapis = sheet.getRow(3);
		// Lapis' missing Jan value reads back as an empty string, not as zero.
		assertEquals("", lapis.getCell(1).getStringCellValue());
		assertEquals(4d, lapis.getCell(2).getNumericCellValue(), 0);
	}

	@Test
	public void pdfWithAskedPageSizeLogoAndPageFooter() throws Exception {
		// askSize returns only after its dialog has been answered, so a separate thread finds the
		// dialog and answers it.
		Thread answer = new Thread(ExportTest::answerPageSizeDialog);
		answer.start();
		AtomicReference<Rectangle> size = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> size.set(PDFPageSizeDialog.askSize(new JPanel())));
		answer.join();
		// The size returned is compared with Letter's dimensions, and page 1 of the written file
		// is then checked for the same width.
		assertEquals(PageSize.LETTER.getWidth(), size.get().getWidth(), 0);
		assertEquals(PageSize.LETTER.getHeight(), size.get().getHeight(), 0);

		DefaultTableModel model = new DefaultTableModel(new Object[] { "Item", "Valor" }, 0);
		// 150 rows take more than one page, so the footer on page 2 can also be checked.
		for (int i = 0; i < 150; i++) {
			model.addRow(new Object[] { "item" + i, 1234.5d });
		}
		File file = tmp.newFile("out.pdf");
		new TableModelToPDF(model, size.get()).export(file);

		PdfReader reader = new PdfReader(file.getAbsolutePath());
		try {
			assertTrue(reader.getNumberOfPages() >= 2);
			assertEquals(612f, reader.getPageSize(1).getWidth(), 0);
			PdfTextExtractor extractor = new PdfTextExtractor(reader);
			String first = extractor.getTextFromPage(1);
			DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
			assertTrue(first, first.contains("Item") && first.contains("item0"));
			// 1234.5 must appear with the default locale's grouping and decimal separators and two
			// decimals.
			assertTrue(first, first.contains("1" + symbols.getGroupingSeparator() + "234" + symbols.getDecimalSeparator() + "50"));
			assertTrue(first, first.contains(DefaultMessages.get("PAGINA") + " 1"));
			assertTrue(extractor.getTextFromPage(2).contains(DefaultMessages.get("PAGINA") + " 2"));
			for (int page = 1; page <= 2; page++) {
				// In PDF content, cm sets a transform and Do paints a named XObject, so each page
				// must draw an image.
				assertTrue("logo on page " + page, new String(reader.getPageContent(page)).matches("(?s).* cm /img\\d+ Do.*"));
			}
		} finally {
			reader.close();
		}
	}

	/** Finds the page size dialog, picks Letter portrait and presses OK. */
	static void answerPageSizeDialog() {
		AtomicBoolean done = new AtomicBoolean();
		// Polls up to 100 times at 100 ms intervals, about 10 seconds, and stops quietly if no
		// dialog shows up.
		for (int tries = 0; tries < 100 && !done.get(); tries++) {
			try {
				Thread.sleep(100);
				SwingUtilities.invokeAndWait(() -> {
					for (Window window : Window.getWindows()) {
						PDFPageSizeDialog panel = find(window, PDFPageSizeDialog.class);
						if (window.isShowing() && panel != null) {
							find(panel, JComboBox.class).setSelectedIndex(5);
							// Index 1 selects the second radio button in depth-first order.
							find(panel, JRadioButton.class, 1).doClick();
							// Clicks every JButton that is a direct child of the panel.
							for (Component c : panel.getComponents()) {
								if (c instanceof JButton) {
									((JButton) c).doClick();
								}
							}
							// Disposing closes the window even if none of the buttons did.
							window.dispose();
							done.set(true);
						}
					}
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	static <T> T find(Container container, Class<T> type) {
		return find(container, type, 0);
	}

	static <T> T find(Container container, Class<T> type, int index) {
		// A one-element array lets all recursive calls share and decrement the same countdown.
		int[] left = { index };
		return findIn(container, type, left);
	}

	private static <T> T findIn(Container container, Class<T> type, int[] left) {
		for (Component c : container.getComponents()) {
			// The post-decrement returns the match when the count is 0; otherwise it lowers the
			// count and the search also descends into that component.
			if (type.isInstance(c) && left[0]-- == 0) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = findIn((Container) c, type, left);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
