/*
 * Checks that a form's jobs obey its permission manager. A job whose permission is refused has a
 * disabled button on the action bar and does nothing when performed, while a granted job runs. The
 * test wires three annotated jobs to an ActionBar and moves a state control through VIEW and EDIT
 * on the event thread, so the bar recomputes its buttons. It then performs each action directly
 * and reads the flags the jobs set.
 */
package com.belrifen.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.Action;
import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.annotations.Job;
import com.belrifen.blocker.Blockers;
import com.belrifen.state.State;
import com.belrifen.ui.components.ActionBar;

import java.awt.Component;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class PermissionTest {

	/**
	 * Each job only sets its own flag. The flags are volatile so the test thread sees a write made
	 * by a job, whichever thread runs it.
	 */
	static class CadastroForm extends Form<Application> {
		volatile boolean incluiu, salvou, excluiu;

		@Job(permission = "incluir", blocker = Blockers.NONE)
		public void incluir() { incluiu = true; }

		@Job(permission = "salvar", blocker = Blockers.NONE)
		public void salvar() { salvou = true; }

		@Job(permission = "excluir", blocker = Blockers.NONE)
		public void excluir() { excluiu = true; }

		protected boolean canClose() { return true; }
		protected void initialize(String... parameter) { }
		protected void startup() { }
		protected void shutdown() { }
	}

	@Test
	public void jobWithoutPermissionDoesNothingAndItsButtonIsDisabled() throws Exception {
		CadastroForm form = new CadastroForm();
		DefaultPermissionManager manager = new DefaultPermissionManager();
		manager.setPermission("incluir", true);
		manager.setPermission("excluir", false);
		// "salvar" is never set, so it is refused too
		form.setPermissionManager(manager);
		ActionBar bar = new ActionBar();
		// The assertions read index 0 as the incluir button, 1 as salvar and 3 as excluir; index 2
		// is only captured.
		Component[] buttons = new Component[4];
		SwingUtilities.invokeAndWait(() -> {
			bar.setActionNew(form.getAction("incluir"));
			bar.setActionSave(form.getAction("salvar"));
			bar.setActionDelete(form.getAction("excluir"));
			// The bar is registered on the "cadastro" control before the state changes, so the
			// VIEW change reaches it and sets its buttons.
			form.getStateManager().createControl("cadastro").addStateListener(bar);
			form.getStateManager().changeState("cadastro", State.VIEW);
			for (int i = 0; i < buttons.length; i++) buttons[i] = bar.getComponent(i);
		});
		// In VIEW the granted incluir button is on and the refused excluir button is off; salvar
		// is checked only after the EDIT change.
		assertTrue(buttons[0].isEnabled());
		assertFalse(buttons[3].isEnabled());
		SwingUtilities.invokeAndWait(() -> form.getStateManager().changeState("cadastro", State.EDIT));
		assertFalse(buttons[1].isEnabled());

		// Each action is performed with no event and then waited on; get() gives null for refused
		// and granted jobs alike, so only the flags tell them apart.
		for (String name : new String[] {"incluir", "salvar", "excluir"}) {
			Action action = form.getAction(name);
			action.perform(null);
			assertNull(action.get());
		}
		assertTrue(form.incluiu);
		assertFalse(form.salvou);
		assertFalse(form.excluiu);
	}
}
