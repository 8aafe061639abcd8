package com.belrifen.ui.components;

import com.jgoodies.binding.list.SelectionInList;
import com.belrifen.customization.client.CustomizingHelper;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * Classe utilitária para manipulação e criação de alguns componentes Swing.
 * 
 * 
 */
public class Components {

	/**
	 * Built on first use without synchronization.
	 */
	private static List<Class<? extends Container>> containersToIgnore;

	/**
	 * Altera o estado de habilitação do componente, conforme o seu tipo.
	 * 
	 * @param comp
	 *            - Componente que terá seu estado modificado.
	 * @param enabled
	 *            - Estado para o componente.
	 */
	public static void enable(Component comp, boolean enabled) {
		if(comp instanceof JComponent){
			// Customization can only veto enabling. A false from CustomizingHelper keeps the
			// component off, but it never turns a false request on.
			enabled &= CustomizingHelper.canEnable((JComponent) comp);
		}
		if (comp instanceof JTextComponent) {
			// Text components stay enabled but become non-editable and unfocusable, instead of
			// disabled.
			enableField((JTextComponent) comp, enabled);
		} else if (comp instanceof JButton) {
			enableButton((JButton) comp, enabled);
		} else if (comp instanceof JComboBox) {
			enableField((JComboBox) comp, enabled);
		} else {
			// Other components only change their enabled state; focusability is left as is.
			comp.setEnabled(enabled);
		}
	}

	/**
	 * Altera o estado do fields.
	 * 
	 * @param field
	 *            - Campo para alterar.
	 * @param b
	 *            - Se true, o campo poderá ser editado e terá foco, caso
	 *            contrário o campo não terá foco e não poderá ser editado.
	 */
	public static void enableField(final JTextComponent field, final boolean b) {
		field.setEditable(b);
		field.setFocusable(b);
	}

	/**
	 * Altera o estado do field.
	 * 
	 * @param field
	 *            - Campo para alterar.
	 * @param b
	 *            - Se true, o campo será habilitado e terá foco, caso
	 *            contrário o campo não terá foco e será desabilitado.
	 */
	public static void enableField(final JComponent field, final boolean b) {
		field.setFocusable(b);
		field.setEnabled(b);
	}

	/**
	 * Altera o estado da botão.
	 * 
	 * @param botao
	 *            - Componente que terá seu estado modificado.
	 * @param b
	 *            - Se true, o campo poderá ser habilitado e terá foco, caso
	 *            contrário o campo não terá foco e não poderá ser editado.
	 */
	public static void enableButton(final JButton botao, final boolean b) {
		botao.setEnabled(b);
		botao.setFocusable(b);
	}

	/**
	 * Altera o estado de um field.
	 * 
	 * @param combo
	 *            - Campo para alterar.
	 * @param b
	 *            - Se true, o componente poderá ser habilitado caso contrário
	 *            não.
	 */
	public static void enableField(final JComboBox combo, final boolean b) {
		combo.setFocusable(b);
		combo.setEnabled(b);
	}

	/**
	 * Método que retorna um JScrollPane para o objeto passado.
	 * 
	 * @param component
	 *            - Componete que será colocado no JScrollPane.
	 * @return o JScrollPane do objeto passado.
	 */
	public static JScrollPane scrollPane(Component component) {
		JScrollPane scrollPane = new JScrollPane(component);
		// An empty CompoundBorder paints nothing and has zero insets, which removes the scroll
		// pane's default border.
		scrollPane.setBorder(new CompoundBorder());
		return scrollPane;
	}

	/**
	 * Método para retornar uma tabela default.
	 * 
	 * @param listenerTableModel
	 *            - Modelo da tabela.
	 * @return uma tabela default.
	 */
	public static DefaultTable createDefaultTable(TableModel listenerTableModel, SelectionInList selectionInList) {
		// No columns to configure.
		return createDefaultTable(listenerTableModel, new int[] {}, selectionInList);
	}

	/**
	 * 
	 * @param listenerTableModel
	 * @param columns
	 *            - Array de inteiro com as colunas a configurar.
	 * @param selectionInList
	 * @return uma tabela default
	 */
	public static DefaultTable createDefaultTable(TableModel listenerTableModel, int[] columns,
			SelectionInList selectionInList) {
		DefaultTable table = new DefaultTable(listenerTableModel, selectionInList);
		TableUtil.configureColumns(columns, table);
		return table;
	}

	/**
	 * Método auxiliar recursivo para habilitar/desabilitar componentes dentro de outros
	 * 
	 * @param container
	 * @param enable
	 * 
	 */
	public static void enableAll(Container container, boolean enable) {

		Component[] components = container.getComponents();

		for (int i = 0; i < components.length; i++) {

			// Tables and labels keep their state. This path calls setEnabled directly, so neither
			// CustomizingHelper nor the per-type handling of enable() applies.
			if (!(components[i] instanceof JTable) && !(components[i] instanceof JLabel))
				components[i].setEnabled(enable);

			// Lookup is by exact class, so a subclass of an ignored container is still descended
			// into. Ignored containers are themselves toggled above; only their children are left
			// alone.
			if ((components[i] instanceof Container) && !getContainersToIgnore().contains(components[i].getClass())) {
				// A LazyPanel is toggled but not descended into, so its children are untouched
				// here.
				if (components[i] instanceof LazyPanel) {
					components[i].setEnabled(enable);
				} else {
					enableAll((Container) components[i], enable);
				}
			}
		}
	}

	private static List<Class<? extends Container>> getContainersToIgnore() {

		if (containersToIgnore == null) {

			containersToIgnore = new ArrayList<Class<? extends Container>>();
			// Para não desabilitar componentes dentro de Action bars
			containersToIgnore.add(ActionBar.class);
			containersToIgnore.add(ActionDetailBar.class);
			containersToIgnore.add(DateField.class);
		}

		return containersToIgnore;
	}

	/**
	 * Método para alterar a habilitação de um componente.
	 * 
	 * @param component
	 * @param b
	 * 
	 */
	public static void enableDate(JComponent component, boolean b) {
		component.setEnabled(b);
	}

	/**
	 * @param listenerTableModel
	 * @param queryResult
	 * @param autoResizeMode
	 * @return
	 */
	public static DefaultTable createDefaultTable(TableModel listenerTableModel, SelectionInList<?> queryResult,
			int autoResizeMode) {

		DefaultTable table = createDefaultTable(listenerTableModel, queryResult);
		// Takes one of the JTable AUTO_RESIZE_* constants.
		table.setAutoResizeMode(autoResizeMode);
		return table;
	}

}
