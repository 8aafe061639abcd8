/*
 * Exercises UIBindingModel, which picks a bean property either from a getter called on its stub or
 * from a lambda getter chain, together with validation rules attached to those models. The tests
 * also cover BindingHelper, ConsumerListener, Components.enable and ComponentEnablerManager. The
 * nested beans fire change events only for cliente and cidade, which the bound fields and path
 * models rely on. Swing work runs through edt and run, and the assertions read bean values and
 * component state afterwards. The frame is disposed after every test.
 */
package com.belrifen.ui.components.binding;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.focus;
import static com.belrifen.ui.components.Gui.run;
import static com.belrifen.ui.components.Gui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrifen.ui.components.ComponentEnablerManager;
import com.belrifen.ui.components.ComponentFactory;
import com.belrifen.ui.components.Components;
import com.belrifen.ui.components.EnableRule;
import com.belrifen.ui.components.Gui;
import com.belrifen.ui.components.custom.SHJButton;
import com.belrifen.validation.Validatable;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.validation.ValidationResult;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** Beans bound through the recording proxy, validation, and the binding helpers. */
public class BindingTest {

	/**
	 * Fires a change for cidade so that bound fields and path models see updates.
	 */
	public static class Endereco extends Model {
		private String cidade;
		public String getCidade() { return cidade; }
		public void setCidade(String v) { String old = cidade; cidade = v; firePropertyChange("cidade", old, v); }
	}

	/**
	 * endereco is preset so the chain p.getEndereco().getCidade() never meets null; setEndereco
	 * fires no event.
	 */
	public static class Pedido extends Model {
		private String cliente;
		private Endereco endereco = new Endereco();
		public String getCliente() { return cliente; }
		public void setCliente(String v) { String old = cliente; cliente = v; firePropertyChange("cliente", old, v); }
		public Endereco getEndereco() { return endereco; }
		public void setEndereco(Endereco v) { endereco = v; }
	}

	/**
	 * Lets a getter chain pass through a property declared with an interface type.
	 */
	public interface Contato {
		String getEmail();
	}

	public static class Email extends Model implements Contato {
		public String getEmail() { return "ana@acme.br"; }
	}

	/**
	 * This Cliente holds its contact typed as the interface, not as the class.
	 */
	public static class Cliente extends Model {
		private Contato contato;
		public Contato getContato() { return contato; }
		public void setContato(Contato v) { contato = v; }
	}

	private JFrame frame;

	@After
	public void close() throws Exception {
		Gui.dispose(frame);
	}

	@Test
	public void fieldsBoundThroughTheStubFillTheBeanAndAreValidated() throws Exception {
		UIBindingModel<Pedido> model = new UIBindingModel<>(Pedido.class);
		// Calling getCliente on the stub names the cliente property; the same call at the next
		// line reaches the same model, so this notEmpty rule governs the field built there, as the
		// border check shows.
		model.getModel(model.stub().getCliente()).notEmpty().validationMessage("informe o cliente");
		JTextField cliente = edt(() -> ComponentFactory.textFieldUpper(model.getModel(model.stub().getCliente())));
		JTextField cidade = edt(() -> ComponentFactory.textFieldUpper(model.getModel(p -> p.getEndereco().getCidade())));
		JTextField other = new JTextField(5);
		Pedido pedido = new Pedido();
		// The bean is set only after the fields exist; the bindings follow it.
		model.setBean(pedido);
		frame = Gui.show(cliente, cidade, other);

		// cliente is still null, so validation reports the message and the cliente field is given
		// INVALID_BORDER.
		ValidationResult result = model.validate();
		assertEquals("informe o cliente", result.getErrors().get(0).formattedText());
		assertSame(BindingHelper.ValidationPropertyHandler.INVALID_BORDER, cliente.getBorder());

		focus(cliente);
		type(cliente, "acme");
		focus(cidade);
		type(cidade, "recife");
		// Leaving for the other field commits both texts upper-cased, including the nested
		// endereco.cidade.
		focus(other);
		assertEquals("ACME", pedido.getCliente());
		assertEquals("RECIFE", pedido.getEndereco().getCidade());
		assertNotSame(BindingHelper.ValidationPropertyHandler.INVALID_BORDER, cliente.getBorder());
		assertFalse(model.validate().hasErrors());

		// ValidateBean applies the model's rules to any Pedido: a new one with a null cliente
		// fails and the filled one passes.
		ValidateBean<Pedido> rules = new ValidateBean<>(model);
		assertTrue(rules.validateBean(new Pedido()).hasErrors());
		assertFalse(rules.validateBean(pedido).hasErrors());
	}

	@Test
	public void aFailedRuleNamesItsPropertyAndMessageAndANewBeanIsCheckedApart() throws Exception {
		UIBindingModel<Pedido> model = new UIBindingModel<>(new Pedido());
		// A Validatable named "obrigatorio" that rejects null, with its own message; the reported
		// error key is the property name "cliente".
		model.getModel(p -> p.getCliente(), Validatable.getInstance("obrigatorio", v -> v != null), "cliente em branco");
		ValidationResult result = model.validate();
		assertEquals("cliente", result.getErrors().get(0).key());
		assertEquals("cliente em branco", result.getErrors().get(0).formattedText());
		Pedido novo = new Pedido();
		novo.setCliente("x");
		// validaNewBean checks the given bean against the same rules: "x" passes and a null
		// cliente fails.
		assertFalse(model.validaNewBean(novo).hasErrors());
		assertTrue(model.validaNewBean(new Pedido()).hasErrors());
	}

	@Test
	public void aGetterChainThroughAnInterfaceTypedPropertyIsBound() throws Exception {
		Cliente cliente = new Cliente();
		cliente.setContato(new Email());
		UIBindingModel<Cliente> model = new UIBindingModel<>(cliente);
		// The chain goes through getContato(), declared as Contato, and still reads the Email's
		// value.
		assertEquals("ana@acme.br", model.getModel(c -> c.getContato().getEmail()).getValue());
	}

	@Test
	public void helpersKeepComponentsInStepWithTheirModels() throws Exception {
		ValueHolder enabled = new ValueHolder(true), title = new ValueHolder("a");
		JButton button = new JButton();
		JLabel label = new JLabel();
		run(() -> {
			// The bindings are made and then both holders change; the button must end disabled and
			// the label must show "b".
			BindingHelper.bindEnabled(button, enabled);
			BindingHelper.bindReadOnly(label, "text", title);
			enabled.setValue(false);
			title.setValue("b");
		});
		assertFalse(button.isEnabled());
		assertEquals("b", label.getText());

		Pedido pedido = new Pedido();
		// The dotted path reaches the nested Endereco, so setting the model writes to
		// pedido.getEndereco().
		com.jgoodies.binding.value.ValueModel cidade = BindingHelper.getPathModel(new ValueHolder(pedido, true),
				"endereco.cidade");
		cidade.setValue("Natal");
		assertEquals("Natal", pedido.getEndereco().getCidade());

		List<String> seen = new ArrayList<>();
		PresentationModel<Pedido> pm = new PresentationModel<>(pedido);
		// The consumer is called for each cliente change on the model's bean; one setCliente gives
		// one entry.
		ConsumerListener.when(pm).beanPropertyChange("cliente", (String v) -> seen.add(v));
		pedido.setCliente("Ana");
		assertEquals("[Ana]", seen.toString());

		JTextField field = new JTextField();
		// Disabling a text field this way leaves it neither editable nor focusable.
		run(() -> Components.enable(field, false));
		assertFalse(field.isEditable() || field.isFocusable());
	}

	@Test
	public void anEnableRuleVetoesEnablingUntilItAllowsIt() throws Exception {
		// A one-element array lets the lambda read a flag that the test changes later.
		boolean[] allowed = { false };
		EnableRule rule = () -> allowed[0];
		JTextField field = edt(() -> ComponentFactory.textFieldUpper(new ValueHolder()));
		SHJButton button = edt(SHJButton::new);
		ComponentEnablerManager manager = new ComponentEnablerManager();
		run(() -> {
			manager.addComponents(field, button);
			manager.addEnableRule(rule);
			// With the rule denying, revalidate leaves the field read-only and the button
			// disabled.
			manager.revalidate();
		});
		assertFalse(field.isEditable() || button.isEnabled());
		run(() -> {
			// Direct enabling is vetoed while the rule still denies.
			Components.enable(field, true);
			button.setEnabled(true);
		});
		assertFalse(field.isEditable() || button.isEnabled());
		allowed[0] = true;
		run(() -> {
			Components.enable(field, false);
			// Now the rule allows: revalidate enables the button, but the field that was disabled
			// just before stays read-only, so the rule only vetoes and does not force enabling.
			manager.revalidate();
		});
		assertFalse(field.isEditable());
		assertTrue(button.isEnabled());
		allowed[0] = false;
		run(() -> {
			// The rule is removed by its class; afterwards enabling works although the flag is
			// false again.
			manager.removeRule(rule.getClass());
			Components.enable(field, true);
		});
		assertTrue(field.isEditable());
	}
}
