package com.belrifen.example;

import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.FormHelper;
import com.belrifen.ui.desktop.AntaraDesktop;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The shortest program that uses the framework: a main window holding a desktop, with one form
 * in it. Closing the window shuts the application down.
 */
public class ExampleApplication extends Application {
	private AntaraDesktop desktop;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new ExampleApplication().start());
	}

	@Override
	public void start() {
		JFrame frame = new JFrame("Belrifen");
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		desktop = new AntaraDesktop();
		frame.setContentPane(desktop);
		registerFrame(frame);
		frame.setSize(800, 600);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		open(new ExampleForm());
	}

	public void open(Form<?> form) {
		registerForm(form);
		desktop.add(FormHelper.createInternalFrame(form));
	}

	@Override
	public void shutdown() {
		exitForms();
		System.exit(0);
	}
}
