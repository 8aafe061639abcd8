/*
 * Builds undecorated modal dialogs for touch screens: a rounded gradient panel with the message in
 * a read-only text area above a centered row of buttons. createDefaultDialog assembles, sizes and
 * centers the dialog without showing it. showMessageDialog and simNaoOptionPane show that dialog,
 * and showPanel frames a caller's panel the same way. Every option button is rewired so its own
 * listeners run first and the dialog is disposed afterwards. This is how simNaoOptionPane records
 * an answer before its blocking setVisible returns.
 */
package com.belrifen.ui.touch;

import com.jgoodies.binding.value.ValueHolder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.RoundedButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Default popup with styled components for touch screens
 * 
 */
public class TouchPopup extends Object {

	private static RoundedButton buildRoundedButton(String key){
		// The text is shown as given, with 20-pixel margins on all sides.
		RoundedButton btn = new RoundedButton(key);
		btn.setMargin(new Insets(20, 20, 20,20));
		return btn;
	}

	/**
	 * Shows dialog with default message config.
	 * 
	 * @param component Context Component
	 * @param question Dialog message
	 */
	public static void showMessageDialog(Component component, String question){

		JButton btnOk = buildRoundedButton("OK");
		final JDialog dialog = createDefaultDialog(component, question, new JButton[] { btnOk });
		// Blocks because the dialog is modal, until OK disposes it through the wrapper installed
		// by buildOptionsPanel.
		dialog.setVisible(true);
		btnOk.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});

	}

	/**
	 * Creates a dialog with the default style
	 * @param component Context Component
	 * @param message Dialog message
	 * @param options Custom dialog buttons and their actions
	 * @return Configured Dialog
	 */
	public static JDialog createDefaultDialog(Component component, String message, JButton[] options){
		Font font = UIManager.getFont("Label.font");
		// The owner is the nearest Frame ancestor of component, or none when component is null or
		// has no such ancestor. The title is not visible because the dialog is undecorated.
		JDialog dialog = new JDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, component), DefaultMessages.get("ATENCAO"), true);
		JPanel pnl = createCompletePanel(message, options, dialog, font);
		// Only labels and buttons become 18 point here; the message text area got its 18-point
		// font in buildMessagePanel.
		TouchComponentFactory.configureFontToPanel(pnl, font, 18f);

		configureDialog(component, dialog, pnl);
		dialog.pack();
		// Centers the dialog on the screen, not over component.
		dialog.setLocationRelativeTo(null);
		return dialog;
	}

	private static void configureDialog(Component component, JDialog dialog,
			JPanel pnl) {
		// setUndecorated must run before the dialog becomes displayable. It is therefore called
		// before pack in both callers.
		dialog.setUndecorated(true);
		dialog.getContentPane().add(pnl);
		dialog.setModal(true);

	}

	private static JPanel createCompletePanel(String message,
			JButton[] options, Container container, Font font) {

		JPanel pnl = createPanel();
		pnl.add(buildMessagePanel(message, font), BorderLayout.CENTER);
		pnl.add(buildOptionsPanel(options, container),BorderLayout.SOUTH);
		return pnl;
	}

	private static JPanel buildMessagePanel(String question, Font font) {
		JPanel pnlQuestion = new JPanel(new BorderLayout());
		pnlQuestion.setOpaque(false);
		JTextArea questionComponent = new JTextArea(question);

		questionComponent.setOpaque(false);
		questionComponent.setEditable(false);
		questionComponent.setFont((Font) UIManager.get("Label.font"));
		questionComponent.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		// The UIManager font set above is replaced by the passed font at 18 points. Line wrapping
		// stays off, so only line breaks in question start new lines.
		questionComponent.setFont(TouchComponentFactory.getLabelFont(18f, font));
		pnlQuestion.add(questionComponent, BorderLayout.CENTER);
		return pnlQuestion;
	}

	private static JPanel createPanel(){
		// The vertical gradient runs from light grey near the top to white 50 pixels above the
		// bottom. It fills a rounded rectangle with arc 10 to match DialogBorder, and the panel is
		// non-opaque so the corners are left unpainted.
		JPanel pnl = new JPanel(new BorderLayout()){
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				((Graphics2D)g).setPaint(new GradientPaint((float)getWidth()/10, (float)getHeight()/10, new Color(0xF3F3F3),(float)getWidth()/10, getHeight()-50f, Color.WHITE));
				((Graphics2D)g).fillRoundRect(0, 0, getWidth()-1, getHeight()-1, 10, 10);
			}
		};
		pnl.setOpaque(false);
		// Content starts 21 pixels from the top and left and 20 from the bottom and right: the
		// DialogBorder insets (11, 11, 10, 10) plus 10 each.
		pnl.setBorder(new CompoundBorder(new DialogBorder(), new EmptyBorder(10, 10, 10,10)));
		return pnl;
	}

	private static JPanel buildOptionsPanel(final JButton[] options,final Container container){
		JPanel pnlOptions = new JPanel(new FlowLayout(FlowLayout.CENTER, 50, 5));
		pnlOptions.setOpaque(false);
		for (JButton button : options) {
			pnlOptions.add(button);
			// The listeners present on entry are captured, removed and replayed inside one
			// wrapper, which then closes the container. Example: SIM's listener sets "S", then the
			// dialog is disposed.
			final ActionListener[] actionListeners = button.getActionListeners();
			if(actionListeners != null && actionListeners.length > 0){
				for (ActionListener actionListener : actionListeners) {
					button.removeActionListener(actionListener);
				}
			}
			button.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if(actionListeners != null && actionListeners.length > 0){
						for (ActionListener actionListener : actionListeners) {
							actionListener.actionPerformed(e);
						}
					}
					// A Window is disposed. Any other container is only hidden.
					if(container instanceof Window)
						((Window)container).dispose();
					else
						container.setVisible(false);
				}
			});
		}		
		return pnlOptions;
	}

	/**
	 * Draws a one-pixel rounded outline with arc 10 in the title colour, matching the panel's
	 * fill. Its insets are one pixel larger at the top and left than at the bottom and right.
	 */
	private static class DialogBorder extends AbstractBorder{
		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			super.paintBorder(c, g, x, y, width, height);

			g.setColor(new Color(0x3399));
			g.drawRoundRect(x, y, width-1, height-1, 10, 10);
		}

		@Override
		public Insets getBorderInsets(Component c) {
			return new Insets(11, 11, 10, 10);
		}
	}
	
	/**
	 * Configures and display a panel in a dialog
	 * @param panel Main dialog content 
	 * @param owner Context Component
	 */
	public static void showPanel(JPanel panel, Component owner){
		
		Font font = UIManager.getFont("Label.font");
		// Adds no title, message or gradient panel. The caller's panel gets the fonts, its border
		// replaced, and the undecorated modal setup. setVisible then blocks until the dialog is
		// closed.
		JDialog dialog = new JDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, owner), true);
		TouchComponentFactory.configureFontToPanel(panel, font, 18f);
		panel.setBorder(new CompoundBorder(new DialogBorder(), new EmptyBorder(10, 10, 10,10)));
		configureDialog(owner, dialog, panel);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		
	}
	
	/**
	 * Dialog with question and Yes/no buttons.
	 * @param question Dialog message
	 * @param owner Context Component
	 * @return "S" or "N" corresponding to YES or NO
	 */
	public static String simNaoOptionPane(String question, Component owner){
		// Holds the answer. It stays unset until a button's listener writes "S" or "N".
		final ValueHolder model = new ValueHolder();
		JButton btnSim = buildRoundedButton(DefaultMessages.get("SIM"));
		JButton btnNao = buildRoundedButton(DefaultMessages.get("NAO"));
		btnSim.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setValue("S");
			}
		});
		btnNao.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setValue("N");
			}
		});
		JDialog dialog = createDefaultDialog(owner, question, new JButton[] {btnSim, btnNao});
		// Returns only after a button's listener has stored the value and the wrapper has disposed
		// the dialog.
		dialog.setVisible(true);
		return (String) model.getValue();
	}
}
