/*
 * Reads rows back from the separator-based readers: a CSV that TableModelToCSV exported, and plain
 * text split by a regular expression. readAll collects every column of every row until nextRow
 * returns null, then checks that currentRow is null as well.
 */
package com.belrifen.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrifen.exporter.TableModelToCSV;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static List<List<String>> readAll(AbstractReaderBySeparator reader) {
		List<List<String>> rows = new ArrayList<>();
		for (Row row = reader.nextRow(); row != null; row = reader.nextRow()) {
			List<String> columns = new ArrayList<>();
			for (int i = 0; i < row.getColumnCount(); i++) {
				columns.add(row.getColumn(i));
			}
			rows.add(columns);
		}
		assertNull(reader.currentRow());
		return rows;
	}

	@Test
	public void exportedCsvWithEmptyColumnsReadsBackCellByCell() throws Exception {
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "Ana", null, 1 }, { null, "x", null } },
				new Object[] { "Nome", "Obs", "Qtd" });
		File file = tmp.newFile("out.csv");
		new TableModelToCSV(model).export(file);
		// The header comes first, null cells read back as empty strings and the number 1 as "1.0".
		assertEquals(Arrays.asList(Arrays.asList("Nome", "Obs", "Qtd"), Arrays.asList("Ana", "", "1.0"),
				Arrays.asList("", "x", "")), readAll(new CSVReader(new FileSource(file))));
	}

	@Test
	public void plainTextWithRegexSeparator() {
		PlainTextReader reader = new PlainTextReader(new FileSource(new ByteArrayInputStream("a | b|c\n\n".getBytes())), "\\s*\\|\\s*");
		// The separator swallows the spaces around each pipe, and the blank second line gives one
		// row with a single empty column.
		assertEquals(Arrays.asList(Arrays.asList("a", "b", "c"), Arrays.asList("")), readAll(reader));
	}
}
