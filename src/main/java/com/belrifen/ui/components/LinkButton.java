/*
 * Renders a button that looks like a hyperlink: underlined black text, no border, no filled
 * content area and a hand cursor. The white background set at construction is replaced by the
 * parent's background when the button is added to a displayed container.
 */
package com.belrifen.ui.components;

import com.belrifen.ui.components.custom.SHJButton;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public class LinkButton extends SHJButton {

	public LinkButton() {
		this(null, null);
	}

	public LinkButton(Icon icon) {
		this(null, icon);
	}

	public LinkButton(String text, Icon icon) {
		super(text, icon);
		initialize();
	}

	public LinkButton(String text) {
		this(text, null);
	}

	private void initialize() {

		setBackground(Color.WHITE);
		Map<AttributedCharacterIterator.Attribute, Object> attributes = new HashMap<AttributedCharacterIterator.Attribute, Object>();
		attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		attributes.put(TextAttribute.FOREGROUND, Color.BLACK);
		// The derived font keeps the current family, size and style, and only adds underline and
		// foreground colour.
		setFont(getFont().deriveFont(attributes));
		setBorderPainted(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setContentAreaFilled(false);
	}

	@Override
	public void addNotify() {
		// Runs when the button joins a displayable parent, so the background follows the container
		// it sits in.
		setBackground(getParent().getBackground());
		super.addNotify();
	}
}
