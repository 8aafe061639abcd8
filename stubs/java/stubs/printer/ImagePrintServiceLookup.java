/*
 * Stand-in for a printer (a device, not rebuilt here): a javax.print lookup whose one service
 * renders every printed page into a PNG file instead of paper. Registered for the tests through
 * META-INF/services; it is never part of the library jar.
 */
package stubs.printer;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

public class ImagePrintServiceLookup extends PrintServiceLookup {
	private static final PrintService SERVICE = new ImagePrintService();

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		return flavor == null || SERVICE.isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
	}

	@Override
	public PrintService[] getPrintServices() {
		return new PrintService[] { SERVICE };
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	@Override
	public PrintService getDefaultPrintService() {
		return SERVICE;
	}
}
