/*
 * Tests the state manager: controls looked up by name, propagation rules that pass a master's
 * state to a detail and back, listeners receiving StateEvents, and a form's status bar that shows
 * a message for the current state. The first test uses a form's manager and touches Swing only on
 * the event thread. The second drives a standalone StateManager and checks each control's current
 * state after every change.
 */
package com.belrifen.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.StatusBar;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StateManagerTest {

	static class PedidoForm extends Form<Application> {
		protected boolean canClose() { return true; }
		protected void initialize(String... parameter) { }
		protected void startup() { }
		protected void shutdown() { }
	}

	@Test
	public void masterPropagatesToDetailAndStatusBarFollowsMainControl() throws Exception {
		PedidoForm form = new PedidoForm();
		StateManager states = form.getStateManager();
		states.createControl("pedido");
		states.createControl("itens");
		// The mask NEW | VIEW copies only those two master states to "itens"; EDIT is left out,
		// which the EDIT step below checks.
		states.propagate("pedido", "itens", PropagationRule.NEW | PropagationRule.VIEW);
		List<StateEvent> events = new ArrayList<>();
		// The listener is added before any change, so events.get(0) is the first transition, and
		// its old value is null because the control had no state yet.
		states.registerListener("itens", events::add);
		StatusBar[] bar = new StatusBar[1];
		// The status bar is a Swing component, so it is fetched on the event thread; the
		// one-element array carries it out of the lambda.
		SwingUtilities.invokeAndWait(() -> bar[0] = (StatusBar) form.getStatusBar());
		JLabel label = (JLabel) bar[0].getComponent(0);

		SwingUtilities.invokeAndWait(() -> states.changeState("pedido", State.NEW));
		assertEquals(State.NEW, states.getControl("itens").getCurrentState());
		assertNull(events.get(0).getOldValue());
		// After the master goes to NEW, the label shows the insert message.
		assertEquals(DefaultMessages.get(DefaultMessages.STATUS_BAR_FORM_INSERT), label.getText());

		SwingUtilities.invokeAndWait(() -> states.changeState("pedido", State.EDIT));
		// EDIT is outside the mask, so "itens" stays NEW and its listener gets no second event.
		assertEquals(State.NEW, states.getControl("itens").getCurrentState());
		assertEquals(1, events.size());

		SwingUtilities.invokeAndWait(() -> states.changeState("pedido", State.VIEW));
		assertEquals(State.VIEW, states.getControl("itens").getCurrentState());
		// The second event is the VIEW change, and its old value is NEW because the EDIT step
		// never reached the detail.
		assertEquals(State.NEW, events.get(1).getOldValue());
		assertEquals(DefaultMessages.get(DefaultMessages.STATUS_BAR_FORM_VIEW), label.getText());
	}

	@Test
	public void propagationRulesBetweenMasterAndDetailBothWays() {
		StateManager states = new StateManager();
		StateMachine master = states.createControl("mestre");
		StateMachine detail = states.createControl("detalhe");
		StateMachine totals = states.createControl("totais");
		states.propagate("mestre", "detalhe", new MasterDetailPropagation());
		states.propagate("detalhe", "mestre", new DetailMasterPropagation());
		// Going by the checks below, a master in EDIT sets "totais" to the given VIEW, while a
		// master in VIEW, outside the mask, leaves it null.
		states.propagate("mestre", "totais", PropagationRule.NEW | PropagationRule.EDIT, State.VIEW);

		states.changeState("mestre", State.VIEW);
		assertEquals(State.VIEW, detail.getCurrentState());
		assertNull(totals.getCurrentState());

		// editing the detail puts the master in EDIT, which does not come back to the detail
		states.changeState("detalhe", State.EDIT);
		assertEquals(State.EDIT, master.getCurrentState());
		assertEquals(State.EDIT, detail.getCurrentState());
		assertEquals(State.VIEW, totals.getCurrentState());

		// a new master stays NEW whatever its detail does
		states.changeState("mestre", State.NEW);
		// MasterDetailPropagation copies NEW to the detail, and a detail moving to VIEW does not
		// pull the master out of NEW.
		assertEquals(State.NEW, detail.getCurrentState());
		states.changeState("detalhe", State.VIEW);
		assertEquals(State.NEW, master.getCurrentState());

		// a detail added with NEW shows VIEW under the simple rule
		StateMachine lines = states.createControl("linhas");
		// The rule is added on the StateMachine itself rather than through the manager by name,
		// yet a change made through the manager still reaches "linhas".
		master.propagateTo(lines, new DetailMasterSimplePropagation());
		// QUERY passes to the new detail unchanged; only NEW is turned into VIEW.
		states.changeState("mestre", State.QUERY);
		assertEquals(State.QUERY, lines.getCurrentState());
		states.changeState("mestre", State.NEW);
		assertEquals(State.VIEW, lines.getCurrentState());
	}
}
