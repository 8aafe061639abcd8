package com.belrifen.ui.components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Customização do JButton para abrir um menu com os botões do {@code buttonGroup}, caso o {@code buttonGroup} não
 * for nulo. Caso seja nulo, o componente apenas adiciona o menu {@code Menu:} ao invés de algum submenu.
 * 
 * 
 */
public class CustomButtonGroup extends JButton {

	private static final long serialVersionUID = 1L;
	private ButtonGroup buttonGroup;

	public CustomButtonGroup(final String text, final Icon icon, final ButtonGroup buttonGroup) {
		super(text, icon);
		this.buttonGroup = buttonGroup;
		addActionListener(onClickButtonActionPerformed());
	}

	public CustomButtonGroup(final String text, final Icon icon) {
		this(text, icon, null);
	}

	public CustomButtonGroup(final String text) {
		this(text, null, null);
	}

	/**
	 * Método que define a ação para o botão chamado.</br>
	 * </br>
	 * <strong>Flow</strong></br>
	 * </br>
	 * <ol>
	 * <li>Cria um popup menu.</li>
	 * <li>Adiciona um label, <code>Menu:</code> caso extenda o método para receber um título, basta trocar.</li>
	 * <li>Pega todos os elementos de um {@code ButtonGroup} e cria seus respectivos <code>JMenuItem</code> para
	 * cada elemento.</li>
	 * <li>Adiciona todos os elementos definidos ao popupmenu.</li>
	 * <li>Chama o método para mostrar o menu.</li>
	 * </ol>
	 * 
	 * @return {@link ActionListener}.
	 */
	public ActionListener onClickButtonActionPerformed() {
		return new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The menu is rebuilt on every click, so buttons added to the group later appear
				// at once.
				JPopupMenu jPopupMenu = createPopMenu();
				jPopupMenu.addSeparator();
				// Without a group, only the disabled "Menu:" header and the separator are shown.
				if (getButtonGroup() != null) {
					Enumeration<AbstractButton> elements = getButtonGroup().getElements();

					while (elements.hasMoreElements()) {
						AbstractButton nextElement = elements.nextElement();
						JMenuItem menuItem = createJMenuItem(nextElement);
						jPopupMenu.add(menuItem);
					}
				}
				Component source = (Component) e.getSource();
				// The source's coordinates are relative to its parent, so the menu opens at the
				// button's top-left corner.
				jPopupMenu.show(source.getParent(), source.getX(), source.getY());
			}

			public JPopupMenu createPopMenu() {
				JPopupMenu jPopupMenu = new JPopupMenu();
				JMenuItem labelItem = new JMenuItem("Menu:");
				labelItem.setEnabled(false);
				jPopupMenu.add(labelItem);
				return jPopupMenu;
			}

			// Copies text, listeners, enabled state, visibility, font and color as they are at
			// click time. The listeners receive events whose source is the menu item, not the
			// original button.
			public JMenuItem createJMenuItem(final AbstractButton abstractButton) {
				JMenuItem menuItem = new JMenuItem(abstractButton.getText());
				if (abstractButton.getActionListeners() != null) {
					for (ActionListener actionListener : abstractButton.getActionListeners()) {
						menuItem.addActionListener(actionListener);
					}
				}
				menuItem.setEnabled(abstractButton.isEnabled());
				menuItem.setVisible(abstractButton.isVisible());
				menuItem.setFont(abstractButton.getFont());
				menuItem.setForeground(abstractButton.getForeground());
				return menuItem;
			}
		};
	}

	public ButtonGroup getButtonGroup() {
		return buttonGroup;
	}

	public void setButtonGroup(ButtonGroup buttonGroup) {
		this.buttonGroup = buttonGroup;
	}

	/**
	 * False when there is no group or the group is empty.
	 */
	public boolean hasAnyButtonEnable() {
		if (getButtonGroup() != null) {
			Enumeration<AbstractButton> elements = getButtonGroup().getElements();
			while (elements.hasMoreElements()) {
				AbstractButton abstractButton = elements.nextElement();
				if (abstractButton.isEnabled()) {
					return true;
				}
			}
		}
		return false;
	}

	public void addButton(final AbstractButton button) {
		// Besides joining the group, the button also becomes a child of this JButton. The group is
		// created on first use.
		super.add(button);
		if (getButtonGroup() == null) {
			setButtonGroup(new ButtonGroup());
		}
		// ButtonGroup lets at most one of its buttons be selected at a time.
		getButtonGroup().add(button);
	}
}
