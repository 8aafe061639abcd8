/*
 * Tests the choice widgets built by ComponentFactory, and EnumCheckboxGroup, against ValueHolders
 * and a SelectionInList. Each widget is built on the event thread and operated as a user would,
 * with clicks, key presses or selection calls, and then the model value is checked. The tests also
 * cover the blank first entry of the domain and enum combo boxes, which stands for null, choosing
 * by the first letter of a meaning, and a value check box following its model.
 */
package com.belrifen.ui.components;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.pressChar;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueHolder;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Test;

/** Choice widgets from ComponentFactory, chosen as a user would, and what reached the model. */
public class ChoiceFieldsTest {

	/**
	 * An enum domain whose constants each carry a code; the widgets are expected to write the
	 * constants themselves, not the codes.
	 */
	public enum Cor implements EnumDomain {
		AZUL("A"), VERDE("V");
		private final String value;
		Cor(String value) { this.value = value; }
		public String getValue() { return value; }
	}

	/**
	 * Values and meanings pair by position, so "RJ" is shown as "Rio de Janeiro".
	 */
	private static final Domain UF = new Domain(new Object[] { "SP", "RJ", "MG" },
			new Object[] { "Sao Paulo", "Rio de Janeiro", "Minas Gerais" });

	private JFrame frame;

	@After
	public void close() throws Exception {
		Gui.dispose(frame);
	}

	/** The text the combo box shows for its selected item. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String shown(JComboBox combo) {
		// Asks the combo's renderer for the component it would draw for the selected item, using a
		// fresh JList and index -1, and reads the label text: what the user sees, not the stored
		// value.
		Object label = combo.getRenderer().getListCellRendererComponent(new JList(), combo.getSelectedItem(), -1,
				false, false);
		return ((JLabel) label).getText();
	}

	@Test
	public void eachChoiceWidgetWritesWhatWasChosen() throws Exception {
		// Each model starts at a value the widget then changes: ativo starts at "N", so its box
		// starts unchecked.
		ValueHolder uf = new ValueHolder(), cor = new ValueHolder(), ativo = new ValueHolder("N");
		ValueHolder urgente = new ValueHolder(false), tipo = new ValueHolder("A"), qtd = new ValueHolder(3);
		ValueHolder cores = new ValueHolder(new ArrayList<Cor>());
		SelectionInList<String> nomes = new SelectionInList<>(Arrays.asList("ana", "bia", "caio"));
		JComboBox<?> ufBox = edt(() -> ComponentFactory.comboBoxDomain(uf, UF));
		JComboBox<?> corBox = edt(() -> ComponentFactory.comboBoxEnum(cor, Cor.class));
		JCheckBox ativoBox = edt(() -> ComponentFactory.valueCheckBox(ativo, "S", "N"));
		JCheckBox urgenteBox = edt(() -> ComponentFactory.jCheckBox(urgente, "urgente"));
		// Both radio buttons share tipo, which starts at "A", so A starts selected; clicking B
		// writes "B" and deselects A.
		JRadioButton tipoB = edt(() -> ComponentFactory.radioButton(tipo, "B"));
		JRadioButton tipoA = edt(() -> ComponentFactory.radioButton(tipo, "A"));
		JSpinner spinner = edt(() -> ComponentFactory.createIntegerJSpinner(qtd, 0, 10));
		EnumCheckboxGroup<Cor> coresBox = edt(() -> new EnumCheckboxGroup<>(cores, Cor.class));
		JList<?> lista = edt(() -> ComponentFactory.createListComponent(nomes));
		frame = Gui.show(ufBox, corBox, ativoBox, urgenteBox, tipoA, tipoB, spinner, coresBox, lista);

		// Typing r picks the entry whose meaning starts with R, "Rio de Janeiro", and writes its
		// value "RJ".
		pressChar(ufBox, KeyEvent.VK_R, 'r');
		run(() -> {
			corBox.setSelectedItem(Cor.VERDE);
			ativoBox.doClick();
			urgenteBox.doClick();
			tipoB.doClick();
			// The spinner's up button is found by the name the Swing UI gives it; one click takes
			// qtd from 3 to 4.
			Gui.find(spinner, JButton.class, b -> "Spinner.nextButton".equals(b.getName())).doClick();
			// The box labelled with the constant name AZUL; one click puts AZUL in the list.
			find(coresBox, JCheckBox.class, b -> "AZUL".equals(b.getText())).doClick();
			lista.setSelectedIndex(1);
		});
		assertEquals("RJ", uf.getValue());
		assertEquals("Rio de Janeiro", shown(ufBox));
		assertSame(Cor.VERDE, cor.getValue());
		assertEquals("S", ativo.getValue());
		assertEquals(true, urgente.getValue());
		assertEquals("B", tipo.getValue());
		assertFalse(tipoA.isSelected());
		assertEquals(4, qtd.getValue());
		assertEquals(Arrays.asList(Cor.AZUL), cores.getValue());
		assertEquals("bia", nomes.getSelection());
	}

	@Test
	public void theBlankEntryStandsForNull() throws Exception {
		ValueHolder uf = new ValueHolder("MG"), cor = new ValueHolder();
		JComboBox<?> ufBox = edt(() -> ComponentFactory.comboBoxDomain(uf, UF));
		JComboBox<?> corBox = edt(() -> ComponentFactory.comboBoxEnum(cor, Cor.class));
		assertEquals("Minas Gerais", edt(() -> shown(ufBox)));
		// A null model selects EnumDomain.NULL, the blank entry.
		assertSame(EnumDomain.NULL, corBox.getSelectedItem());
		run(() -> {
			// Index 0 is the blank entry, so uf becomes null and the renderer shows a single
			// space; index 1 of the enum box is AZUL, the first constant after the blank.
			ufBox.setSelectedIndex(0);
			corBox.setSelectedIndex(1);
		});
		assertNull(uf.getValue());
		assertEquals(" ", edt(() -> shown(ufBox)));
		assertSame(Cor.AZUL, cor.getValue());
		run(() -> corBox.setSelectedIndex(0));
		assertNull(cor.getValue());
	}

	@Test
	public void typingALetterAgainMovesToTheNextMeaningWithIt() throws Exception {
		Domain domain = new Domain(new Object[] { 1, 2, 3 }, new Object[] { "Mesa", "Cadeira", "Movel" });
		ValueHolder model = new ValueHolder();
		JComboBox<?> box = edt(() -> ComponentFactory.comboBoxDomain(model, domain));
		frame = Gui.show(box);
		// "Mesa" and "Movel" both start with m. The first m picks 1. An M, case aside, moves to
		// the next meaning with that letter, 3, skipping "Cadeira". A third m wraps back to 1.
		pressChar(box, KeyEvent.VK_M, 'm');
		assertEquals(1, model.getValue());
		pressChar(box, KeyEvent.VK_M, 'M');
		assertEquals(3, model.getValue());
		pressChar(box, KeyEvent.VK_M, 'm');
		assertEquals(1, model.getValue());
	}

	@Test
	public void aValueCheckBoxFollowsTheModel() throws Exception {
		ValueHolder model = new ValueHolder("N");
		JCheckBox box = edt(() -> ComponentFactory.valueCheckBox(model, "S", "N"));
		run(() -> model.setValue("S"));
		assertTrue(box.isSelected());
		// A null model unchecks the box, as "N" does.
		run(() -> model.setValue(null));
		assertFalse(box.isSelected());
	}
}
