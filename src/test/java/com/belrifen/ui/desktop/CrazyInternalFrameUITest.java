/*
 * Installs CrazyInternalFrameUI through UIManager, lays out one internal frame, and paints its
 * title bar into an image. The bar must be a CrazyInternalFrameTitleBar whose height is the font
 * height plus 6. Its corners must be filled with the frame background, and some pixel within 20 of
 * the middle of its centre row must differ from it, where the title text is drawn. The UIManager
 * entry is reset afterwards so later frames get the usual UI.
 */
package com.belrifen.ui.desktop;

import static com.belrifen.ui.components.Gui.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.junit.Test;

/** The title bar that CrazyInternalFrameUI gives internal frames. */
public class CrazyInternalFrameUITest {

	@Test
	public void titleBarIsFilledWithTheFrameBackgroundAndShowsTheTitleInTheMiddle() throws Exception {
		UIManager.put("InternalFrameUI", CrazyInternalFrameUI.class.getName());
		try {
			edt(() -> {
				JInternalFrame frame = new JInternalFrame("Pedidos");
				frame.setBounds(10, 10, 300, 200);
				// The desktop pane is never shown; doLayout is enough to size the title bar.
				new JDesktopPane().add(frame);
				frame.doLayout();
				JComponent bar = ((BasicInternalFrameUI) frame.getUI()).getNorthPane();
				assertTrue(bar instanceof CrazyInternalFrameTitleBar);
				assertEquals(bar.getFontMetrics(bar.getFont()).getHeight() + 6, bar.getHeight());

				BufferedImage image = new BufferedImage(bar.getWidth(), bar.getHeight(), BufferedImage.TYPE_INT_RGB);
				bar.paint(image.getGraphics());
				int background = frame.getBackground().getRGB();
				assertEquals(background, image.getRGB(0, 0));
				assertEquals(background, image.getRGB(bar.getWidth() - 1, 1));
				boolean title = false;
				// Scans 40 pixels of the middle row, centred on the bar.
				for (int x = bar.getWidth() / 2 - 20; x < bar.getWidth() / 2 + 20; x++) {
					title |= image.getRGB(x, bar.getHeight() / 2) != background;
				}
				assertTrue(title);
				return null;
			});
		} finally {
			// Putting null removes the entry, so later frames go back to the look and feel's own
			// UI.
			UIManager.put("InternalFrameUI", null);
		}
	}
}
