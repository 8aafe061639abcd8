/*
 * Checks that a @Job action runs its method off the Swing event thread while the window's glass
 * pane is shown, that it returns the method's value through Action.get, and that it runs
 * doAfterAction callbacks back on the event thread. It also checks that a checked exception thrown
 * by a job reaches the caller as a RuntimeException with the same message, and that Blocker.WINDOW
 * shows and then hides a frame's glass pane. Each form registers its own annotated methods with
 * loadActionsFromController before getAction is called.
 */
package com.belrifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.belrifen.annotations.Job;
import com.belrifen.blocker.Blocker;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JobTest {

	static class CalcForm extends Form<Application> {
		/**
		 * These flags are volatile because the job writes them on a worker thread and the test
		 * thread reads them.
		 */
		volatile boolean ranOnWorker;
		volatile boolean blockedWhileRunning;
		volatile boolean afterOnEventThread;
		final CountDownLatch afterDone = new CountDownLatch(1);

		@Job
		public Integer somar() {
			ranOnWorker = !SwingUtilities.isEventDispatchThread();
			// Reading the glass pane inside the job shows that the window is blocked while the job
			// body is running, not only before or after it.
			blockedWhileRunning = SwingUtilities.getRootPane(getPanel()).getGlassPane().isVisible();
			doAfterAction(() -> {
				afterOnEventThread = SwingUtilities.isEventDispatchThread();
				afterDone.countDown();
			});
			return 2 + 3;
		}

		@Job
		public void enviar() throws java.io.IOException {
			throw new java.io.IOException("sem rede");
		}

		protected boolean canClose() { return true; }
		protected void initialize(String... parameter) { }
		protected void startup() { }
		protected void shutdown() { }
	}

	@Test
	public void jobRunsOnWorkerWhileBlockedThenAfterActionOnEventThread() throws Exception {
		CalcForm form = new CalcForm();
		form.loadActionsFromController(form);
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(form.getPanel());
			frame.pack();
		});
		try {
			Action action = form.getAction("somar");
			// perform is started on the event thread, and action.get then waits for the worker's
			// result: 2 + 3 = 5.
			SwingUtilities.invokeAndWait(() -> action.perform(form.getPanel()));
			assertEquals(5, action.get());
			assertTrue(form.afterDone.await(5, TimeUnit.SECONDS));
			assertTrue(form.ranOnWorker);
			assertTrue(form.blockedWhileRunning);
			assertTrue(form.afterOnEventThread);
			// An empty invokeAndWait lets the events already queued, such as the unblock after the
			// job, run before the glass pane is checked.
			SwingUtilities.invokeAndWait(() -> { });
			assertFalse(frame.getRootPane().getGlassPane().isVisible());
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test
	public void checkedExceptionKeepsItsMessage() {
		CalcForm form = new CalcForm();
		form.loadActionsFromController(form);
		// execute raises the job's failure on the calling thread, wrapping the IOException in a
		// RuntimeException that keeps its message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> form.getAction("enviar").execute(null));
		assertEquals("sem rede", e.getMessage());
	}

	@Test
	public void windowBlockerCoversTheFrameUntilUnblocked() throws Exception {
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> Blocker.WINDOW.block(frame));
		assertTrue(frame.getGlassPane().isVisible());
		SwingUtilities.invokeAndWait(() -> Blocker.WINDOW.unblock(frame));
		assertFalse(frame.getGlassPane().isVisible());
		SwingUtilities.invokeAndWait(frame::dispose);
	}
}
