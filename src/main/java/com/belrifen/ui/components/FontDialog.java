/*
 * Shows a modal dialog where the user picks a font family and, optionally, a size, with a sample
 * field that previews the choice. selectFont builds the dialog and blocks in setVisible until the
 * dialog is disposed. It returns the new font only if Select was pressed, and otherwise returns
 * the font it was given. The constructor stores the current font before setupPanels, because
 * setupPanels reads it to preselect both lists and style the sample. Item listeners on both combos
 * rebuild the preview through createFont, and only updateNewFont replaces the font field and
 * raises the changed flag.
 */
package com.belrifen.ui.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FontDialog extends JDialog implements ActionListener {

	/**
	 * These labels and the sizes array are parallel: createFont turns the size combo's index into
	 * a point size through sizes, so both arrays must keep the same length and order.
	 */
	private String[] sizeNames = { "10", "11", "12", "13", "14", "18" };

	private int[] sizes = { 10, 11, 12, 13, 14, 18 };


	private JComboBox fontList;

	private JComboBox sizeList = new JComboBox(sizeNames);

	private boolean fontChanged;

	private Font font;

	private JTextField visualization;

	private boolean showSize = true;

	/**
	 * setupFonts must run before setupPanels, which adds fontList to the layout and selects in it;
	 * currentFont must be non-null because setupPanels calls methods on it.
	 */
	public FontDialog(Dialog parent, Font currentFont, boolean showSize) {
		super(parent, DefaultMessages.get("SELECIONE_UMA_FONTE"), true);
		setLocationRelativeTo(parent);
		font = currentFont;
		this.showSize = showSize;
		setupFonts();
		setupPanels();


		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBackground(Color.lightGray);
		setForeground(Color.black);
		pack();
		setSize(getPreferredSize());
	}

	/**
	 * Cancel, closing the window or pressing Escape all leave the changed flag false, so
	 * currentFont comes back unchanged.
	 */
	public static Font selectFont(Dialog owner, Font currentFont, boolean showSize) {
		FontDialog fd = new FontDialog(owner, currentFont, showSize);
		fd.setVisible(true);
		if (fd.isChanged())
			return fd.getFont();
		return currentFont;
	}


	void setupFonts() {


		String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		fontList = new JComboBox(fontNames);
	}


	void setupPanels() {


		JPanel mainPanel = new JPanel();
		CellConstraints cc = new CellConstraints();
		FormLayout layout = new FormLayout(
				"FILL:5PX:NONE,FILL:MAX(210PX;DEFAULT):NONE,FILL:5PX:NONE,FILL:MAX(60PX;DEFAULT):NONE,FILL:5PX:NONE",
				"CENTER:5PX:NONE,CENTER:DEFAULT:NONE,CENTER:DEFAULT:NONE,CENTER:5PX:NONE,CENTER:DEFAULT:NONE,CENTER:MAX(60PX;DEFAULT):NONE,CENTER:5PX:NONE");
		mainPanel.setLayout(layout);


		JLabel fontLabel = new JLabel();
		fontLabel.setText(DefaultMessages.get("FONTE"));

		mainPanel.add(fontLabel, cc.xy(2, 2));

		mainPanel.add(fontList, cc.xy(2, 3));

		// Matching uses the family name; a name missing from the installed families leaves the
		// combo on its default entry.
		fontList.setSelectedItem(font.getName());

		// This local listener shadows the fontChanged field and only refreshes the sample; it
		// never commits the choice.
		ItemListener fontChanged = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				visualization.setFont(createFont());
			}
		};

		fontList.addItemListener(fontChanged);


		JLabel sizeLabel = new JLabel(DefaultMessages.get("TAMANHO"));
		sizeLabel.setVisible(showSize);

		mainPanel.add(sizeLabel, cc.xy(4, 2));

		mainPanel.add(sizeList, cc.xy(4, 3));
		// The size is matched by its text form, so a 12-point font selects "12".
		sizeList.setSelectedItem(Integer.toString(font.getSize()));

		sizeList.addItemListener(fontChanged);
		sizeList.setVisible(showSize);


		JLabel visualizacaoLabel = new JLabel();
		visualizacaoLabel.setText(DefaultMessages.get("AMOSTRA"));

		mainPanel.add(visualizacaoLabel, cc.xy(2, 5));

		visualization = new JTextField(DefaultMessages.get("TEXTO_AMOSTRA"));
		visualization.setFocusable(false);
		visualization.setHorizontalAlignment(JTextField.CENTER);
		visualization.setFont(font);

		// The sample spans three columns (2 to 4) of row 6, so it runs under both the font and
		// size lists.
		mainPanel.add(visualization, new CellConstraints(2, 6, 3, 1, CellConstraints.FILL, CellConstraints.FILL));


		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		JButton selectButton;

		selectButton = new JButton(DefaultMessages.get("SELECIONA"));
		selectButton.setActionCommand("Select");
		buttonPanel.add(selectButton);
		selectButton.addActionListener(this);

		JButton cancelButton = new JButton(DefaultMessages.get("CANCELAR"));
		cancelButton.addActionListener(this);
		cancelButton.setActionCommand("Cancel");
		buttonPanel.add(cancelButton);

		add("Center", mainPanel);
		add("South", buttonPanel);
		
		// Escape anywhere in the window disposes the dialog the same way Cancel does, without
		// committing.
		mainPanel.getActionMap().put("ESC", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				dispose();
			}
		});
		mainPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke("ESCAPE"), "ESC");
	}

	public boolean isChanged() {
		return fontChanged;
	}

	public Font getFont() {
		return font;
	}


	/**
	 * Select commits the previewed font before disposing; Cancel only disposes.
	 */
	public void actionPerformed(ActionEvent e) {
		if ("Select".equals(e.getActionCommand())) {
			updateNewFont();
			// This disposes like Cancel; either way the modal setVisible call in selectFont
			// returns.
			FontDialog.this.dispose();
		} else if ("Cancel".equals(e.getActionCommand())) {
			FontDialog.this.dispose();
		}
	}

	/**
	 * Starts from the stored font's face name and size, or size 11 when there is no font, then
	 * overrides each with the combo selection when one exists. The style is always plain, so bold
	 * or italic in the original is dropped. Example: with "Serif" selected and size index 4, the
	 * result is new Font("Serif", PLAIN, 14).
	 */
	private Font createFont() {
		String fontName = font == null ? null : font.getFontName();
		int fontSize = font == null ? 11 : font.getSize();
		int fontStyle = Font.PLAIN;
		if (fontList.getSelectedIndex() != -1)
			fontName = (String) fontList.getSelectedItem();
		if (sizeList.getSelectedIndex() != -1)
			fontSize = sizes[sizeList.getSelectedIndex()];
		return new Font(fontName, fontStyle, fontSize);
	}


	/**
	 * Raising the flag is what makes selectFont return this font instead of the caller's.
	 */
	void updateNewFont() {
		font = createFont();


		fontChanged = true;
	}
}
