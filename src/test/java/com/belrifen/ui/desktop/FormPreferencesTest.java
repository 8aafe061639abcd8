/*
 * Saves the bounds of one visible JFrame through FormPreferences keyed by the test class, applies
 * them to a second frame, and checks that size and location match. The preferences user root is
 * pointed at a fresh temporary directory before any test, so values come only from this run.
 */
package com.belrifen.ui.desktop;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Point;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormPreferencesTest {

	@BeforeClass
	public static void tempUserRoot() throws Exception {
		System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
	}

	@Test
	public void windowSizeAndPositionComeBack() throws Exception {
		JFrame first = new JFrame();
		JFrame second = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				first.setBounds(30, 40, 320, 240);
				first.setVisible(true);
				new FormPreferences(FormPreferencesTest.class, first).save();
				second.setBounds(0, 0, 100, 100);
				// The second frame starts at 0,0,100,100, so matching bounds afterwards can only
				// come from apply().
				new FormPreferences(FormPreferencesTest.class, second).apply();
				second.setVisible(true);
			});
			// An empty invokeAndWait lets events queued by apply and setVisible finish before the
			// size is read from the test thread.
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals(new Dimension(320, 240), second.getSize());
			assertEquals(new Point(30, 40), second.getLocation());
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				first.dispose();
				second.dispose();
			});
		}
	}
}
