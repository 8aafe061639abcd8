/*
 * Tests FileChooserField, SaveDialog and FontDialog, whose modal dialogs would block the event
 * thread. Before opening each dialog, the test arms a Gui.Answer that waits for a window matching
 * its test and acts on it; answered() then reports whether it did. Files come from a
 * TemporaryFolder, so each test starts with fresh files. The tests check what reached the models
 * or the dialog's result.
 */
package com.belrifen.ui.components;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jgoodies.binding.value.ValueHolder;

import java.awt.Font;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File and font choosers, with their modal dialogs answered from the test. */
public class ChoosersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;

	@After
	public void close() throws Exception {
		Gui.dispose(frame);
	}

	/** Answers the next file chooser dialog by approving that file. */
	private static Gui.Answer approve(File file) {
		// Matches the first dialog holding a JFileChooser, then sets the file and approves it, as
		// a user pressing the approve button would.
		return Gui.answer(d -> find(d, JFileChooser.class) != null, d -> {
			JFileChooser chooser = find(d, JFileChooser.class);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	public void filesAndFontsAreChosenInTheirDialogs() throws Exception {
		File csv = tmp.newFile("dados.csv");
		ValueHolder file = new ValueHolder(), name = new ValueHolder();
		FileChooserField field = edt(() -> new FileChooserField(file, name));
		// Only the csv extension is accepted.
		run(() -> field.setFileFilter(null, new String[] { "csv" }));
		frame = Gui.show(field);

		Gui.Answer answer = approve(csv);
		// The answer was armed before this click, because the click opens a modal chooser and does
		// not return until the chooser is closed.
		run(() -> find(field, JButton.class).doClick());
		assertTrue(answer.answered());
		assertEquals(csv, file.getValue());
		// With no renderer set, name holds the file's full path text.
		assertEquals(csv.toString(), name.getValue());

		SaveDialog save = new SaveDialog("xml");
		answer = approve(new File(tmp.getRoot(), "relatorio"));
		assertTrue(edt(() -> save.chooseFile(frame)));
		assertTrue(answer.answered());
		// Approving "relatorio" gives "relatorio.xml": the extension given to SaveDialog is added
		// to the chosen name.
		assertEquals(new File(tmp.getRoot(), "relatorio.xml"), save.getFile());

		Font current = new Font(Font.DIALOG, Font.PLAIN, 12);
		answer = Gui.answer(d -> d instanceof FontDialog, d -> {
			// The size combo is found as the one with "14" at index 4. Select is clicked and the
			// dialog disposed so selectFont can return.
			find(d, JComboBox.class, c -> "14".equals(c.getItemAt(4))).setSelectedItem("14");
			find(d, JButton.class, b -> "Select".equals(b.getActionCommand())).doClick();
			d.dispose();
		});
		Font chosen = edt(() -> FontDialog.selectFont(null, current, true));
		assertTrue(answer.answered());
		assertEquals(14, chosen.getSize());
	}

	@Test
	public void aRenderedNameKeepsTheChosenFile() throws Exception {
		File csv = tmp.newFile("dados.csv");
		ValueHolder file = new ValueHolder(), name = new ValueHolder();
		FileChooserField field = edt(() -> new FileChooserField(file, name));
		run(() -> {
			// With the renderer, name holds just "dados.csv" while file keeps the File; setting
			// file directly shows name follows it without a dialog.
			field.setFileViewRenderer(File::getName);
			file.setValue(csv);
		});
		assertEquals(csv, file.getValue());
		assertEquals("dados.csv", name.getValue());
	}

	@Test
	public void aFileTheFilterRejectsLeavesTheChosenOne() throws Exception {
		File csv = tmp.newFile("dados.csv"), txt = tmp.newFile("dados.txt");
		ValueHolder file = new ValueHolder(csv);
		FileChooserField field = edt(() -> new FileChooserField(file));
		run(() -> field.setFileFilter(null, new String[] { "csv" }));
		frame = Gui.show(field);
		// Approving a .txt under the csv filter leaves the model at the csv file.
		Gui.Answer answer = approve(txt);
		run(() -> find(field, JButton.class).doClick());
		assertTrue(answer.answered());
		assertEquals(csv, file.getValue());
	}

	@Test
	public void refusingToOverwriteAFileAsksForAnother() throws Exception {
		File existing = tmp.newFile("dados.csv"), other = new File(tmp.getRoot(), "novos.csv");
		SaveDialog save = new SaveDialog("csv");
		Gui.Answer first = approve(existing);
		Gui.Answer no = Gui.pressOption(1);
		// The existing file is approved first and the overwrite question refused with option 1, so
		// the chooser opens again. The second answer waits for both earlier answers before
		// matching, so it cannot grab the first chooser.
		Gui.Answer second = Gui.answer(d -> first.isAnswered() && no.isAnswered() && find(d, JFileChooser.class) != null,
				d -> {
					JFileChooser chooser = find(d, JFileChooser.class);
					chooser.setSelectedFile(other);
					chooser.approveSelection();
				});
		// chooseFile returns true once the second, new file is approved.
		assertTrue(edt(() -> save.chooseFile(null)));
		assertTrue(first.answered() && no.answered() && second.answered());
		assertEquals(other, save.getFile());
	}
}
