/*
 * Drives ComponentFactory text components as a user filling a form would. Each test builds the
 * fields on the event thread and shows them with Gui.show. It focuses each field and types into
 * it, then moves focus onward, often to a plain JTextField, so that leaving the field commits to
 * its bound model. The assertions then read the bean or ValueHolder to see each field's casing,
 * length limit, pattern, mask, blank handling and line handling. The frame is disposed after every
 * test.
 */
package com.belrifen.ui.components;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.flush;
import static com.belrifen.ui.components.Gui.focus;
import static com.belrifen.ui.components.Gui.press;
import static com.belrifen.ui.components.Gui.run;
import static com.belrifen.ui.components.Gui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/** Bound text fields and text areas, typed into and left as a user fills a form. */
public class TextFieldsTest {

	/**
	 * A plain bean that fires no change events; PresentationModel reads and writes it through
	 * these getters and setters.
	 */
	public static class Cliente extends Model {
		private String nome, codigo, placa, cep, senha, lotes;
		public String getNome() { return nome; }
		public void setNome(String v) { nome = v; }
		public String getCodigo() { return codigo; }
		public void setCodigo(String v) { codigo = v; }
		public String getPlaca() { return placa; }
		public void setPlaca(String v) { placa = v; }
		public String getCep() { return cep; }
		public void setCep(String v) { cep = v; }
		public String getSenha() { return senha; }
		public void setSenha(String v) { senha = v; }
		public String getLotes() { return lotes; }
		public void setLotes(String v) { lotes = v; }
	}

	/**
	 * Set by fill or Gui.show in each test, then disposed by close.
	 */
	private JFrame frame;

	@After
	public void close() throws Exception {
		Gui.dispose(frame);
	}

	/** Types each text into its field, then moves the focus to the next one. */
	private void fill(JTextComponent[] fields, String... typed) throws Exception {
		// fields must hold one more component than there are texts, since focus moves to fields[i
		// + 1] after each one; the last is the plain field that only takes focus.
		frame = Gui.show(fields);
		for (int i = 0; i < typed.length; i++) {
			focus(fields[i]);
			type(fields[i], typed[i]);
			focus(fields[i + 1]);
		}
	}

	@Test
	public void typedTextReachesTheBeanThroughEachKindOfField() throws Exception {
		Cliente cliente = new Cliente();
		PresentationModel<Cliente> pm = new PresentationModel<>(cliente);
		// Expected results: "maria" becomes "MARIA", the length limit of 5 cuts "ABCDEFG" to
		// "ABCDE", the pattern drops the 'x' leaving "ABC1234", the mask turns 01310100 into
		// 01310-100, the password limit of 6 keeps "s3cr3t", and "12,345-6" is stored as typed.
		fill(edt(() -> new JTextComponent[] {
				ComponentFactory.textFieldUpper(pm.getModel("nome")),
				ComponentFactory.textFieldMaxLength(pm.getModel("codigo"), 5),
				ComponentFactory.textFieldRegex(pm.getModel("placa"), "[A-Z]{0,3}[0-9]{0,4}"),
				ComponentFactory.textFieldMask(pm.getModel("cep"), "#####-###"),
				ComponentFactory.passwordFieldMaxLength(pm.getModel("senha"), 6),
				ComponentFactory.numericRange(pm.getModel("lotes"), 3),
				new JTextField(5) }),
				"maria", "ABCDEFG", "ABC12x34", "01310100", "s3cr3t!!", "12,345-6");
		assertEquals("MARIA", cliente.getNome());
		assertEquals("ABCDE", cliente.getCodigo());
		assertEquals("ABC1234", cliente.getPlaca());
		assertEquals("01310-100", cliente.getCep());
		assertEquals("s3cr3t", cliente.getSenha());
		assertEquals("12,345-6", cliente.getLotes());
	}

	@Test
	public void clearedTextIsEmptyOrNullAsTheFieldSays() throws Exception {
		// Both holders start non-empty so that a blank or null result proves a write took place.
		ValueHolder upper = new ValueHolder("A"), noEmpty = new ValueHolder("B");
		JTextComponent[] fields = edt(() -> new JTextComponent[] { ComponentFactory.textFieldUpper(upper),
				ComponentFactory.textFieldMaxLengthUpperNoEmptyValue(noEmpty, 4), new JTextField(5) });
		frame = Gui.show(fields);
		for (int i = 0; i < 2; i++) {
			JTextComponent field = fields[i];
			focus(field);
			// Sets two spaces directly on the event thread instead of typing them; the focus
			// change that follows commits them.
			run(() -> field.setText("  "));
			focus(fields[i + 1]);
		}
		// The upper-case field keeps the blanks as given, while the NoEmptyValue field stores null
		// for blank text.
		assertEquals("  ", upper.getValue());
		assertNull(noEmpty.getValue());
	}

	@Test
	public void lineBreaksBecomeSpacesInAFieldAndAreLimitedInAnArea() throws Exception {
		ValueHolder line = new ValueHolder(), lines = new ValueHolder();
		JTextComponent[] fields = edt(() -> new JTextComponent[] { ComponentFactory.textFieldUpper(line),
				ComponentFactory.textAreaField(lines, 20, 2), new JTextField(5) });
		frame = Gui.show(fields);
		focus(fields[0]);
		// replaceSelection inserts the newline in one step, as a paste would; the single-line
		// field stores it as a space.
		run(() -> fields[0].replaceSelection("rua a\nsala 2"));
		focus(fields[1]);
		// The area keeps only two lines, so "fundos" is dropped and the stored value ends with the
		// second line's newline, upper-cased.
		type(fields[1], "rua a\nsala 2\nfundos");
		focus(fields[2]);
		assertEquals("RUA A SALA 2", line.getValue());
		assertEquals("RUA A\nSALA 2\n", lines.getValue());
	}

	@Test
	public void countedAreaShowsItsCountAndTheMaximizedCopyEditsTheSameText() throws Exception {
		ValueHolder obs = new ValueHolder(), texto = new ValueHolder();
		// The limit is 10, yet the 12 typed characters are all kept; the counter shows "12/10" in
		// red instead.
		JTextArea counted = edt(() -> ComponentFactory.countedTextAreaField(obs, 10));
		JTextArea area = edt(() -> ComponentFactory.textAreaField(texto));
		JTextField other = new JTextField(5);
		run(() -> {
			// Gives both areas a preferred width before the frame is packed.
			counted.setColumns(20);
			area.setColumns(20);
		});
		frame = Gui.show(counted, area, other);
		focus(counted);
		type(counted, "hello world!");
		focus(other);
		// The counter label is found inside the counted area's own component tree.
		JLabel counter = find(counted, JLabel.class);
		assertEquals("hello world!", obs.getValue());
		assertEquals("12/10", counter.getText());
		assertEquals(Color.RED, counter.getForeground());

		focus(area);
		// The button inside the area opens a larger copy; flush lets it appear before it is looked
		// up.
		run(() -> find(area, JButton.class).doClick());
		flush();
		// The copy is the showing JTextArea that is neither of the two areas in the frame.
		JTextArea copy = edt(() -> Gui.findShowing(JTextArea.class, a -> a != area && a != counted));
		type(copy, "long text");
		// Escape closes the copy, and after flush its text must be in both the original area and
		// its model.
		press(copy, KeyEvent.VK_ESCAPE, 0);
		flush();
		assertEquals("long text", area.getText());
		assertEquals("long text", texto.getValue());
	}
}
