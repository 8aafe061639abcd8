/*
 * Checks the error dialog that appears when a @Job action fails or a form calls processMessage or
 * processException, finding it from the test thread among the open windows. Local helpers run code
 * on the event thread (edt), walk component trees (find) and poll for a shown window (await). The
 * tests cover the dialog's owner, the details toggle, saving a report through a JFileChooser and
 * reading it back with Serializer, closing with OK, and jobs with handleException = false. The
 * last test covers Serializer's XML path and its refusal of unrelated types.
 */
package com.belrifen.ui.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.Action;
import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.annotations.Job;
import com.belrifen.resources.DefaultMessages;
import com.thoughtworks.xstream.security.ForbiddenClassException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessageDialogTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static class SaveForm extends Form<Application> {
		@Job
		public void gravar() {
			throw new IllegalStateException("falhou ao gravar");
		}

		@Job(handleException = false)
		public void gravarCalado() {
			throw new IllegalStateException("calado");
		}

		protected boolean canClose() { return true; }
		protected void initialize(String... parameter) { }
		protected void startup() { }
		protected void shutdown() { }
	}

	/**
	 * Carries a fixed detail text that the dialog shows in place of a stack trace.
	 */
	static class DetailedException extends RuntimeException implements Detailed {
		DetailedException(String message) { super(message); }
		public String getDetail() { return "detalhe do negocio"; }
	}

	/** A caller's model that is not Serializable, so Serializer writes it as XML. */
	static class PlainModel implements MessageModel {
		String message = "texto";
		PlainModel bean;
		public String getMessage() { return message; }
		public String getDetails() { return null; }
		public Object getCurrentBean() { return bean; }
		public Exception getException() { return null; }
		public boolean isException() { return false; }
		public boolean isDetailedException() { return false; }
		public boolean hasDetail() { return false; }
	}

	/**
	 * Unrelated to PlainModel; used only to produce XML that a PlainModel serializer must refuse.
	 */
	static class OtherBean {
		String text = "outro";
	}

	/**
	 * Runs the callable on the event thread and hands back its result; an exception from the
	 * callable comes out of get() wrapped in an ExecutionException.
	 */
	static <T> T edt(Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/**
	 * Depth-first, with each parent checked before its children; matches at any depth are added to
	 * found, which is returned.
	 */
	static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) find((Container) child, type, found);
		}
		return found;
	}

	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (T t : find(c, type, new ArrayList<T>())) {
			// Only AbstractButton and JTextArea are handled; any other type fails the cast.
			// Returns the first component, in traversal order, whose text contains the fragment,
			// or null.
			String s = t instanceof AbstractButton ? ((AbstractButton) t).getText() : ((JTextArea) t).getText();
			if (s.contains(text)) return t;
		}
		return null;
	}

	/**
	 * Polls up to 200 times, 50 ms apart (about 10 seconds), for a showing window of the given
	 * type that holds at least one component of the holding type; that second check picks the
	 * right window among several of the same type.
	 */
	static <T extends Window> T await(Class<T> type, Class<? extends Component> holding) throws Exception {
		for (int i = 0; i < 200; i++) {
			T w = edt(() -> {
				for (Window window : Window.getWindows()) {
					if (type.isInstance(window) && window.isShowing() && !find(window, holding, new ArrayList<>()).isEmpty()) return type.cast(window);
				}
				return null;
			});
			if (w != null) return w;
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " was shown");
	}

	@Test
	public void failingJobShowsErrorWithDetailsSavesReportAndGetRethrows() throws Exception {
		SaveForm form = new SaveForm();
		JFrame frame = edt(() -> {
			JFrame f = new JFrame();
			f.add(form.getPanel());
			f.pack();
			return f;
		});
		MessageDialog dialog = null;
		try {
			Action action = form.getAction("gravar");
			// The job fails after perform returns, and get() rethrows its exception unwrapped, as
			// the catch expects.
			SwingUtilities.invokeAndWait(() -> action.perform(form.getPanel()));
			try {
				action.get();
				fail();
			} catch (IllegalStateException e) {
				assertEquals("falhou ao gravar", e.getMessage());
			}
			MessageDialog d = dialog = await(MessageDialog.class, JTextArea.class);
			// The dialog is owned by the frame that holds the form's panel.
			assertEquals(frame, d.getOwner());
			assertNotNull(edt(() -> find(d, JTextArea.class, "falhou ao gravar")));

			// details toggle: the stack trace appears, then goes again
			AbstractButton details = edt(() -> find(d, AbstractButton.class, DefaultMessages.get("MAIS_DETALHES")));
			SwingUtilities.invokeAndWait(details::doClick);
			assertNotNull(edt(() -> find(d, JTextArea.class, "IllegalStateException: falhou ao gravar")));
			SwingUtilities.invokeAndWait(details::doClick);
			// After the second click, no text area contains the exception name any more.
			assertEquals(null, edt(() -> find(d, JTextArea.class, "IllegalStateException")));

			// save: the file chooser is answered, the report is read back
			File file = new File(tmp.getRoot(), "erro.bin");
			AbstractButton save = edt(() -> find(d, AbstractButton.class, DefaultMessages.get("SALVAR_INFORMACOES")));
			// invokeLater, not invokeAndWait: the modal file chooser blocks this event until it is
			// answered, and the test thread must stay free to find and approve it.
			SwingUtilities.invokeLater(save::doClick);
			JDialog chooserDialog = await(JDialog.class, JFileChooser.class);
			SwingUtilities.invokeAndWait(() -> {
				JFileChooser chooser = find(chooserDialog, JFileChooser.class, new ArrayList<>()).get(0);
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			});
			// The report is written in the same event that the chooser returned to, so waiting for
			// an empty task ensures the file is complete before it is read.
			SwingUtilities.invokeAndWait(() -> { });
			try (InputStream in = new FileInputStream(file)) {
				DefaultMessageModel read = new Serializer<>(DefaultMessageModel.class).unserialize(in);
				assertEquals("falhou ao gravar", read.getMessage());
				assertTrue(read.getException() instanceof IllegalStateException);
			}

			SwingUtilities.invokeAndWait(() -> find(d, AbstractButton.class, DefaultMessages.get("OK")).doClick());
			// OK disposes the dialog, not just hides it.
			assertFalse(edt(d::isDisplayable));

			// a job that does not handle its exception still rethrows, and shows nothing
			Action quiet = form.getAction("gravarCalado");
			SwingUtilities.invokeAndWait(() -> quiet.perform(form.getPanel()));
			try {
				quiet.get();
				fail();
			} catch (IllegalStateException e) {
				assertEquals("calado", e.getMessage());
			}
			// Lets any queued dialog appear before checking that no MessageDialog is showing.
			SwingUtilities.invokeAndWait(() -> { });
			assertFalse(edt(() -> {
				for (Window w : Window.getWindows()) if (w instanceof MessageDialog && w.isShowing()) return true;
				return false;
			}));
		} finally {
			// Copied into an effectively final local so the lambda can use it.
			MessageDialog d = dialog;
			SwingUtilities.invokeAndWait(() -> {
				if (d != null) d.dispose();
				frame.dispose();
			});
		}
	}

	@Test
	public void jobFailingInAPopupShowsTheErrorOverThePopupOwner() throws Exception {
		SaveForm form = new SaveForm();
		JFrame frame = edt(JFrame::new);
		// The form's panel sits in a JWindow owned by the frame; the dialog is expected to belong
		// to that frame, not to the popup.
		JWindow popup = edt(() -> {
			JWindow w = new JWindow(frame);
			w.add(form.getPanel());
			w.pack();
			return w;
		});
		MessageDialog d = null;
		try {
			SwingUtilities.invokeAndWait(() -> form.getAction("gravar").perform(form.getPanel()));
			d = await(MessageDialog.class, JTextArea.class);
			assertEquals(frame, d.getOwner());
		} finally {
			MessageDialog shown = d;
			SwingUtilities.invokeAndWait(() -> {
				if (shown != null) shown.dispose();
				popup.dispose();
				frame.dispose();
			});
		}
	}

	@Test
	public void processMessageHasNoDetailsAndDetailedExceptionShowsItsOwn() throws Exception {
		SaveForm form = new SaveForm();
		// Called from the test thread; await then finds the dialog once it is shown.
		form.processMessage("Aviso", "registro salvo");
		MessageDialog d = await(MessageDialog.class, JTextArea.class);
		try {
			assertEquals("Aviso", d.getTitle());
			assertNotNull(edt(() -> find(d, JTextArea.class, "registro salvo")));
			// A plain message keeps the details button, but hidden.
			assertFalse(edt(() -> find(d, AbstractButton.class, DefaultMessages.get("MAIS_DETALHES")).isVisible()));
		} finally {
			SwingUtilities.invokeAndWait(d::dispose);
		}

		form.processException(new DetailedException("regra violada"));
		MessageDialog e = await(MessageDialog.class, JTextArea.class);
		try {
			assertEquals(DefaultMessages.get(DefaultMessages.TITLE_ERRO), e.getTitle());
			SwingUtilities.invokeAndWait(() -> find(e, AbstractButton.class, DefaultMessages.get("MAIS_DETALHES")).doClick());
			JTextArea detail = edt(() -> find(e, JTextArea.class, "detalhe do negocio"));
			// The detail area holds exactly getDetail(), with no stack trace.
			assertEquals("detalhe do negocio", detail.getText());
		} finally {
			SwingUtilities.invokeAndWait(e::dispose);
		}
	}

	@Test
	public void serializerReadsBackANonSerializableModelAsXml() {
		Serializer<PlainModel> serializer = new Serializer<>(PlainModel.class);
		PlainModel model = new PlainModel();
		model.bean = new PlainModel();
		model.bean.message = "bean";
		byte[] bytes = serializer.serialize(model);
		// A leading "<" shows the XML form, used because PlainModel is not Serializable.
		assertTrue(new String(bytes).startsWith("<"));
		PlainModel read = serializer.unserialize(bytes);
		assertEquals("texto", read.getMessage());
		// The nested bean comes back as a PlainModel with its own message.
		assertEquals("bean", ((PlainModel) read.getCurrentBean()).getMessage());

		// XML of a type outside the model's own is refused
		byte[] other = new Serializer<>(Object.class).serialize(new OtherBean());
		try {
			// XStream's ForbiddenClassException is the expected refusal of the OtherBean XML.
			serializer.unserialize(other);
			fail("an OtherBean was read as a PlainModel");
		} catch (ForbiddenClassException e) {
			// refused before the bean is built
		}
	}
}
