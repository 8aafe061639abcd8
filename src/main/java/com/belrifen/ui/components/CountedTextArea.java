/*
 * Extends a maximizable text area with a right-aligned counter label showing the typed length
 * against a limit, coloured red once the limit is exceeded; it only recolours and does not
 * truncate input. Every constructor chains to the five-argument one, which sets the limit before
 * init moves the existing child components into the counter panel. Key listeners on the area and
 * on copyTextArea refresh the count from the document length after each key event.
 */
package com.belrifen.ui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.Document;

public class CountedTextArea extends MaximizableTextArea {

	private int maxCharacteres;
	private int characteresCount;
	private JPanel panel;
	private JLabel labelMaxCaracteres;
	private Color defaultLabelColor;

	{
		panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		labelMaxCaracteres = new JLabel("", SwingConstants.LEFT);
		// Captures the look-and-feel label colour so the counter can return to it once the count
		// drops back within the limit.
		defaultLabelColor = (Color) UIManager.get("Label.foreground");
	}

	public CountedTextArea(int maxCaracteres) {

		this(maxCaracteres, 0, 0);
	}

	public CountedTextArea(int maxCaracteres, String text) {

		this(maxCaracteres, text, 0, 0);
	}

	/**
	 * @param maxCaracteres
	 * @param rows
	 * @param columns
	 */
	public CountedTextArea(final int maxCaracteres, final int rows, final int columns) {
		this(maxCaracteres, null, rows, columns);
	}

	/**
	 * @param maxCaracteres
	 * @param text
	 * @param rows
	 * @param columns
	 */
	public CountedTextArea(final int maxCaracteres, final String text, final int rows, final int columns) {
		this(maxCaracteres, null, text, rows, columns);
	}

	public CountedTextArea(final int maxCaracteres, final Document doc) {

		this(maxCaracteres, doc, null, 0, 0);
	}

	/**
	 * @param maxCaracteres
	 * @param doc
	 * @param text
	 * @param rows
	 * @param columns
	 */
	public CountedTextArea(final int maxCaracteres, final Document doc, final String text, final int rows,
			final int columns) {
		super(doc, text, rows, columns);
		// Runs before init, so the label already shows 0/limit; the count starts at zero, not at
		// the length of any initial text, until the first key event.
		this.setMaxCharacteres(maxCaracteres);
		init();
	}

	/**
	 * Move os componentes filhos para o painel do contador e registra os
	 * listeners de atualização.
	 */
	private void init() {
		Component[] comps = this.getComponents();
		// Removes the children gathered just above so they can be re-added inside the counter
		// panel after the label.
		this.removeAll();
		labelMaxCaracteres.setBackground(Color.white);
		labelMaxCaracteres.setOpaque(true);
		panel.setOpaque(false);
		panel.add(labelMaxCaracteres);

		for (Component component : comps) {
			panel.add(component);
		}
		this.add(panel);
		this.addKeyListener(new UpdateCharacteresLabelListener());
		copyTextArea.addKeyListener(new UpdateCharacteresLabelListener());
	}

	public void setMaxCharacteres(final int maxCharacteres) {
		this.maxCharacteres = maxCharacteres;
		fireCharacterCountChanged();
	}

	public void setCharacteresCount(final int characteresCount) {
		this.characteresCount = characteresCount;
		fireCharacterCountChanged();
	}

	/**
	 * Define as informações baseando-se em alguns fatores.
	 * 
	 */
	private void fireCharacterCountChanged() {

		String text = characteresCount + "/" + maxCharacteres;

		labelMaxCaracteres.setText(text);
		// Red only when strictly over: with a limit of 100, 100 characters keeps the default
		// colour and 101 turns red.
		labelMaxCaracteres.setForeground(characteresCount > maxCharacteres ? Color.RED : defaultLabelColor);
		panel.setPreferredSize(new Dimension(100, 22));
	}

	public class UpdateCharacteresLabelListener implements KeyListener {
		public void keyTyped(KeyEvent e) {
			// Reads the document length rather than counting keystrokes, so deletions also lower
			// the count; the cast requires the event source to be a JTextArea.
			setCharacteresCount(((JTextArea) e.getSource()).getDocument().getLength());
		}

		public void keyReleased(KeyEvent e) {

			setCharacteresCount(((JTextArea) e.getSource()).getDocument().getLength());
		}

		public void keyPressed(KeyEvent e) {
			setCharacteresCount(((JTextArea) e.getSource()).getDocument().getLength());
		}
	}

}
