/*
 * Stand-in for a printer (a device, not rebuilt here): accepts Pageable and Printable jobs and
 * writes each page as a PNG image into the folder named by the system property
 * "stubs.printer.dir" (the temporary folder when it is not set).
 */
package stubs.printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class ImagePrintService implements PrintService {
	private static final String NAME = "Image printer";
	private static final DocFlavor[] FLAVORS = { DocFlavor.SERVICE_FORMATTED.PAGEABLE,
			DocFlavor.SERVICE_FORMATTED.PRINTABLE };

	private final PrintServiceAttributeSet attributes = new HashPrintServiceAttributeSet();

	public ImagePrintService() {
		attributes.add(new PrinterName(NAME, null));
		attributes.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public DocPrintJob createPrintJob() {
		return new ImagePrintJob();
	}

	@Override
	public PrintServiceAttributeSet getAttributes() {
		// Returns the live set itself, where a PrintService is specified to return an unmodifiable
		// snapshot.
		return attributes;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
		return (T) attributes.get(category);
	}

	@Override
	public DocFlavor[] getSupportedDocFlavors() {
		return FLAVORS.clone();
	}

	@Override
	public boolean isDocFlavorSupported(DocFlavor flavor) {
		for (DocFlavor supported : FLAVORS) {
			if (supported.equals(flavor)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Class<?>[] getSupportedAttributeCategories() {
		return new Class<?>[0];
	}

	@Override
	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
		return false;
	}

	@Override
	public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
		return null;
	}

	@Override
	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
			AttributeSet attributes) {
		return null;
	}

	@Override
	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
		return false;
	}

	@Override
	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
		// A non-null set always comes back whole, so every requested attribute counts as
		// unsupported; a full service returns null when it supports them all.
		return attributes == null ? null : new HashAttributeSet(attributes);
	}

	@Override
	public ServiceUIFactory getServiceUIFactory() {
		return null;
	}

	/**
	 * Listeners are dropped here and in the job, so no service, job or attribute events are ever
	 * sent.
	 */
	@Override
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	@Override
	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	private class ImagePrintJob implements DocPrintJob {

		@Override
		public PrintService getPrintService() {
			return ImagePrintService.this;
		}

		@Override
		public PrintJobAttributeSet getAttributes() {
			return new HashPrintJobAttributeSet();
		}

		@Override
		public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
			// The request attributes are ignored, so copies, media or page ranges have no effect
			// on the pages written.
			File folder = new File(System.getProperty("stubs.printer.dir", System.getProperty("java.io.tmpdir")));
			try {
				Object data = doc.getPrintData();
				Pageable pageable;
				if (data instanceof Pageable) {
					pageable = (Pageable) data;
				} else {
					Book book = new Book();
					book.append((Printable) data, new PageFormat());
					pageable = book;
				}
				folder.mkdirs();
				for (int page = 0; page < pageable.getNumberOfPages(); page++) {
					PageFormat format = pageable.getPageFormat(page);
					BufferedImage image = new BufferedImage((int) Math.ceil(format.getWidth()),
							(int) Math.ceil(format.getHeight()), BufferedImage.TYPE_INT_RGB);
					Graphics2D graphics = image.createGraphics();
					graphics.setColor(Color.WHITE);
					graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
					graphics.setColor(Color.BLACK);
					int result = pageable.getPrintable(page).print(graphics, format, page);
					graphics.dispose();
					if (result != Printable.PAGE_EXISTS) {
						break;
					}
					// written under another name first, so a finished page is all that shows as .png
					File part = File.createTempFile("page-" + (page + 1) + "-", ".part", folder);
					ImageIO.write(image, "png", part);
					part.renameTo(new File(folder, part.getName().replace(".part", ".png")));
				}
			} catch (IOException | PrinterException e) {
				throw new PrintException(e);
			}
		}

		@Override
		public void addPrintJobListener(PrintJobListener listener) {
		}

		@Override
		public void removePrintJobListener(PrintJobListener listener) {
		}

		@Override
		public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
		}

		@Override
		public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
		}
	}
}
