/*
 * Implements DisplayMessage with one modal, touch-styled dialog that is built once in the
 * constructor and reused. show pushes the current Label.font through the dialog and then blocks
 * until OK closes it. hide only makes the dialog invisible.
 */
package com.belrifen.ui.touch;

import com.belrifen.lookup.DisplayMessage;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.RoundedButton;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.UIManager;

/**
 * Displays a default Message with all components styled for touch screens.
 * 
 */
public class DialogDisplayMessage implements DisplayMessage{

	private JDialog dialog;
	
	public DialogDisplayMessage() {
		create();
	}
	
	@Override
	public void hide() {
		dialog.setVisible(false);
	}

	@Override
	public void show() {
		// Reapplies Label.font before each showing, so a font change made after construction still
		// reaches this dialog.
		TouchFontUtils.updateFont(dialog, UIManager.getFont("Label.font"));
		dialog.setVisible(true);
	}

	private void create() {
		RoundedButton button = new RoundedButton("OK");
		button.setMargin(new Insets(20, 20, 20,20));
		// With a null component the dialog has no owner frame. The wrapper from buildOptionsPanel
		// makes OK dispose the dialog, which releases show's blocking setVisible.
		dialog = TouchPopup.createDefaultDialog(null, DefaultMessages.get("REGISTRO_NAO_EXISTENTE"), new JButton[]{button});
	}

}
