/*
 * Builds a one-page JasperPrint with a single text element and sends it through a started
 * PrinterQueue. The stubs.printer.dir system property names a temporary folder where the test then
 * waits for the printed page as a PNG file, checking its width and that something was drawn on it.
 */
package com.belrifen.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.base.JRBasePrintText;

import org.junit.Test;

public class PrinterQueueTest {

	@Test
	public void printedPageReachesThePrinter() throws Exception {
		File folder = Files.createTempDirectory("printer").toFile();
		// The folder where the test later looks for the printed PNG files.
		System.setProperty("stubs.printer.dir", folder.getPath());
		JasperPrint print = new JasperPrint();
		print.setName("etiqueta");
		print.setPageWidth(200);
		print.setPageHeight(100);
		JRBasePrintText text = new JRBasePrintText(print.getDefaultStyleProvider());
		text.setX(10);
		text.setY(10);
		text.setWidth(180);
		text.setHeight(30);
		text.setFontSize(20f);
		text.setText("ETIQUETA");
		text.setTextHeight(24f);
		JRBasePrintPage page = new JRBasePrintPage();
		page.addElement(text);
		print.addPage(page);

		PrinterQueue queue = new PrinterQueue();
		queue.start();
		queue.print(print);
		queue.stop();

		File[] pages = {};
		// Polls up to 100 times at 100 ms, about ten seconds, until a PNG appears.
		for (int i = 0; i < 100 && pages.length == 0; i++) {
			Thread.sleep(100);
			pages = folder.listFiles((dir, name) -> name.endsWith(".png"));
		}
		assertEquals(1, pages.length);
		BufferedImage image = ImageIO.read(pages[0]);
		// The image width equals the 200-point page width.
		assertEquals(200, image.getWidth());
		boolean inked = false;
		for (int x = 0; x < image.getWidth() && !inked; x++) {
			for (int y = 0; y < image.getHeight() && !inked; y++) {
				// The mask drops alpha, so any pixel other than pure white counts as ink.
				inked = (image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF;
			}
		}
		assertTrue("the text was drawn", inked);
	}
}
