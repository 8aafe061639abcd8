/*
 * JLabel that treats its stored text as a message key: getText returns the DefaultMessages lookup,
 * and returns null or empty text unchanged without a lookup.
 */
package com.belrifen.ui.touch;

import com.belrifen.resources.DefaultMessages;

import javax.swing.Icon;
import javax.swing.JLabel;

public class I18NLabel extends JLabel{

	public I18NLabel() {
		super();
	}

	public I18NLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	public I18NLabel(Icon image) {
		super(image);
	}

	public I18NLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	public I18NLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	public I18NLabel(String text) {
		super(text);					
	}
	
	@Override
	public String getText() {
		// The key stays in the label's own text, and the lookup is repeated on every getText call
		// by any caller.
		if(super.getText() != null && !"".equals(super.getText())){
			return DefaultMessages.get(super.getText());
		}else{
			return super.getText();
		}
	}

}
