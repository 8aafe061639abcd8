/*
 * Tests ActionBar, ActionDetailBar, ActionButton and ActionUpDownBar. The checks cover which
 * buttons are enabled for the permission and the State each one receives, and that a confirmed
 * action runs its job while a refused one does not. Components are built and changed on the event
 * thread through Gui.edt and Gui.run. They are shown in a frame only when a click or dialog needs
 * it. A State is handed straight to stateChanged instead of coming from a state manager. Jobs are
 * counted per name in the form, and each test gets a fresh form with the same permissions.
 */
package com.belrifen.ui.components;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.annotations.Job;
import com.belrifen.security.DefaultPermissionManager;
import com.belrifen.state.State;
import com.belrifen.state.StateEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Action bars enabled by permission and State, asking before cancel, delete and undo. */
public class ActionBarsTest {

	public static class Cadastro extends Form<Application> {
		/**
		 * Counts runs per job name. merge on a ConcurrentHashMap keeps the counts right whichever
		 * thread runs a job, and an absent key means the job never ran.
		 */
		final Map<String, Integer> runs = new ConcurrentHashMap<>();

		private void ran(String job) { runs.merge(job, 1, Integer::sum); }
		@Job public void novo() { ran("novo"); }
		/**
		 * The only job with a permission, refused in setup, so salvar stays off whatever the
		 * State.
		 */
		@Job(permission = "gravar") public void salvar() { ran("salvar"); }
		@Job public void cancelar() { ran("cancelar"); }
		@Job public void excluir() { ran("excluir"); }
		@Job public void desfazer() { ran("desfazer"); }
		@Job public void subir() { ran("subir"); }

		protected boolean canClose() { return true; }
		protected void initialize(String... parameter) { }
		protected void startup() { }
		protected void shutdown() { }
	}

	private Cadastro form;
	private JFrame frame;

	@Before
	public void form() {
		form = new Cadastro();
		DefaultPermissionManager permissions = new DefaultPermissionManager();
		permissions.setPermission("none", true);
		permissions.setPermission("gravar", false);
		form.setPermissionManager(permissions);
		form.loadActionsFromController(form);
	}

	@After
	public void close() throws Exception {
		Gui.dispose(frame);
	}

	/** Clicks the button, answering its confirmation with that option when one is given. */
	private void click(JButton button, String job, Integer option) throws Exception {
		// The answer is armed before the click because a confirmation is modal: doClick does not
		// return until the dialog closes, so the answerer must already be waiting.
		Gui.Answer answer = option == null ? null : Gui.pressOption(option);
		run(button::doClick);
		if (answer != null) {
			assertTrue(answer.answered());
		}
		// Waiting on the action after the click lets the run counts be read right away.
		form.getAction(job).get();
	}

	private static boolean[] enabled(JButton... buttons) {
		boolean[] enabled = new boolean[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			enabled[i] = buttons[i].isEnabled();
		}
		return enabled;
	}

	@Test
	public void barsFollowPermissionAndStateAndAskBeforeDeleting() throws Exception {
		ActionBar bar = edt(ActionBar::new);
		ActionDetailBar detail = edt(ActionDetailBar::new);
		ActionButton subir = edt(() -> new ActionButton("subir"));
		run(() -> {
			bar.setActionNew(form.getAction("novo"));
			bar.setActionSave(form.getAction("salvar"));
			bar.setActionCancel(form.getAction("cancelar"));
			bar.setActionDelete(form.getAction("excluir"));
			detail.setActionUndo(form.getAction("desfazer"));
			subir.setEnableAt(State.VIEW);
			subir.setAction(form.getAction("subir"));
		});
		frame = Gui.show(bar, detail, subir);
		JButton novo = (JButton) bar.getComponent(0), salvar = (JButton) bar.getComponent(1);
		JButton cancelar = (JButton) bar.getComponent(2), excluir = (JButton) bar.getComponent(3);
		JButton desfazer = (JButton) detail.getComponent(1);

		run(() -> {
			bar.stateChanged(new StateEvent(null, State.VIEW));
			detail.stateChanged(new StateEvent(null, State.VIEW));
			subir.stateChanged(new StateEvent(null, State.VIEW));
		});
		// In VIEW: novo and excluir are on, salvar is off because its permission is refused,
		// cancelar and desfazer are off, and subir is on because its enableAt is VIEW.
		assertArrayEquals(new boolean[] { true, false, false, true, false, true },
				enabled(novo, salvar, cancelar, excluir, desfazer, subir));
		// Option 1 refuses the delete confirmation, so excluir has no run yet. Option 0 then
		// confirms it, and subir runs without asking.
		click(excluir, "excluir", 1);
		assertNull(form.runs.get("excluir"));
		click(excluir, "excluir", 0);
		click(subir, "subir", null);

		run(() -> {
			bar.stateChanged(new StateEvent(State.VIEW, State.EDIT));
			detail.stateChanged(new StateEvent(State.VIEW, State.EDIT));
			subir.stateChanged(new StateEvent(State.VIEW, State.EDIT));
		});
		// In EDIT the set flips: only cancelar and desfazer are on, and subir goes off because
		// EDIT is not its enableAt.
		assertArrayEquals(new boolean[] { false, false, true, false, true, false },
				enabled(novo, salvar, cancelar, excluir, desfazer, subir));
		click(cancelar, "cancelar", 0);
		click(desfazer, "desfazer", 0);
		// Each job ran exactly once, which also shows the refused delete added no run.
		assertEquals(1, (int) form.runs.get("excluir"));
		assertEquals(1, (int) form.runs.get("subir"));
		assertEquals(1, (int) form.runs.get("cancelar"));
		assertEquals(1, (int) form.runs.get("desfazer"));
	}

	@Test
	public void disablingAnActionOrTheBarDisablesTheButton() throws Exception {
		ActionBar bar = edt(ActionBar::new);
		run(() -> {
			bar.setActionNew(form.getAction("novo"));
			bar.stateChanged(new StateEvent(null, State.QUERY));
		});
		JButton novo = (JButton) bar.getComponent(0);
		// Under QUERY the new button is on. It goes off when either its action or the whole bar is
		// disabled, and comes back only when both are enabled.
		assertTrue(novo.isEnabled());
		run(() -> form.getAction("novo").setEnabled(false));
		assertFalse(novo.isEnabled());
		run(() -> {
			form.getAction("novo").setEnabled(true);
			bar.setEnabled(false);
		});
		assertFalse(novo.isEnabled());
		run(() -> bar.setEnabled(true));
		assertTrue(novo.isEnabled());
	}

	@Test
	public void anActionButtonWithoutEnableAtIsOnOnlyBeforeAnyState() throws Exception {
		ActionButton subir = edt(() -> new ActionButton("subir"));
		run(() -> {
			subir.setAction(form.getAction("subir"));
			form.getAction("subir").setEnabled(false);
		});
		// Without setEnableAt, the button follows only its action's enabled flag until a State
		// arrives; after VIEW it stays off.
		assertFalse(subir.isEnabled());
		run(() -> form.getAction("subir").setEnabled(true));
		assertTrue(subir.isEnabled());
		run(() -> subir.stateChanged(new StateEvent(null, State.VIEW)));
		assertFalse(subir.isEnabled());
	}

	@Test
	public void aButtonBoundAgainRunsOnlyTheNewAction() throws Exception {
		ActionDetailBar detail = edt(ActionDetailBar::new);
		run(() -> {
			detail.setActionRemoveNoConfirm(form.getAction("novo"));
			detail.setActionRemove(form.getAction("excluir"));
		});
		frame = Gui.show(detail);
		// The button at index 3 asks for confirmation, answered with option 0. After waiting on
		// both actions, novo, set first through the no-confirm setter, never ran, and excluir ran
		// once.
		click((JButton) detail.getComponent(3), "excluir", 0);
		form.getAction("novo").get();
		assertNull(form.runs.get("novo"));
		assertEquals(1, (int) form.runs.get("excluir"));
	}

	@Test
	public void upDownBarIsOffWhileEditing() throws Exception {
		ActionUpDownBar bar = edt(ActionUpDownBar::new);
		run(() -> bar.setActionUp(form.getAction("subir")));
		JButton up = (JButton) bar.getComponent(0), down = (JButton) bar.getComponent(1);
		// NEW turns both buttons off and VIEW turns both on, including down, which has no action
		// set.
		run(() -> bar.stateChanged(new StateEvent(State.VIEW, State.NEW)));
		assertFalse(up.isEnabled() || down.isEnabled());
		run(() -> bar.stateChanged(new StateEvent(State.NEW, State.VIEW)));
		assertTrue(up.isEnabled() && down.isEnabled());
		frame = Gui.show(bar);
		click(up, "subir", null);
		assertEquals(1, (int) form.runs.get("subir"));
	}
}
