package com.belrifen.exporter;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.util.AvailableLanguages;
import com.belrifen.util.FontItextUtil;
import com.belrifen.util.Language;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.table.TableModel;

import org.apache.commons.lang.ObjectUtils;

/**
 * Classe responsavel por exportar o registros de um {@link TableModel} para como um arquivo .pdf.
 * 
 */
public class TableModelToPDF implements Exporter {

	/**
	 * {@link TableModel} do qual sera extraido os dados.
	 */
	private final TableModel tableModel;
	/**
	 * {@link DecimalFormat} formatador.
	 */
	private final DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
	/**
	 * {@link Rectangle} dimensao da pagina do pdf. 
	 */
	private final Rectangle pageSize;
	/**
	 * {@link Font} normal font.
	 */
	private Font normalFont;
	/**
	 * {@link Font} boldFont font.
	 */
	private Font boldFont;

	/**
	 * Construtor que recebe um {@link TableModel} e um {@link Rectangle}.
	 * @param tableModel {@link TableModel} do qual sera extraido os dados.
	 * @param pageSize {@link Rectangle} dimensao da pagina do pdf.
	 */
	public TableModelToPDF(TableModel tableModel, Rectangle pageSize) {
		this.tableModel = tableModel;
		this.pageSize = pageSize;
		// Both fonts come from the default language's font at 6 points. Bold is used for the
		// header and normal for the data.
		Language language = AvailableLanguages.create().getDefaultLanguage();
		this.normalFont = FontItextUtil.getFromAwtFont(language.getDefaultFont(), 6, Font.UNDEFINED);
		this.boldFont = FontItextUtil.getFromAwtFont(language.getDefaultFont(), 6, Font.BOLD);

	}

	/**
	 * Metodo responsave por exportar o registros de um {@link TableModel} para como um arquivo .pdf.
	 * @param file {@link File} do arquivo no qual sera salvo o arquivo .pdf.
	 */
	@Override
	public void export(File file) {

		try {
			PdfPTable table = new PdfPTable(tableModel.getColumnCount());
			table.setWidthPercentage(100.0F);

			appendHeader(tableModel, table);

			for (int row = 0; row < tableModel.getRowCount(); row++) {
				appendRow(tableModel, row, table);
			}

			Document document = new Document(pageSize);
			// Margins are left, right, top, bottom. The 45-point top leaves room for the logo and
			// rule drawn on each page.
			document.setMargins(20.0F, 20.0F, 45.0F, 20.0F);

			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));

			HeaderFooter footer = new HeaderFooter(new Phrase(DefaultMessages.get("PAGINA") + " ", FontFactory.getFont("Helvetica-Bold", 6)),
					true);
			
			footer.setBorder(Rectangle.NO_BORDER);
			footer.setAlignment(Element.ALIGN_RIGHT);
			document.setFooter(footer);
			// Runs at the start of every page. Errors are only printed, so a page without a logo
			// is still produced.
			writer.setPageEvent(new PdfPageEventHelper() {
				public void onStartPage(PdfWriter writer, Document document) {
					try {
						Image logoSyshaus = Image.getInstance(Resources.ANTARA_LOGO);
						logoSyshaus.scaleToFit(60, 60);
						logoSyshaus.setAlignment(Element.ALIGN_RIGHT);
						// The logo is scaled to fit 60 by 60 and placed 20 points from the right
						// edge and 15 points below the top.
						logoSyshaus.setAbsolutePosition(pageSize.getWidth() - 20.0F - logoSyshaus.getScaledWidth(), document.getPageSize().getHeight()
								- logoSyshaus.getScaledHeight() - 15.0F);

						PdfContentByte cb = writer.getDirectContent();
						cb.addImage(logoSyshaus);

						cb.setLineWidth(1f);
						cb.setGrayStroke(0);

						float x = 20.0F;
						// The rule sits 5 points below the logo's bottom edge. It spans x=20 to
						// width-20, matching the side margins; on a 595-wide page it runs from 20
						// to 575.
						float y = pageSize.getHeight() - logoSyshaus.getScaledHeight() - 20.0F;
						cb.moveTo(x, y);
						cb.lineTo((x + pageSize.getWidth()) - 40.0F, y);
						cb.stroke();

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});

			document.open();
			try {
				document.add(table);
			} finally {
				document.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gera o cabecalho do arquivo .pdf.
	 * @param model {@link TableModel} do qual sera extraido os dados.
	 * @param table {@link PdfPTable} tabela no qual sera adicionado o header.
	 */
	private void appendHeader(TableModel model, PdfPTable table) {
		for (int column = 0; column < model.getColumnCount(); column++) {
			PdfPCell cell = new PdfPCell(new Phrase(model.getColumnName(column), boldFont));
			table.addCell(cell);

		}
	}

	/**
	 * Gera uma linha do arquivo .pdf.
	 * @param model {@link TableModel} do qual sera extraido os dados.
	 * @param row {@link Integer} linha a ser extraida.
	 * @param table {@link PdfPTable} tabela no qual sera adicionado cada coluna do registro.
	 */
	private void appendRow(TableModel model, int row, PdfPTable table) {
		for (int column = 0; column < model.getColumnCount(); column++) {
			PdfPCell cell = new PdfPCell(new Phrase(format(model.getValueAt(row, column)), normalFont));
			table.addCell(cell);

		}
	}

	/**
	 * Formata o valor do objeto de acordo com o {@link DecimalFormat}.
	 * @param valueAt {@link Object} coluna o qual sera pego o valor a ser formatado. 
	 * @return {@link String} valor do objeto ja formatado.
	 */
	private String format(Object valueAt) {
		// Only Double and Float get grouping and two decimals, e.g. 1234.5 becomes "1,234.50" with
		// the default locale's symbols. Other types use toString, and null becomes an empty
		// string.
		if (valueAt instanceof Double || valueAt instanceof Float) {
			return formatter.format(valueAt);
		}
		return ObjectUtils.defaultIfNull(valueAt, "").toString();
	}


}
