/*
 * Tests moving the selected element of a SelectionInList up and down through an ActionUpDownBar,
 * whose buttons run form jobs that call ActionUpDownBarUtil. Each click goes through the Swing
 * button on the event thread. The test then waits for the job, and for the event-thread work the
 * job queues, before it reads the list. The second test binds a validated model and checks that an
 * element failing validation stays put while a message dialog appears, which the test finds and
 * closes.
 */
package com.belrifen.ui;

import static org.junit.Assert.assertEquals;

import com.belrifen.Action;
import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.annotations.Job;
import com.belrifen.blocker.Blockers;
import com.belrifen.ui.components.ActionUpDownBar;
import com.belrifen.ui.components.binding.ListWrapper;
import com.belrifen.ui.components.binding.UIBindingModel;
import com.belrifen.validation.Validation;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.common.bean.Bean;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ActionUpDownBarTest {

	/**
	 * Its toString is the name, so a list of them prints as "[dobra, corte, pintura]", the form
	 * the assertions compare.
	 */
	public static class Etapa extends Bean {
		private String nome;
		public Etapa() { }
		Etapa(String nome) { this.nome = nome; }
		public String getNome() { return nome; }
		public void setNome(String nome) { this.nome = nome; }
		public String toString() { return nome; }
	}

	static class RoteiroForm extends Form<Application> {
		/**
		 * Built around the selection model given to the constructor; the second test adds a
		 * binding model to it after construction.
		 */
		ActionUpDownBarUtil<Etapa> util;
		final ActionUpDownBar bar = new ActionUpDownBar();

		RoteiroForm(SelectionInList<Etapa> etapas) {
			util = new ActionUpDownBarUtil<>(etapas);
			// Actions are looked up by the name of the job method, and the jobs carry no
			// permission.
			bar.setActionUp(getAction("subir"));
			bar.setActionDown(getAction("descer"));
		}

		@Job(blocker = Blockers.NONE)
		public void subir() { util.actionMoveUp(); }

		@Job(blocker = Blockers.NONE)
		public void descer() { util.actionMoveDown(); }

		/** Clicks the bar's button and waits for the move it queues on the event thread. */
		void click(int button, String job) throws Exception {
			// Button 0 of the bar is up and button 1 is down.
			SwingUtilities.invokeAndWait(((JButton) bar.getComponent(button))::doClick);
			// The empty invokeAndWait must come after get(), once the job has queued its move, or
			// the list could be read before the move is applied.
			getAction(job).get();
			SwingUtilities.invokeAndWait(() -> { });
		}

		protected boolean canClose() { return true; }
		protected void initialize(String... parameter) { }
		protected void startup() { }
		protected void shutdown() { }
	}

	static SelectionInList<Etapa> etapas(List<Etapa> list, int selected) {
		SelectionInList<Etapa> model = new SelectionInList<>(list);
		model.setSelectionIndex(selected);
		return model;
	}

	@Test
	public void barMovesTheSelectedElementUpAndDown() throws Exception {
		// Selection starts at index 1, "dobra". The first up moves it to the top and the selection
		// follows it. A second up at the top changes nothing. Three downs take it from 0 to 1 to
		// 2, and the third, at the end, changes nothing.
		SelectionInList<Etapa> model = etapas(new ArrayList<>(Arrays.asList(new Etapa("corte"), new Etapa("dobra"), new Etapa("pintura"))), 1);
		RoteiroForm form = new RoteiroForm(model);
		form.click(0, "subir");
		assertEquals("[dobra, corte, pintura]", model.getList().toString());
		assertEquals("dobra", model.getSelection().getNome());
		form.click(0, "subir");
		assertEquals("[dobra, corte, pintura]", model.getList().toString());
		form.click(1, "descer");
		form.click(1, "descer");
		form.click(1, "descer");
		assertEquals("[corte, pintura, dobra]", model.getList().toString());
		assertEquals(2, model.getSelectionIndex());
	}

	@Test
	public void invalidEditedElementIsNotMoved() throws Exception {
		// The first element has an empty name, so it fails the notEmpty rule registered below.
		ListWrapper<Etapa> list = new ListWrapper<>(new ArrayList<>(Arrays.asList(new Etapa(""), new Etapa("dobra"))));
		SelectionInList<Etapa> model = etapas(list, 0);
		RoteiroForm form = new RoteiroForm(model);
		UIBindingModel<Etapa> binding = new UIBindingModel<>(Etapa.class);
		// Registers the nome property with a notEmpty rule and the message key shown when the rule
		// fails.
		binding.getModel(Etapa::getNome, Validation.notEmpty(), "NOME_OBRIGATORIO");
		// The bound bean is the selected element, the one the down button would move.
		binding.setBean(model.getSelection());
		form.util.withUIBindingModel(binding);

		SwingUtilities.invokeAndWait(((JButton) form.bar.getComponent(1))::doClick);
		form.getAction("descer").get();
		JDialog message = null;
		// Polls up to 200 times, 50 ms apart (about 10 s), for a showing JDialog whose content
		// pane starts with a JOptionPane, the validation message.
		for (int i = 0; i < 200 && message == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) message = (JDialog) w;
			}
		}
		// Copied into an effectively final local so the method reference can use it.
		JDialog shown = message;
		SwingUtilities.invokeAndWait(shown::dispose);
		SwingUtilities.invokeAndWait(() -> { });
		// The list is unchanged: the empty name stopped the move.
		assertEquals("[, dobra]", list.toString());

		// Once the name is valid, the same click moves it: "corte" goes to index 1 and the
		// selection follows.
		model.getSelection().setNome("corte");
		form.click(1, "descer");
		assertEquals(Arrays.asList("dobra", "corte"), Arrays.asList(list.get(0).getNome(), list.get(1).getNome()));
		assertEquals(1, model.getSelectionIndex());
	}
}
