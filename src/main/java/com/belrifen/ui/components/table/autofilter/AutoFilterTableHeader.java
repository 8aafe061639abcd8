/*
 * Header that opens a ColumnFilterPopup on a left click and draws a sort or filter icon in each
 * column. setTable makes it listen to the table's "model" and "sorter" properties and to the
 * model's changes. Each change runs changeData, which first wraps the table's TableRowSorter in a
 * DelegateTableRowSorter and then refills the per-column FilterSets of cell strings. Sorting and
 * filtering requests from the popup reach the table through delegateSorter, so the table needs a
 * TableRowSorter before the header renders, sorts or filters.
 */
package com.belrifen.ui.components.table.autofilter;

import com.belrifen.resources.Resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.commons.lang.ObjectUtils;

public class AutoFilterTableHeader extends JTableHeader {
	/**
	 * Wrapper installed as the table's sorter. It stays null until replaceSorter finds a row
	 * sorter on the table.
	 */
	private DelegateTableRowSorter delegateSorter;
	/**
	 * When the table's model is swapped, this detaches from the old model, drops every filter
	 * selection and attaches to the new model.
	 */
	private PropertyChangeListener modelChangeListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getOldValue() instanceof TableModel) {
				((TableModel) evt.getOldValue()).removeTableModelListener(tableModelListener);
			}
			// Cleared before the reload because the selections are keyed by column index and cell
			// strings of the model being dropped.
			delegateSorter.clearFilter();
			changeModel((TableModel) evt.getNewValue());
		}
	};

	/**
	 * replaceSorter leaves a sorter that is already the wrapper alone, so the wrapper is never
	 * wrapped again.
	 */
	private PropertyChangeListener rowSorterChangeListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			replaceSorter();
		}

	};
	/**
	 * Any model change reruns changeData, which rescans every row of every filterable column.
	 */
	private TableModelListener tableModelListener = new TableModelListener() {
		@Override
		public void tableChanged(TableModelEvent e) {
			changeData();
		}
	};
	/**
	 * Maps a model column index to the FilterSet of that column's cell strings. Having a key here
	 * is what makes a column filterable in acceptsFilter.
	 */
	private Map<Integer, FilterSet> columnsToFilter = new HashMap<>();
	/**
	 * When true, each changeData run creates a new FilterSet for every model column.
	 */
	private boolean filterAllColumns = false;
	/**
	 * One popup per header, reused; showFor reloads it on each click.
	 */
	private ColumnFilterPopup filterPopup = new ColumnFilterPopup(this);

	/**
	 * Listeners on the table are added later, in setTable, which JTable calls from setTableHeader.
	 */
	public AutoFilterTableHeader(TableColumnModel tcm) {
		super(tcm);
		setDefaultRenderer(new HeaderRenderer(this));
		installListeners();
	}

	private void installListeners() {
		addMouseListener(new MouseHandler());
	}

	/**
	 * The cast means the table's sorter must be a TableRowSorter.
	 */
	private void replaceSorter() {
		if (table != null && table.getRowSorter() != null && table.getRowSorter() != delegateSorter) {
			delegateSorter = new DelegateTableRowSorter((TableRowSorter<TableModel>) table.getRowSorter());
			table.setRowSorter(delegateSorter);
		}
	}

	/**
	 * Example: installAutoFilter(table, 1, 3) on a four-column model refills only the FilterSets
	 * for columns 1 and 3, with one string per row.
	 */
	private void changeData() {
		replaceSorter();

		if (filterAllColumns) {
			// These new FilterSets replace the old ones, so a column that appears in a later model
			// also gets one.
			for (int column = 0; column < getTable().getModel().getColumnCount(); column++) {
				columnsToFilter.put(column, new FilterSet());
			}
		}

		if (!columnsToFilter.isEmpty()) {
			// Keys at or above the model's column count are skipped and keep their old contents.
			for (int column = 0; column < getTable().getModel().getColumnCount(); column++) {
				if (columnsToFilter.containsKey(column)) {
					columnsToFilter.get(column).clear();
					for (int row = 0; row < getTable().getModel().getRowCount(); row++) {
						// keys are model column indexes, so read the model with the same index
						Object value = getTable().getModel().getValueAt(row, column);
						// A null cell is kept as an empty string, as the row filter reads it.
						columnsToFilter.get(column).add(value == null ? "" : value.toString());
					}
				}
			}
		}
	}

	/**
	 * Takes a model column index. It rescans every filterable column, not just the new one.
	 */
	public void addFilterToColumn(int column) {
		columnsToFilter.put(column, new FilterSet());
		changeData();
	}

	/**
	 * Turning this off keeps the FilterSets that earlier runs created, so those columns stay
	 * filterable.
	 */
	public void setFilterAllColumns(boolean filterAllColumns) {
		this.filterAllColumns = filterAllColumns;
		changeData();
	}

	/**
	 * Listeners are removed from the old table before any are added to the new one. The
	 * remove-then-add pairs keep a table that is set twice from getting two copies of a listener.
	 */
	public void setTable(JTable table) {
		JTable oldTable = getTable();
		super.setTable(table);
		if (oldTable != null) {
			oldTable.removePropertyChangeListener("model", modelChangeListener);
			oldTable.removePropertyChangeListener("sorter", rowSorterChangeListener);
			oldTable.getModel().removeTableModelListener(tableModelListener);
		}
		if (table == null) {
			return;
		}
		table.removePropertyChangeListener("model", modelChangeListener);
		table.addPropertyChangeListener("model", modelChangeListener);
		table.removePropertyChangeListener("sorter", rowSorterChangeListener);
		table.addPropertyChangeListener("sorter", rowSorterChangeListener);
		// Attaches the model listener and runs changeData, which also wraps the sorter.
		changeModel(table.getModel());
	}

	/**
	 * Removing first leaves a model that is already watched with a single listener.
	 */
	private void changeModel(TableModel model) {
		model.removeTableModelListener(tableModelListener);
		model.addTableModelListener(tableModelListener);
		changeData();
	}

	/**
	 * Columns that are not filterable get FilterSet.EMPTY, so the popup shows no values for them.
	 */
	public FilterSet getDataForColumn(int columnIndex) {
		FilterSet data = columnsToFilter.get(columnIndex);
		if (data == null) {
			data = FilterSet.EMPTY;
		}
		return data;
	}

	class MouseHandler extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			if (!isEnabled()) {
				return;
			}
			// Odd click counts only: a double click opens the popup on its first event (count 1)
			// and does nothing on its second (count 2).
			if (e.getClickCount() % 2 == 1 && SwingUtilities.isLeftMouseButton(e)) {
				int columnIndex = columnAtPoint(e.getPoint());
				// columnAtPoint gives -1 when the point is outside every column. The popup is
				// given the model index.
				if (columnIndex != -1) {
					filterPopup.showFor(table.convertColumnIndexToModel(columnIndex));
				}
			}
		}
	}

	public void sort(int column, SortOrder order) {
		// Copied into a mutable list because the sorter's own list is read-only.
		List<SortKey> keys = new ArrayList<>(delegateSorter.getSortKeys());
		SortKey ascendingKey = getSortKeyFor(column);
		if (ascendingKey != null) {
			keys.remove(ascendingKey);
		}

		// Example: keys [(2,ASC),(0,DESC)] and sort(0, ASCENDING) give [(0,ASC),(2,ASC)]. The
		// column sorted last becomes the primary key.
		keys.add(0, new SortKey(column, order));
		delegateSorter.setSortKeys(keys);
	}

	/**
	 * Returns the first key for the model column, or null. The renderer also uses it to pick
	 * icons.
	 */
	private SortKey getSortKeyFor(int column) {
		SortKey ascendingKey = null;
		for (SortKey sortKey : delegateSorter.getSortKeys()) {
			if (sortKey.getColumn() == column) {
				ascendingKey = sortKey;
				break;
			}
		}
		return ascendingKey;
	}

	/**
	 * Returns null when the column has no sort key.
	 */
	public SortOrder getSortOrder(int columnIndex) {
		SortKey columnSortKey = getSortKeyFor(columnIndex);
		return columnSortKey == null ? null : columnSortKey.getSortOrder();
	}

	public List<String> getCurrentFilterFor(int columnIndex) {
		return delegateSorter.getAutoFilter().getFilterFor(columnIndex);
	}

	/**
	 * True once the column's selection list holds at least one value.
	 */
	public boolean isFiltered(int columnIndex) {
		List<String> filter = getCurrentFilterFor(columnIndex);
		return !filter.isEmpty();
	}

	public boolean acceptsFilter(int columnIndex) {
		return filterAllColumns || columnsToFilter.containsKey(columnIndex);
	}

	public void setFilterFor(int currentColumn, List<String> selectedItems) {
		delegateSorter.getAutoFilter().setFilterFor(currentColumn, selectedItems);
		// Re-sorting is what makes the delegate apply the changed filter. The repaint converts to
		// the view index to refresh only this column's icon.
		delegateSorter.sort();
		repaint(getHeaderRect(table.convertColumnIndexToView(currentColumn)));
	}

	public void clearFilterAt(int currentColumn) {
		delegateSorter.clearFilterAt(currentColumn);
		delegateSorter.sort();
		repaint(getHeaderRect(table.convertColumnIndexToView(currentColumn)));
	}

	public static void installAutoFilter(JTable table, int... columns) {
		AutoFilterTableHeader header = new AutoFilterTableHeader(table.getColumnModel());
		// The header is set first so that getTable() is non-null when addFilterToColumn runs
		// changeData.
		table.setTableHeader(header);

		// No column indexes means every column is filterable; otherwise the indexes are model
		// indexes.
		if (columns.length == 0) {
			header.setFilterAllColumns(true);
		} else {
			for (int column : columns) {
				header.addFilterToColumn(column);
			}
		}
	}

	/**
	 * One panel is reused for every header cell and refilled on each call, with the text on the
	 * left and the icon on the right.
	 */
	static class HeaderRenderer implements TableCellRenderer {
		private JLabel rendererText = new JLabel();
		private JLabel rendererIcon = new JLabel();
		private JPanel renderer = new JPanel(new GridBagLayout());

		private static final Icon ASCENDING_SORT = new ImageIcon(Resources.ICO_ASCENDING);
		private static final Icon DESCENDING_SORT = new ImageIcon(Resources.ICO_DESCENDING);
		private static final Icon ASCENDING_FILTER = new ImageIcon(Resources.ICO_ASCENDING_FILTER);
		private static final Icon DESCENDING_FILTER = new ImageIcon(Resources.ICO_DESCENDING_FILTER);
		private static final Icon FILTER = new ImageIcon(Resources.ICO_FILTER);
		private static final Icon AUTO_FILTER = new ImageIcon(Resources.ICO_AUTOFILTER);

		private final AutoFilterTableHeader header;

		public HeaderRenderer(AutoFilterTableHeader header) {
			this.header = header;

			rendererText.setFont(UIManager.getFont("TableHeader.font"));
			rendererText.setHorizontalAlignment(SwingConstants.CENTER);
			rendererText.setHorizontalTextPosition(SwingConstants.LEFT);

			rendererIcon.setIcon(AUTO_FILTER);

			// The text takes all spare width; the icon keeps its own size at the east edge, 3
			// pixels from the border.
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			renderer.add(rendererText, gbc);
			gbc.gridx = 2;
			gbc.weightx = 0;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(0, 0, 0, 3);
			renderer.add(rendererIcon, gbc);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			rendererText.setText(ObjectUtils.defaultIfNull(value, "").toString());
			Icon icon = null;
			// column is a view index. Sort keys and filters are keyed by model index, so it is
			// converted.
			SortKey sortKey = header.getSortKeyFor(table.convertColumnIndexToModel(column));
			if (sortKey != null) {
				if (sortKey.getSortOrder() == SortOrder.ASCENDING) {
					if (header.isFiltered(table.convertColumnIndexToModel(column))) {
						icon = ASCENDING_FILTER;
					} else {
						icon = ASCENDING_SORT;
					}
				} else if (sortKey.getSortOrder() == SortOrder.DESCENDING) {
					if (header.isFiltered(table.convertColumnIndexToModel(column))) {
						icon = DESCENDING_FILTER;
					} else {
						icon = DESCENDING_SORT;
					}
				}
			} else {
				if (header.isFiltered(table.convertColumnIndexToModel(column))) {
					icon = FILTER;
				} else {
					icon = AUTO_FILTER;
				}
			}
			// Example: ascending and filtered gives ASCENDING_FILTER, unsorted and unfiltered
			// gives AUTO_FILTER, and a key with the UNSORTED order leaves icon null, so no icon is
			// shown.
			rendererIcon.setIcon(icon);

			Color fgColor = table.getTableHeader().getForeground();
			Color bgColor = table.getTableHeader().getBackground();
			if (hasFocus) {
				fgColor = UIManager.getColor("TableHeader.focusCellForeground");
				bgColor = UIManager.getColor("TableHeader.focusCellBackground");
			}

			// The plain cell border is used when the cell has no focus or the look and feel has no
			// focus border.
			Border border = null;
			if (hasFocus) {
				border = UIManager.getBorder("TableHeader.focusCellBorder");
			}
			if (border == null) {
				border = UIManager.getBorder("TableHeader.cellBorder");
			}
			renderer.setBackground(bgColor);
			renderer.setForeground(fgColor);
			renderer.setBorder(border);
			return renderer;
		}
	}

}
