/*
 * Popup for one model column at a time: two sort items, a three-column table filled from
 * FilterTableModel and buttons for OK, cancel and removing the filter. showFor loads the column's
 * values from the header, marks the ones already in its filter and opens under the header cell. OK
 * sends the marked values to header.setFilterFor, and the sort items call header.sort.
 */
package com.belrifen.ui.components.table.autofilter;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableCellRenderer;

public class ColumnFilterPopup extends JPopupMenu {
	private final AutoFilterTableHeader header;
	private FilterTableModel filterTableModel;
	/**
	 * Model column index set by showFor. Every menu and button action acts on it.
	 */
	private int currentColumn;
	private JMenuItem ascendingOrder;
	private JMenuItem descendingOrder;
	private JTable optionsToFilter;

	/**
	 * The %1$s slot takes the cell value, followed by a text from DefaultMessages, all in
	 * parentheses.
	 */
	private static final String message = "(%1$s "+ DefaultMessages.get("LINHAS")+")";

	private JScrollPane filterScroll;

	/**
	 * initModels runs first because initComponents builds the value table on filterTableModel;
	 * initLayout comes last because it adds those components.
	 */
	public ColumnFilterPopup(AutoFilterTableHeader autoFilterTableHeader) {
		this.header = autoFilterTableHeader;
		initModels();
		initComponents();
		initLayout();
	}

	private void initComponents() {
		ascendingOrder = new JMenuItem(DefaultMessages.get("CLASSIFICAR_MENOR_MAIOR"), new ImageIcon(Resources.ICO_ASCENDING));
		descendingOrder = new JMenuItem(DefaultMessages.get("CLASSIFICAR_MAIOR_MENOR"), new ImageIcon(Resources.ICO_DESCENDING));

		ascendingOrder.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				header.sort(currentColumn, SortOrder.ASCENDING);
			}
		});

		descendingOrder.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				header.sort(currentColumn, SortOrder.DESCENDING);
			}
		});

		optionsToFilter = new JTable(filterTableModel);
		optionsToFilter.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		optionsToFilter.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// These indexes require FilterTableModel to report at least three columns.
		optionsToFilter.getColumnModel().getColumn(0).setPreferredWidth(20);
		optionsToFilter.getColumnModel().getColumn(1).setPreferredWidth(237);
		optionsToFilter.getColumnModel().getColumn(2).setPreferredWidth(60);
		// Example: a value of 5 is shown as "(5 …)" with the message text filling the rest, in
		// 8-point italics.
		optionsToFilter.getColumnModel().getColumn(2).setCellRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				value = String.format(message, value);
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				c.setFont(c.getFont().deriveFont(Font.ITALIC, 8f));
				return c;
			}
		});
		optionsToFilter.setTableHeader(null);
		optionsToFilter.setPreferredScrollableViewportSize(new Dimension(310, 200));
		optionsToFilter.setFillsViewportHeight(true);
		optionsToFilter.setShowGrid(false);
		optionsToFilter.setIntercellSpacing(new Dimension(0, 2));
		optionsToFilter.setRowHeight(18);
	}

	private void initModels() {
		filterTableModel = new FilterTableModel();
	}

	protected void initLayout() {
		add(ascendingOrder);
		add(descendingOrder);
		add(new JSeparator());

		filterScroll = new JScrollPane(optionsToFilter);
		filterScroll.setBorder(null);
		add(filterScroll);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton(DefaultMessages.get("OK"));
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// An empty selection, once stored, lifts the column's filter, because AutoFilter
				// ignores empty lists.
				header.setFilterFor(currentColumn, getSelectedItems());
				setVisible(false);
			}

		});
		panel.add(okButton);
		JButton cancelButton = new JButton(DefaultMessages.get("CANCELAR"));
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}

		});
		panel.add(cancelButton);

		JButton limparFiltroButton = new JButton(DefaultMessages.get("REMOVER_FILTRO"));
		limparFiltroButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				header.clearFilterAt(currentColumn);
				setVisible(false);
			}
		});

		panel.add(limparFiltroButton);
		add(panel);
	}

	/**
	 * Values come from FilterItem.toString, which is the raw cell string ("" for a null cell).
	 */
	protected List<String> getSelectedItems() {
		// Rows are read in model order, so the list follows the order in which showFor loaded
		// them.
		List<String> selected = new ArrayList<>();
		for (int i = 0; i < filterTableModel.getRowCount(); i++) {
			FilterItem item = filterTableModel.getRow(i);
			if (item.isSelected()) {
				selected.add(item.toString());
			}
		}

		return selected;
	}

	public void showFor(int columnIndex) {
		this.currentColumn = columnIndex;
		List<FilterItem> data = new ArrayList<FilterItem>();
		for (FilterSet.Entry item : header.getDataForColumn(columnIndex)) {
			// Example: values A (count 3) and B (count 1) with current filter [B] load A unmarked
			// and B marked.
			data.add(new FilterItem(item.getValue(), header.getCurrentFilterFor(columnIndex).contains(item.getValue()), item.getCount()));
		}
		filterTableModel.setData(data);
		// For a column that isn't filterable only the sort items and buttons stay visible.
		filterScroll.setVisible(header.acceptsFilter(columnIndex));
		// The model index is converted to a view index to find the header cell; the popup opens
		// just below it.
		Rectangle r = header.getHeaderRect(header.getTable().convertColumnIndexToView(columnIndex));
		show(header, r.x, r.y + r.height);
	}

}
