/*
 * Starts an ExampleApplication subclass whose shutdown only counts calls. It checks that start
 * opens one ExampleForm inside an internal frame of the desktop, that exitForms closes that frame
 * and empties the context's form list, and that closing the main frame calls shutdown once. A
 * second test closes a Form's close question without answering it and checks that the form does
 * not shut down.
 */
package com.belrifen.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.ui.components.Gui;
import com.belrifen.ui.desktop.AntaraDesktop;

import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExampleApplicationTest {

	/**
	 * Counts shutdowns instead of ending the test's JVM.
	 */
	static class TestApplication extends ExampleApplication {
		int shutdowns;

		@Override
		public void shutdown() {
			shutdowns++;
		}
	}

	@Test
	public void formOpensInDesktopAndExitFormsClosesIt() throws Exception {
		TestApplication app = new TestApplication();
		// start builds Swing components, so it runs on the event thread.
		SwingUtilities.invokeAndWait(app::start);
		try {
			List<Form> forms = app.getContext().getAllForms();
			assertEquals(1, forms.size());
			Form<?> form = forms.get(0);
			assertTrue(form instanceof ExampleForm);
			assertSame(app, form.getApplication());
			AntaraDesktop desktop = (AntaraDesktop) app.getFrame().getContentPane();
			JInternalFrame[] frames = desktop.getDesktopPane().getAllFrames();
			assertEquals(1, frames.length);
			assertTrue(frames[0].isShowing());
			assertTrue(SwingUtilities.isDescendingFrom(form.getPanel(), frames[0]));

			SwingUtilities.invokeAndWait(app::exitForms);
			// The list fetched before exitForms is the context's live list, so it is now empty.
			assertTrue(forms.isEmpty());
			assertTrue(frames[0].isClosed());
			assertEquals(0, desktop.getDesktopPane().getAllFrames().length);

			// Dispatching WINDOW_CLOSING runs the frame's close handling without a real user
			// action.
			SwingUtilities.invokeAndWait(() -> app.getFrame().dispatchEvent(
					new WindowEvent(app.getFrame(), WindowEvent.WINDOW_CLOSING)));
			assertEquals(1, app.shutdowns);
		} finally {
			SwingUtilities.invokeAndWait(() -> app.getFrame().dispose());
		}
	}

	@Test
	public void closingTheUnsavedChangesQuestionKeepsTheForm() throws Exception {
		boolean[] shutDown = { false };
		Form<Application> form = new Form<Application>() {
			// A canClose of false makes exit ask about unsaved changes before closing.
			protected boolean canClose() { return false; }
			protected void initialize(String... parameter) { }
			protected void startup() { }
			protected void shutdown() { shutDown[0] = true; }
		};
		// The first lambda picks a dialog that contains a JOptionPane; the second closes that
		// dialog as the window manager would, without choosing an option.
		Gui.Answer question = Gui.answer(d -> Gui.find(d, JOptionPane.class) != null,
				d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeAndWait(form::exit);
		assertTrue(question.answered());
		// Closing the question without a choice must leave the form open, so shutdown never runs.
		assertFalse(shutDown[0]);
	}
}
