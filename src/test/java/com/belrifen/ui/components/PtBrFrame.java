package com.belrifen.ui.components;

import java.util.Locale;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the GUI tests that run under pt_BR: sets that locale before each test, then disposes
 * the frame the test showed and puts the previous locale back.
 */
public abstract class PtBrFrame {

	private Locale locale;
	protected JFrame frame;

	@Before
	public void brazil() {
		locale = Locale.getDefault();
		Locale.setDefault(new Locale("pt", "BR"));
	}

	@After
	public void restore() throws Exception {
		Gui.dispose(frame);
		Locale.setDefault(locale);
	}
}
