/*
 * Keeps the table actions in one shared instance and turns them into an actions submenu for a
 * table's popup menu, where each item runs its action against the table the menu was built for.
 */
package com.belrifen.ui.components.table;

import com.belrifen.resources.DefaultMessages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class TableActionManager {

	/**
	 * Created when the class loads, so the one SummarizeColumn instance is shared by every table
	 * that installs actions.
	 */
	private static TableActionManager instance = new TableActionManager();

	private SortedSet<TableAction> tableActions;

	private TableActionManager() {
		// Ordered and de-duplicated by action name: a second action with an equal name is not
		// added.
		tableActions = new TreeSet<>(new Comparator<TableAction>() {
			@Override
			public int compare(TableAction o1, TableAction o2) {
				return o1.getActionName().compareTo(o2.getActionName());
			}
		});

		tableActions.add(new SummarizeColumn());
	}

	public JMenu createMenu(JTable table) {
		JMenu actionsMenu = new JMenu(DefaultMessages.get("ACOES"));
		for (TableAction action : tableActions) {
			JMenuItem item = new JMenuItem(action.getActionName());
			item.addActionListener(new MenuActionListener(table, action));

			actionsMenu.add(item);
		}

		return actionsMenu;
	}

	class MenuActionListener implements ActionListener {

		private JTable table;
		private TableAction action;

		public MenuActionListener(JTable table, TableAction action) {
			this.table = table;
			this.action = action;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			action.perform(table);
		}

	}

	public static void installActions(JTable table) {
		JPopupMenu menu = table.getComponentPopupMenu();
		if (menu == null) {
			// An existing popup menu is reused; each call appends another actions submenu, so
			// calling twice on one table gives two.
			table.setComponentPopupMenu(menu = new JPopupMenu());
		}
		menu.add(instance.createMenu(table));
	}
}
