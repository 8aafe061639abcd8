/*
 * Wraps a Form in a JDialog, a JInternalFrame or a SimpleFrame and runs the form's lifecycle in a
 * fixed order: initialize, startup, afterStartForm, setupHelp. Each container is disposed when the
 * form fires formExiting. In dialogs and frames, the close button calls form.exit(false), so the
 * form's canClose can veto the close.
 */
package com.belrifen;

import com.belrifen.ui.components.SimpleFrame;
import com.belrifen.ui.components.SimpleInternalFrame;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.WindowConstants;

public class FormHelper {


	public static JDialog createDialog(Form<?> f,boolean modal) {
		// Needs the form to be registered with an application; a null application throws
		// NullPointerException here.
		JFrame owner = f.getApplication().getFrame();
		JDialog dialog = new JDialog(owner,modal);
		return createDialog(dialog,f,modal);
	}

	public static JDialog createDialog(Frame owner,Form<?> f,boolean modal) {
		JDialog dialog = new JDialog(owner,modal);
		createDialog(dialog,f,modal);
		dialog.setLocationRelativeTo(owner);
		return dialog;
	}

	public static JDialog createDialog(Dialog owner,Form<?> f,boolean modal) {
		JDialog dialog = new JDialog(owner,modal);
		return createDialog(dialog, f, modal);
	}

	
	private static JDialog createDialog(final JDialog dialog,final Form<?> f,boolean modal) {
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(f.getPanel(),BorderLayout.CENTER);
		dialog.addWindowListener(new WindowCloseListener(f));
		// Closing is left to WindowCloseListener and Form.exit, which may decline; the dialog is
		// disposed only through the formExiting listener.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.setSize(f.getPanel().getPreferredSize());
		dialog.setModal(modal);
		// Called with no parameters, after the panel is placed but before startup.
		f.initialize();

		f.addFormListener(new FormListener() {
			@Override
			public void formExiting() {
				dialog.dispose();				
			}
		});
		f.startup();
		f.afterStartForm();
		f.setupHelp();
		dialog.setTitle(f.getTitle());
		dialog.pack();
		return dialog;
	}

	public static JInternalFrame createInternalFrame(final Form<?> form) {
	    form.initialize();
	    final SimpleInternalFrame frame = new SimpleInternalFrame(form);
	    form.startup();
	    form.afterStartForm();
	    form.setupHelp();
 	    form.addFormListener(new FormListener() {
			@Override
			public void formExiting() {
				frame.dispose();				
			}
		});
	    frame.pack();
	    return frame;
	}
	
	static class WindowCloseListener extends WindowAdapter {
		private Form<?> form;
		
		public WindowCloseListener(Form<?> form) {
			this.form = form;
		}

		@Override
		public void windowClosing(WindowEvent e) {
			// Passing false runs canClose, so the user may be asked to confirm and may cancel.
			form.exit(false);
		}
		
	}


	public static SimpleFrame createFrame(final Form<?> form) {
		final SimpleFrame frame = new SimpleFrame();
		form.initialize();
		frame.addWindowListener(new WindowCloseListener(form));
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(form.getPanel(),BorderLayout.CENTER);
		frame.setSize(form.getPanel().getPreferredSize());
	    form.startup();
	    form.afterStartForm();
	    form.setupHelp();
 	    form.addFormListener(new FormListener() {
			@Override
			public void formExiting() {
				frame.setVisible(false);
				frame.dispose();
			}
		});
	    frame.setTitle(form.getTitle());
		frame.pack();
		return frame;
	}
}
