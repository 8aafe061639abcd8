package com.belrifen.ui.components;

import com.belrifen.resources.DefaultMessages;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * RoundedJToggleButton
 *
 *@see JToggleButton
 */
public class RoundedJToggleButton extends JToggleButton {

	/**
	 * When true, getText() returns the label translated through DefaultMessages.
	 */
	private boolean i18n = false;

	private Shape shape;

	public RoundedJToggleButton(String label, Icon icon) {
		this(label, icon, false);
	}

	public RoundedJToggleButton(String key) {
		this(key, null);
	}

	/**
	 * RoundedJToggleButton construtor. Se houver label e i18n for verdadeiro,
	 * o mesmo será traduzido conforme o idioma do sistema.
	 *
	 * @param label
	 *            the text for the button label.
	 * @param icon
	 *            the icon for the button.
	 * @param i18n
	 *            whether the label is translated.
	 */
	public RoundedJToggleButton(String label, Icon icon, boolean i18n) {
		super(label, icon);
		this.i18n = i18n;
		initialize();
	}

	private void initialize() {
		setMargin(new Insets(0, 0, 0, 0));
		// Without the look-and-feel's rectangular fill, only the rounded background painted below
		// is visible.
		setContentAreaFilled(false);
	}

	public void setI18n(boolean i18n) {
		this.i18n = i18n;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Works on a copy so the colour change does not leak into super.paintComponent.
		Graphics g2 = g.create();
		// A selected toggle is painted like a pressed one, so the on state stays highlighted after
		// release.
		if (getModel().isArmed() || getModel().isSelected() || getModel().isPressed()) {
			g2.setColor(UIManager.getColor("Button.select"));
		} else if (getModel().isRollover()) {
			g2.setColor(UIManager.getColor("Button.focus"));
		} else {
			g2.setColor(getBackground());
		}
		// Width and height minus 1 keep the right and bottom edges inside the component bounds.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);
		g2.dispose();

		super.paintComponent(g);
	}

	@Override
	protected void paintBorder(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// The border takes its colour from the parent's foreground, or from the button's own
		// foreground when it has no parent.
		Container parent = getParent() == null ? this : getParent();

		// The hint is set on the shared Graphics, so it stays on for later painting with g.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g.setColor(parent.getForeground());
		g.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);
	}

	@Override
	public boolean contains(int x, int y) {

		// The shape is cached and rebuilt only when the size changes. The hit area uses arc 15,
		// while painting uses arc 10.
		if ((shape == null) || (shape.getBounds().width != getWidth()) || (shape.getBounds().height != getHeight())) {
			shape = new RoundRectangle2D.Float(0, 0, getWidth(), getHeight(),
					15, 15);
		}
		return shape.contains(x, y);
	}

	@Override
	public String getText() {
		// Null or empty text is returned untranslated.
		if (this.i18n && super.getText() != null
				&& !"".equals(super.getText())) {
			return this.parseHTML(super.getText());
		}
		return super.getText();
	}

	/**
	 * Retrieves an internationalized message, that is, tags begin and end with
	 * the character "&amp;" will be replaced by the text corresponding to the
	 * message of the resource bundle.
	 * 
	 * @param labelWithHTMLTags
	 *            message from properties
	 * @return internationalized message
	 */
	private String parseHTML(String labelWithHTMLTags) {

		// HTML labels have only their &KEY& tokens translated, and every occurrence of a token is
		// replaced. Any other text is looked up as a single key.
		if (labelWithHTMLTags != null && labelWithHTMLTags.contains("<html>")) {
			Pattern p = Pattern.compile("&\\w*&");
			Matcher matcher = p.matcher(labelWithHTMLTags);

			String translatedText;
			while (matcher.find()) {
				translatedText = DefaultMessages.get(matcher.group().replaceAll("&", ""));
				labelWithHTMLTags = labelWithHTMLTags.replace(matcher.group(), translatedText);
			}
			return labelWithHTMLTags;
		}
		return DefaultMessages.get(labelWithHTMLTags);
	}
}
