/*
 * Adds a row of group titles above a table's normal header, each title spanning a range of
 * columns. The titles are the header of an empty helper JTable stacked on the real header in the
 * pane's column-header view, and each helper column's width is kept equal to the summed widths of
 * the real columns it spans by a column-model listener. The titles are rebuilt when the table
 * becomes displayable and after model structure changes.
 */
package com.belrifen.ui.components.table;

import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.TablePane;

import java.awt.GridLayout;
import java.awt.event.HierarchyEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TableHeaderTitleComponent {

	private TablePane tablePane;

	/**
	 * Only the latest listener is kept, so rebuilding the titles replaces the old width listener
	 * instead of stacking another.
	 */
	private TableColumnModelListener resizeColumnsListener;

	public TableHeaderTitleComponent(TablePane tablePane) {
		this.tablePane = tablePane;
	}

	public void with(DefaultTable defaultTable, TableHeaderTitleInterface tableHeaderTitle) {
		with(defaultTable, tableHeaderTitle, false);
	}

	public void with(DefaultTable defaultTable, TableHeaderTitleInterface tableHeaderTitle,
			boolean forceInstallEveryChange) {
		installTableTitleHeader(defaultTable, tableHeaderTitle);
		// JTable.addNotify puts the plain header back into the scroll pane after this event, so
		// the titles are installed again once the table becomes displayable.
		defaultTable.addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && defaultTable.isDisplayable()) {
				SwingUtilities.invokeLater(() -> installTableTitleHeader(defaultTable, tableHeaderTitle));
			}
		});
		defaultTable.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				// By default only structure changes, whose events have first and last row -1,
				// reinstall the titles, later, once JTable's own listener has rebuilt the columns.
				// Ordinary data updates do not.
				if (forceInstallEveryChange || (e.getFirstRow() == -1 && e.getLastRow() == -1)) {
					SwingUtilities.invokeLater(() -> installTableTitleHeader(defaultTable, tableHeaderTitle));
				}
			}
		});
	}

	private void installTableTitleHeader(DefaultTable defaultTable, TableHeaderTitleInterface tableHeaderTitle) {

		// A new controller per install, so the title definitions are read again each time.
		TableHeaderTitleController tableHeaderController = new TableHeaderTitleController(tableHeaderTitle);

		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// Empty helper table used only for its header: one column per title group, named
				// by the group titles.
				JTable dummyTable = new JTable(new Object[][] {},
						tableHeaderController.getTitleColums(defaultTable.getColumnCount()));

				// Column order and sorting are switched off because each title is tied to a fixed
				// range of column positions; moving a column would leave the titles over the wrong
				// columns.
				defaultTable.getTableHeader().setReorderingAllowed(false);
				defaultTable.setRowSorter(null);

				dummyTable.getTableHeader().setReorderingAllowed(false);
				dummyTable.getTableHeader().setResizingAllowed(false);

				addListenerResizeColumns(defaultTable, tableHeaderController, dummyTable);

				// Two equal rows: titles on top, the real header below.
				JPanel tables = new JPanel(new GridLayout(2, 1));
				tables.add(dummyTable.getTableHeader());
				tables.add(defaultTable.getTableHeader());
				tablePane.setColumnHeaderView(tables);
				// Aligns the new header with the current scroll position so it does not jump back
				// to the first column.
				tablePane.getColumnHeader().setViewPosition(tablePane.getViewport().getViewPosition());

				// Sizes the titles once right away; the listener only reacts to later width
				// changes.
				configureColumnsWidth(defaultTable, tableHeaderController, dummyTable);
			}
		};

		// Swing components are built here, so the work runs on the event dispatch thread,
		// immediately if already on it.
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	private void addListenerResizeColumns(DefaultTable defaultTable, TableHeaderTitleController tableHeaderTitle,
			JTable dummyTable) {
		if (resizeColumnsListener != null) {
			defaultTable.getColumnModel().removeColumnModelListener(resizeColumnsListener);
		}
		resizeColumnsListener = new TableColumnModelListener() {

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
			}

			@Override
			public void columnRemoved(TableColumnModelEvent e) {
			}

			@Override
			public void columnMoved(TableColumnModelEvent e) {
			}

			@Override
			public void columnAdded(TableColumnModelEvent e) {
			}

			@Override
			public void columnMarginChanged(ChangeEvent e) {
				// Any column resize in the real table resizes the title columns.
				configureColumnsWidth(defaultTable, tableHeaderTitle, dummyTable);
			}
		};
		defaultTable.getColumnModel().addColumnModelListener(resizeColumnsListener);
	}

	private void configureColumnsWidth(DefaultTable defaultTable, TableHeaderTitleController tableHeaderTitle,
			JTable dummyTable) {
		// Any exception, such as a title count that no longer matches the helper table's columns,
		// leaves the title widths as they are.
		try {
			List<TitleColumnDefinition> titleColumnsDefinition = tableHeaderTitle
					.titleColumnsDefinition(defaultTable.getColumnCount());
			for (int i = 0; i < titleColumnsDefinition.size(); i++) {
				TitleColumnDefinition titleColumnDefinition = titleColumnsDefinition.get(i);

				dummyTable.getColumnModel().getColumn(i)
						.setWidth(getWidthFromColumns(defaultTable, titleColumnDefinition));
			}
		} catch (Exception e) {
		}
	}

	private int getWidthFromColumns(DefaultTable defaultTable, TitleColumnDefinition titleColumnDefinition) {
		try {
			int width = 0;
			// Sums the inclusive range, e.g. begin 1 and end 3 over widths 50, 60 and 70 gives
			// 180; an index past the last column ends in the catch and yields 0.
			for (int i = titleColumnDefinition.begin(); i <= titleColumnDefinition.end(); i++) {
				width += defaultTable.getColumnModel().getColumn(i).getWidth();
			}
			return width;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Only creates the component; titles appear once with is called.
	 */
	public static TableHeaderTitleComponent install(TablePane tablePane) {
		return new TableHeaderTitleComponent(tablePane);
	}
}
