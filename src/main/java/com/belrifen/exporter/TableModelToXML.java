package com.belrifen.exporter;

import java.text.DecimalFormat;

import javax.swing.table.TableModel;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Classe responsavel por exportar o registros de um {@link TableModel} para como um arquivo .xml.
 * 
 */
public class TableModelToXML extends AbstractTextExporter {

	private TableModel model;

	/**
	 * The two strings pair by position: each character is replaced by the one at the same index in
	 * the other. Both must keep the same length.
	 */
	private static final String INVALID_CHARACTERS = "áàãâäéèêëíìîïóòõôöúùûüç";
	private static final String REPLACEMENT_CHARACTERS = "aaaaaeeeeiiiiooooouuuuc";

	
	/**
	 * Construtor que recebe um {@link TableModel}.
	 * @param model {@link TableModel} do qual sera extraido os dados.
	 */
	public TableModelToXML(TableModel model) {
		this.model = model;
	}

	@Override
	public String getText() {
		StringBuilder builder = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		builder.append("<table>");

		for (int row = 0; row < model.getRowCount(); row++) {
			builder.append("<row>");
			appendRow(model, row, builder);
			builder.append("</row>");
		}

		builder.append("</table>");
		return builder.toString();
	}

	/**
	 * Gera uma linha do arquivo .xml.
	 * @param model {@link TableModel} do qual sera extraido os dados.
	 * @param row {@link Integer} linha a ser extraida.
	 * @param builder {@link StringBuilder} string no qual sera adicionado cada coluna do registro.
	 */
	private void appendRow(TableModel model, int row, StringBuilder builder) {
		for (int column = 0; column < model.getColumnCount(); column++) {
			builder.append("<").append(formatTag(model.getColumnName(column), column)).append(">");
			builder.append(format(model.getValueAt(row, column)));
			builder.append("</").append(formatTag(model.getColumnName(column), column)).append(">");
		}
	}

	/**
	 * Pega o nome da tag e retira todos os caracteres invalidos para uma tag de XML.
	 * @param columnName {@link String} nome da coluna para ser usada como tag.
	 * @param column {@link Integer} numero da coluna.
	 * @return {@link String} nome da tag para xml.
	 */
	private String formatTag(String columnName, int column) {
		String tagName = columnName;
		{
			String name = StringUtils.replaceChars(columnName.toLowerCase(), INVALID_CHARACTERS, REPLACEMENT_CHARACTERS);
			// If the lowercased name still holds non-printable-ASCII characters, or is not a valid
			// XML tag name, a letter name built from the column index is used instead.
			if (!StringUtils.isAsciiPrintable(name) || !name.matches("[a-z_:][a-z0-9_.:-]*")) {
				int number = column;
				String strName = "";
				while (number >= 0) {
					// 65 is 'A'. Column 27 gives 'B' and then number 0, then 'A' and then -1, so
					// "AB". Column 0 gives "A" and column 26 gives "AA".
					strName = "" + (char) ((number % 26) + 65) + strName;
					number = number / 26 - 1;
				}
				name = strName;
			}
			tagName = name;
		}
		return tagName;
	}

	/**
	 * Formata o valor do objeto de acordo de acordo com o {@link DecimalFormat} e {@link StringEscapeUtils}.
	 * @param valueAt {@link Object} coluna o qual sera pego o valor a ser formatado. 
	 * @return {@link String} valor do objeto ja formatado e escape para formato xml.
	 */
	private Object format(Object valueAt) {
		if (valueAt instanceof Double || valueAt instanceof Float) {
			// Double and Float use the default locale's number format and are not escaped.
			return DecimalFormat.getInstance().format(valueAt);
		}
		// null becomes an empty string. Other values are XML-escaped before being placed between
		// tags.
		return StringEscapeUtils.escapeXml(ObjectUtils.defaultIfNull(valueAt, "").toString());
	}

}
