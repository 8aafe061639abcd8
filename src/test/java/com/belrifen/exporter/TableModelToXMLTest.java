/*
 * Exports DefaultTableModels with TableModelToXML and parses the file with the JDK DOM parser. It
 * checks for one row element per table row, each holding one child per column, and compares the
 * tag names and cell texts. The tag list shows column names lowercased with accents dropped. A
 * column name containing a space gets the tag "B", and the file still parses.
 */
package com.belrifen.exporter;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TableModelToXMLTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void everyColumnIsWrittenAndReadBack() throws Exception {
		// "R&D" must be escaped to parse back intact, and the null description must read back as
		// empty text.
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
				{ 1, "Ana", "R&D", 30, true },
				{ 2, "Bia", null, 41, false } },
				new Object[] { "Codigo", "Nome", "Descrição", "Idade", "Ativo" });
		File file = tmp.newFile("tabela.xml");
		new TableModelToXML(model).export(file);

		NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getDocumentElement().getElementsByTagName("row");
		assertEquals(2, rows.getLength());
		String[] tags = { "codigo", "nome", "descricao", "idade", "ativo" };
		for (int row = 0; row < 2; row++) {
			NodeList cells = ((Element) rows.item(row)).getChildNodes();
			// getChildNodes also counts text nodes, so exactly five children means no whitespace
			// is written between the cells.
			assertEquals(5, cells.getLength());
			for (int column = 0; column < 5; column++) {
				Object value = model.getValueAt(row, column);
				assertEquals(tags[column], cells.item(column).getNodeName());
				assertEquals(value == null ? "" : value.toString(), cells.item(column).getTextContent());
			}
		}
	}

	@Test
	public void columnNameWithASpaceStillGivesWellFormedXml() throws Exception {
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "Ana", "R$ 10" } },
				new Object[] { "Nome", "Valor Total" });
		File file = tmp.newFile("espaco.xml");
		new TableModelToXML(model).export(file);

		NodeList cells = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getDocumentElement().getElementsByTagName("row").item(0).getChildNodes();
		assertEquals("nome", cells.item(0).getNodeName());
		// The space-containing "Valor Total" column is written under the tag "B" and keeps its
		// text.
		assertEquals("B", cells.item(1).getNodeName());
		assertEquals("R$ 10", cells.item(1).getTextContent());
	}
}
