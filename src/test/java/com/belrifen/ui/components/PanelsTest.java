/*
 * Tests panels and small widgets from the package, each built and changed on the event thread
 * through Gui. A test that shows a frame leaves it to the @After method to dispose. Which card a
 * panel shows is read as its first visible child. Colours are read by painting into an image.
 * Popups get synthetic mouse and key events and are then checked for being shown.
 */
package com.belrifen.ui.components;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.flush;
import static com.belrifen.ui.components.Gui.press;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.state.State;
import com.belrifen.state.StateEvent;
import com.belrifen.ui.components.text.HelpContentMessage;
import com.jgoodies.binding.value.ValueHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** Panels and small widgets as a form lays them out. */
public class PanelsTest {

	/**
	 * Its constants key the cards of CardPanelEnum; getValue returns the constant's name.
	 */
	public enum Pessoa implements EnumDomain {
		FISICA, JURIDICA;
		public String getValue() { return name(); }
	}

	private JFrame frame;

	@After
	public void close() throws Exception {
		Gui.dispose(frame);
	}

	/**
	 * Returns the first visible child, or null when no child is visible.
	 */
	private static Component visibleChild(JComponent panel) {
		for (Component c : panel.getComponents()) {
			if (c.isVisible()) {
				return c;
			}
		}
		return null;
	}

	@Test
	public void cardPanelsShowTheCardOfTheStateOrTheValue() throws Exception {
		JLabel form = new JLabel("form"), list = new JLabel("list"), cpf = new JLabel("cpf"), cnpj = new JLabel("cnpj");
		JLabel sp = new JLabel("sp"), rj = new JLabel("rj");
		// uf is already "RJ" before its cards are added, so the later check shows the card is
		// chosen from the current value when it is added. tipo starts out null.
		ValueHolder tipo = new ValueHolder(), uf = new ValueHolder("RJ");
		CardPanel cards = edt(CardPanel::new);
		CardPanelEnum byEnum = edt(() -> new CardPanelEnum(tipo));
		CardPanelDomain byDomain = edt(() -> new CardPanelDomain(uf));
		run(() -> {
			cards.addForm(form);
			cards.addList(list);
			// A change from VIEW to QUERY_LIST should bring up the list card, and later one from
			// QUERY_LIST to EDIT the form card.
			new CardPanelStateListener(cards).stateChanged(new StateEvent(State.VIEW, State.QUERY_LIST));
			byEnum.setComponent(cpf, Pessoa.FISICA);
			byEnum.setComponent(cnpj, Pessoa.JURIDICA);
			tipo.setValue(Pessoa.JURIDICA);
			byDomain.setComponent(sp, "SP");
			byDomain.setComponent(rj, "RJ");
		});
		assertEquals(list, visibleChild(cards));
		assertEquals(cnpj, visibleChild(byEnum));
		assertEquals(rj, visibleChild(byDomain));
		run(() -> {
			new CardPanelStateListener(cards).stateChanged(new StateEvent(State.QUERY_LIST, State.EDIT));
			tipo.setValue(null);
		});
		assertEquals(form, visibleChild(cards));
		// With tipo null neither label shows; this also passes when nothing is visible, since null
		// is no JLabel.
		assertFalse(visibleChild(byEnum) instanceof JLabel);
	}

	@Test
	public void expandablePanelOpensAndClosesItsArea() throws Exception {
		JLabel details = new JLabel("details");
		DefaultExpandablePanel panel = edt(() -> new DefaultExpandablePanel("Mais", details));
		frame = Gui.show(panel);
		LinkButton link = find(panel, LinkButton.class);
		// The link that opens and closes the area sits inside the title header.
		assertTrue(find(panel, TitleHeaderPanel.class).isAncestorOf(link));
		run(link::doClick);
		assertTrue(panel.isExpanded() && details.isShowing());
		run(link::doClick);
		assertFalse(panel.isExpanded() || details.isShowing());
		// The third click reopens the area, so disabling has to close it again and disable the
		// link as well.
		run(link::doClick);
		run(() -> panel.setEnabled(false));
		assertFalse(panel.isExpanded() || link.isEnabled());
	}

	@Test
	public void popupWindowClosesOnEscapeAndOnAClickOutsideEachTimeItIsShown() throws Exception {
		JButton owner = new JButton("owner");
		frame = Gui.show(owner);
		PopupWindow popup = edt(() -> new PopupWindow(owner));
		JTextField inside = new JTextField(10);
		run(() -> {
			popup.setLayout(new BorderLayout());
			popup.add(inside);
		});
		// Run twice, so the closing on a press outside must still work each time the popup is
		// shown again.
		for (int i = 0; i < 2; i++) {
			run(() -> popup.show(0, owner.getHeight()));
			assertTrue(popup.isShowing());
			// A press at (1, 1) with one click, first inside the popup, which keeps it open, then
			// on the owner, which closes it.
			run(() -> inside.dispatchEvent(new MouseEvent(inside, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
			assertTrue(popup.isShowing());
			run(() -> owner.dispatchEvent(new MouseEvent(owner, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
			assertFalse("shown " + i, popup.isShowing());
		}
		run(() -> popup.show(0, 0));
		// Escape is sent straight to the field inside the popup.
		press(inside, KeyEvent.VK_ESCAPE, 0);
		assertFalse(popup.isShowing());
	}

	@Test
	public void timerPopupHidesItselfAfterItsTime() throws Exception {
		JButton owner = new JButton("owner");
		frame = Gui.show(owner);
		TimerPopup popup = edt(() -> new TimerPopup(200));
		run(() -> {
			popup.add(new JLabel("salvo"));
			popup.show(owner, 0, 0);
		});
		assertTrue(popup.isVisible());
		// Three times the 200 ms delay; flush then lets the timer's hiding run before the check.
		Thread.sleep(600);
		flush();
		assertFalse(popup.isVisible());
	}

	/** Paints the component at that size and reads the pixel at (x, y). */
	private static Color pixel(JComponent c, int width, int height, int x, int y) throws Exception {
		// Sets size and lays out first, because the component may never have been shown. The ARGB
		// image and Color(rgb, true) keep the alpha, which the corner check reads.
		return edt(() -> {
			c.setSize(width, height);
			c.doLayout();
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			c.paint(image.getGraphics());
			return new Color(image.getRGB(x, y), true);
		});
	}

	@Test
	public void smallWidgetsShowWhatTheyAreGiven() throws Exception {
		HelpContentLabel help = edt(() -> new HelpContentLabel("Nome", HelpContentMessage.create().concat("ajuda")));
		// Child 1 is the label carrying the help text, which is wrapped in an html body as its
		// tooltip.
		assertEquals("<html><body>ajuda</body></html>", ((JLabel) help.getComponent(1)).getToolTipText());

		JPanel legend = edt(() -> BoxItemLegenda.to(10, Color.RED, "Atrasado"));
		assertEquals("Atrasado", find(legend, JLabel.class).getText());
		ColorBox box = find(legend, ColorBox.class);
		assertEquals(new Dimension(10, 10), box.getPreferredSize());
		assertEquals(Color.RED, pixel(box, 10, 10, 5, 5));

		RoundedPanel rounded = edt(() -> new RoundedPanel(new BorderLayout()));
		run(() -> rounded.setBackground(Color.BLUE));
		assertEquals(Color.BLUE, pixel(rounded, 40, 40, 20, 20));
		// Alpha 0 at the corner shows it is left unpainted, while the centre takes the background.
		assertEquals(0, pixel(rounded, 40, 40, 0, 0).getAlpha());

		RoundedButton button = edt(() -> new RoundedButton("<html>&SALVAR&</html>", null, true));
		// The &SALVAR& marker is replaced by DefaultMessages' text for that key, and the html
		// around it is kept.
		assertEquals("<html>" + DefaultMessages.get("SALVAR") + "</html>", button.getText());

		Ficha ficha = new Ficha();
		SimpleInternalFrame internal = edt(() -> new SimpleInternalFrame(ficha));
		assertTrue(internal.isAncestorOf(ficha.getPanel()));
		// Closing the internal frame should reach the form's shutdown, which sets the closed flag.
		run(internal::doDefaultCloseAction);
		assertTrue(ficha.closed);

		SimpleFrame simple = edt(SimpleFrame::new);
		try {
			run(() -> simple.getContentPane().add(new JLabel("conteudo"), BorderLayout.CENTER));
			// After content is added to the centre, the status bar must still hold the south slot
			// of the root pane's content pane.
			assertEquals(simple.getStatusBar(), ((BorderLayout) simple.getRootPane().getContentPane().getLayout())
					.getLayoutComponent(BorderLayout.SOUTH));
		} finally {
			Gui.dispose(simple);
		}
	}

	/**
	 * The smallest Form that can close; shutdown records that it ran.
	 */
	static class Ficha extends Form<Application> {
		boolean closed;
		protected boolean canClose() { return true; }
		protected void initialize(String... parameter) { }
		protected void startup() { }
		protected void shutdown() { closed = true; }
	}

	/**
	 * LazyPanel is given an instance and the name of its method "montar", which returns the
	 * component to build.
	 */
	public static class Abas {
		public JComponent montar() {
			return new JTextField("construida");
		}
	}

	@Test
	public void lazyPanelIsBuiltWhenFirstPaintedAndKeepsItsDisabling() throws Exception {
		LazyPanel lazy = edt(() -> new LazyPanel(new Abas(), "montar"));
		// A preferred size gives the empty panel an area in the frame that can be painted.
		lazy.setPreferredSize(new Dimension(100, 30));
		run(() -> lazy.setEnabled(false));
		// Nothing is built before the first paint.
		assertEquals(0, lazy.getComponentCount());
		frame = Gui.show(lazy);
		run(() -> lazy.paintImmediately(0, 0, 10, 10));
		JTextField built = find(lazy, JTextField.class);
		assertEquals("construida", built.getText());
		// The panel was disabled before building, and the built field must take over that state.
		assertFalse(built.isEnabled());
	}
}
