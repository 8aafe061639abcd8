/*
 * Drives a CoreForm through defaultInitialization with screen metadata that supplies one init
 * listener, two proxies around the "salvar" action, and customizations for the "nome" and "obs"
 * components. The test then checks each effect. "nome" becomes read-only and receives its query
 * default. "obs" becomes mandatory and shows the invalid border. Running the action calls the
 * proxies around the job in nested order. A second test checks that CustomComboBoxAdapter lets a
 * combo box fire one action event when its bound value model changes.
 */
package com.belrifen.customization.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.belrifen.ActionProxy;
import com.belrifen.ActionProxyInterface;
import com.belrifen.Application;
import com.belrifen.annotations.Job;
import com.belrifen.ui.components.ComponentFactory;
import com.belrifen.ui.components.ComponentInformationUtils;
import com.belrifen.ui.components.binding.BindingHelper;
import com.belrifen.ui.components.binding.ValidationModel;
import com.belrifen.validation.NotEmptyValidation;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.validation.ValidationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CoreFormTest {

	public static class Pessoa extends Model {
		private String nome, obs;
		public String getNome() { return nome; }
		/**
		 * Arguments are evaluated left to right, so the old value is read before the assignment
		 * inside the call replaces it.
		 */
		public void setNome(String nome) { firePropertyChange("nome", this.nome, this.nome = nome); }
		public String getObs() { return obs; }
		public void setObs(String obs) { firePropertyChange("obs", this.obs, this.obs = obs); }
	}

	/**
	 * Builds a customization whose component and property share one name, validated by
	 * NotEmptyValidation, and returns the interface as a lambda that gives the same object on
	 * every call.
	 */
	static ComponentCustomizedInterface custom(String name, boolean enable, boolean mandatory, String queryDefault) {
		ComponentCustomized c = new ComponentCustomized();
		c.setNmComponent(name);
		c.setNmProperty(name);
		c.setDmEnable(enable);
		c.setDmMandatory(mandatory);
		c.setDefaultValueStateQuery(queryDefault);
		c.setValidationClass(NotEmptyValidation.class.getName());
		c.setTxMessage("obrigatorio");
		return () -> c;
	}

	static class Metadata extends NullScreenMetadata {
		@Override
		public List<InitListenerInterface> getInitListenersInterfaces() {
			// The listener records "init" so the test can see that it ran before any action did.
			return Collections.singletonList(() -> form -> ((PessoaForm) form).calls.add("init"));
		}

		@Override
		public List<ActionProxyInterface> getActionsProxyInterfaces() {
			// nCopies puts the same proxy factory in the list twice, so the action is wrapped
			// twice and each proxy records its own before and after.
			return Collections.nCopies(2, new ActionProxyInterface() {
				public ActionProxy getActionProxyInstance(com.belrifen.Action delegate, CoreForm form) {
					return new ActionProxy<PessoaForm>(delegate, (PessoaForm) form) {
						// List.add returns true here, and the job still runs, so a true result
						// from before lets the action go on.
						public boolean before() { return this.form.calls.add("before"); }
						public void after() { this.form.calls.add("after"); }
					};
				}
				public String getActionName() { return "salvar"; }
			});
		}

		@Override
		public List<ComponentCustomizedInterface> getComponentsCustomizedInterface() {
			// "nome" is disabled with the query default "ANA"; "obs" is enabled, mandatory and has
			// no default.
			return Arrays.asList(custom("nome", false, false, "ANA"), custom("obs", true, true, null));
		}
	}

	static class PessoaForm extends CoreForm<Application> {
		final List<String> calls = new ArrayList<>();
		final ValidationModel<Pessoa> model = new ValidationModel<>(new Pessoa());
		JTextField nome;
		JTextArea obs;

		public ScreenMetadataInterface loadScreenMetaData() { return new Metadata(); }
		protected void addInfoComponentListener() { }

		@Job
		public String salvar() {
			calls.add("job");
			return "ok";
		}

		protected void initialize(String... parameter) { loadActionsFromController(this); }
		protected void startup() {
			getStateManager().createControl("pessoa");
			nome = ComponentFactory.textFieldUpper(model.getModel("nome"));
			obs = ComponentFactory.textAreaField(model.getModel("obs"));
			// The customizations find these components by the names given here, which match the
			// names used in custom.
			assignComponent("nome", nome);
			assignComponent("obs", obs);
		}
		protected boolean canClose() { return true; }
		protected void shutdown() { }
	}

	@Test
	public void metadataCustomizesComponentsAndWrapsJob() throws Exception {
		PessoaForm form = new PessoaForm();
		SwingUtilities.invokeAndWait(form::defaultInitialization);
		assertFalse(form.nome.isEditable());
		assertEquals("ANA", form.model.getBean().getNome());
		ValidationResult result = form.model.validate();
		// Only "obs" is mandatory and still empty, so it is the first error; "nome" already holds
		// "ANA".
		assertEquals("obs", result.getErrors().get(0).key());
		assertSame(BindingHelper.ValidationPropertyHandler.INVALID_BORDER, form.obs.getBorder());
		assertEquals("ok", form.runAction("salvar", null));
		// Expected order: the init listener first, then both proxies' before calls, the job, and
		// then both after calls.
		assertEquals(Arrays.asList("init", "before", "before", "job", "after", "after"), form.calls);
	}

	@Test
	public void customComboBoxShowsTheValueItsModelReceives() throws Exception {
		ValueHolder value = new ValueHolder("A");
		List<Object> picked = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			// The combo's items come from a JList model of "A" and "B", and the value holder
			// starts at "A".
			JComboBox<?> combo = ComponentFactory.comboBox(new JList<>(new String[] { "A", "B" }).getModel(), value);
			ComponentInformationUtils.setPropertiesComponent(value, combo, (Integer) null, String.class);
			// The adapter replaces the combo's model after setup; setting the holder to "B" must
			// then fire exactly one action event that already sees "B" selected.
			combo.setModel(new CustomComboBoxAdapter(combo));
			combo.addActionListener(e -> picked.add(combo.getSelectedItem()));
			value.setValue("B");
		});
		assertEquals(Arrays.asList("B"), picked);
	}
}
