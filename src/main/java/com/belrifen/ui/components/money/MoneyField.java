/*
 * A Swing component that edits a Money amount in a DecimalField, with a button that opens a popup
 * table listing each available currency with its rate and value. Typing in the field sends the
 * parsed Double to the model through listenerField. The model then calls back modelChanged, which
 * writes the value to the field with that listener detached. The popup and its table are built
 * lazily on the first button press, and the table model reads and writes the same MoneyModel. The
 * child components are enabled only when the component's own flag is set and the model has a
 * default currency with a currency item.
 */
package com.belrifen.ui.components.money;

import com.belrifen.domain.Currency;
import com.belrifen.domain.CurrencyItem;
import com.belrifen.lookup.DefaultDisplayMessage;
import com.belrifen.lookup.DisplayMessage;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.ui.components.Components;
import com.belrifen.ui.components.DecimalField;
import com.belrifen.ui.components.TableUtil;
import com.belrifen.ui.editors.FormattedTextFieldCellEditor;
import com.belrifen.ui.renderers.FormattedTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.swing.text.NumberFormatter;

public class MoneyField extends JComponent implements MoneyModelListener {

	/**
	 * Shared by the field listener, the button action and the table model; it is replaced only
	 * through setModel, which also moves this component's listener registration.
	 */
	private MoneyModel model;

	private DecimalField decimalField;

	private DisplayMessage displayMessage;

	private JPopupMenu popup;

	private JTable table;

	private NumberFormatter taxFormatter;

	private NumberFormatter valueFormatter;

	private JButton button;

	/**
	 * Forwards only "value" changes from the decimal field. The cast relies on the field being
	 * built with Double.class as its value class, as the main constructor does.
	 */
	private PropertyChangeListener listenerField = new PropertyChangeListener() {

		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if ("value".equals(evt.getPropertyName())) {
				model.updateMoneyValue((Double) evt.getNewValue());
			}
		}
	};

	public MoneyField(DecimalFormat format) {
		this(null, format);
	}

	public MoneyField(MoneyModel model, DecimalFormat format) {
		this(model, format, false);
	}

	public MoneyField(MoneyModel model, DecimalFormat format, String tamanho) {
		this(model, format, false, tamanho);
	}

	public MoneyField(MoneyModel model, DecimalFormat format,
			boolean aceitaNegativo) {
		this(model, format, aceitaNegativo, "16,2");
	}

	public MoneyField(MoneyModel model, DecimalFormat format,
			boolean aceitaNegativo, String tamanho) {
		this(model, format, aceitaNegativo, tamanho, true);
	}

	/**
	 * The other constructors delegate here, defaulting to a null model, no negatives, size "16,2"
	 * and enabled. The field listener is attached before init, whose setModel call loads the first
	 * value while that listener is detached.
	 */
	public MoneyField(MoneyModel model, DecimalFormat format,
			boolean aceitaNegativo, String tamanho, boolean enabled) {
		this.decimalField = new DecimalField(format, tamanho, aceitaNegativo,
				Double.class);
		this.decimalField.addPropertyChangeListener(listenerField);

		this.valueFormatter = new NumberFormatter(format);
		this.valueFormatter.setValueClass(Double.class);

		// Rates are shown and edited with six decimals, e.g. 1.64 displays as 1.640000 using the
		// locale's separators.
		this.taxFormatter = new NumberFormatter(new DecimalFormat("#,##0.000000"));
		this.taxFormatter.setValueClass(Double.class);

		this.model = model;

		// init must run before setEnabled, because checkDefaultCurrency reads the model and
		// enables the button that init creates.
		init();

		this.setEnabled(enabled);
	}

	private void init() {
		// Without a model, fall back to a two-currency sample model
		if (this.model == null) {
			Currency real = new Currency(() -> "BRL", 1D);
			Currency dolar = new Currency(() -> "USD", 1.64D);
			this.model = new DefaultMoneyModel(0D, real, dolar);
		}
		this.decimalField.addFocusListener(new TextFocusHandler());
		this.decimalField.setHorizontalAlignment(SwingConstants.RIGHT);
		this.button = new JButton(new ImageIcon(Resources.CIFRAO_16x16_PNG));
		this.button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no currencies a message is shown at the button instead of the popup.
				if (model.getAvailableCurrencies().size() <= 0) {
					getDisplayMessage().show();
				} else {
					// getPopup() is evaluated before its arguments, so createTable has already set
					// table when getPopupHeight reads it. The popup opens 100 pixels left of the
					// button and above it by that height, and updateScreen then resizes it.
					getPopup().show(button, -100, -getPopupHeight());
					updateScreen();
				}
			}
		});

		this.button.setMargin(new Insets(0, 0, 0, 0));

		// Here the argument is the same model, so setModel removes and re-adds this listener, then
		// runs modelChanged to load the initial value and enabled state. The fallback above
		// guarantees the model is not null.
		this.setModel(model);

		setLayout(new BorderLayout());
		add(decimalField, BorderLayout.CENTER);
		add(button, BorderLayout.EAST);

	}

	private void createPopup() {
		setPopup(new JPopupMenu());
		getPopup().setBorder(new LineBorder(Color.BLACK));
		getPopup().setOpaque(false);

		JPanel pnl = new JPanel(new BorderLayout());

		JScrollPane sp = new JScrollPane(createTable());
		sp.setBorder(new EmptyBorder(0, 0, 0, 0));

		JPanel toolBar = new JPanel(new BorderLayout());

		JButton closeButton = new JButton(
				new ImageIcon(Resources.CLOSE_16x16_PNG));
		closeButton.setMargin(new Insets(0, 0, 0, 0));
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getPopup().setVisible(false);
			}
		});

		getPopup().addPopupMenuListener(new PopupMenuListener() {

			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			// Hiding the popup calls editingStopped, which commits a value still in a cell editor
			// to the table model before the table disappears.
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				table.editingStopped(null);
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});

		toolBar.add(closeButton, BorderLayout.EAST);
		toolBar
				.add(new JLabel(DefaultMessages.get("VALORES_INDICES_ECONOMICOS")),
						BorderLayout.CENTER);

		pnl.add(sp, BorderLayout.CENTER);
		pnl.add(toolBar, BorderLayout.NORTH);

		getPopup().add(pnl);

	}

	private JTable createTable() {
		table = new JTable(createModel());
		table.setRowSelectionAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setShowGrid(true);
		table.setGridColor(UIManager.getColor("TextField.darkShadow"));

		// Widths for the name, rate and value columns.
		TableUtil.configureColumns(new int[] { 190, 80, 140 }, table);

		// Each column is wrapped in ColorCellRenderer so that editable cells get a different
		// background from read-only ones.
		TableUtil.configureColumnRenderer(table, 0,
				new ColorCellRenderer(new DefaultTableCellRenderer()));

		FormattedTableCellRenderer tableCellRenderer = new FormattedTableCellRenderer(
				valueFormatter.getFormat());
		FormattedTableCellRenderer taxCellRenderer = new FormattedTableCellRenderer(
				taxFormatter.getFormat());

		TableUtil.configureColumnRenderer(table, 1, new ColorCellRenderer(
				taxCellRenderer));
		TableUtil.configureColumnRenderer(table, 2, new ColorCellRenderer(
				tableCellRenderer));

		// The value column edits with valueFormatter and the rate column with taxFormatter, so
		// input parses with the same formats the renderers display.
		JFormattedTextField valueField = new JFormattedTextField(valueFormatter);

		TableUtil.configureColumnEditor(table, 2,
				new FormattedTextFieldCellEditor(valueField));

		JFormattedTextField rateField = new JFormattedTextField(taxFormatter);

		TableUtil.configureColumnEditor(table, 1,
				new FormattedTextFieldCellEditor(rateField));

		// Rows take the header's height, and getPopupHeight builds on that row height.
		table.setRowHeight(table.getTableHeader().getPreferredSize().height);

		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);

		return table;

	}

	/**
	 * The current model must be non-null, because its listener is removed first. When the popup
	 * table already exists, its table model is pointed at the new model and refreshed.
	 * modelChanged then syncs the field and the enabled state.
	 */
	public void setModel(MoneyModel model) {
		this.model.removeMoneyModelListener(this);
		this.model = model;
		this.model.addMoneyModelListener(this);
		if (table != null) {
			MoneyTableModel tableModel = (MoneyTableModel) table.getModel();
			tableModel.model = model;
			tableModel.fireTableDataChanged();
		}
		modelChanged(model);
	}

	public DisplayMessage getDisplayMessage() {
		if (displayMessage == null) {
			displayMessage = new DefaultDisplayMessage(button);
		}
		return displayMessage;
	}

	/**
	 * Width is 440 plus one intercell spacing per column, e.g. with 3 columns and a spacing of 1
	 * it is 443.
	 */
	private void updateScreen() {
		getPopup().setPopupSize(
				440 + (table.getColumnCount() * table.getIntercellSpacing().width),
				getPopupHeight());
	}

	/**
	 * Room for every row plus three extra rows: with 2 currencies, a row height of 20 and a margin
	 * of 1, row is 21 and the height is 2*21 + 3*21 = 105.
	 */
	public int getPopupHeight() {
		int row = table.getRowMargin() + table.getRowHeight();
		return (table.getRowCount() * row) + (row * 3);
	}

	private TableModel createModel() {
		return new MoneyTableModel(model);
	}

	/**
	 * One row per available currency, with columns for name, rate and value. It holds its own
	 * model reference, which setModel updates.
	 */
	class MoneyTableModel extends AbstractTableModel {

		private MoneyModel model;

		public MoneyTableModel(MoneyModel model) {
			this.model = model;
		}

		public int getColumnCount() {
			return 3;
		}

		public int getRowCount() {
			return this.model.getAvailableCurrencies().size();
		}

		/**
		 * By default a row shows the currency's own rate and the money converted with
		 * to(currency). The row whose currency item matches the money's shows the money's own
		 * item, rate and unconverted value instead.
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {

			Currency currency = this.model.getAvailableCurrencies().get(rowIndex);
			CurrencyItem currencyItem = currency.getCurrencyItem();

			Double currencyRate = currency.getCurrencyRate();

			Double value = model.getMoney() == null ? null : model.getMoney().to(currency).getValue();

			if (model.getMoney() != null && Objects.equals(model.getMoney().getCurrencyItem(),
					currency.getCurrencyItem())) {

				currencyItem = model.getMoney().getCurrencyItem();

				currencyRate = model.getMoney().getCurrencyRate();

				value = model.getMoney().getValue();

			}

			switch (columnIndex) {
			case 0:
				return currencyItem.getCurrencyName();
			case 1:
				return currencyRate;
			case 2:
				return value;
			}

			return null;
		}

		/**
		 * Only the rate and value columns write, and both change the model's single Money whatever
		 * the row. The event covers rows 0 through getRowCount() in column 2, so the converted
		 * values in every row repaint.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			switch (columnIndex) {
			case 1:
				model.updateMoneyRate((Double) aValue);
				break;
			case 2:
				model.updateMoneyValue((Double) aValue);
				break;
			}
			fireTableChanged(new TableModelEvent(this, 0, getRowCount(), 2));
		}

		/**
		 * A rate or value cell is editable only in the row whose currency matches the money's, and
		 * only while the outer MoneyField is enabled.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {

			Currency currency = this.model.getAvailableCurrencies().get(rowIndex);

			switch (columnIndex) {
			case 0:
				return false;
			case 1:
				return model.isRateEditable(currency) && isEnabled();
			case 2:
				return model.isValueEditable(currency) && isEnabled();
			}
			return false;
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("INDICE_ECONOMICO");
			case 1:
				return DefaultMessages.get("COTACAO");
			case 2:
				return DefaultMessages.get("VALOR");
			}
			return null;
		}

	}

	/**
	 * Takes editability from the table's model for each cell: editable cells use the text field
	 * background and read-only cells the inactive background.
	 */
	class ColorCellRenderer implements TableCellRenderer {

		private TableCellRenderer delegate;

		private Color inactiveColor;

		private Color activeColor;

		private Border textFieldBorder;

		public ColorCellRenderer(TableCellRenderer delegate) {
			this.delegate = delegate;
			inactiveColor = UIManager.getColor("TextField.inactiveBackground");
			activeColor = UIManager.getColor("TextField.background");
			textFieldBorder = UIManager.getBorder("TextField.border");

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			JComponent c = (JComponent) delegate.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);

			if (table.getModel().isCellEditable(row, column)) {
				c.setBackground(activeColor);
				c.setBorder(textFieldBorder);
			} else {
				c.setBackground(inactiveColor);
				c.setBorder(null);
			}
			c.setBorder(new EmptyBorder(1, 1, 1, 1));
			return c;
		}

	}

	/**
	 * Selects all of the text on a permanent focus gain. invokeLater defers the selection until
	 * after the events already queued, and temporary focus changes are skipped.
	 */
	private static class TextFocusHandler extends FocusAdapter {
		public void focusGained(final FocusEvent evt) {
			if (!evt.isTemporary()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextComponent) evt.getComponent()).selectAll();
					}
				});
			}
		}

	}

	/**
	 * Shows a field with no model, so the two-currency sample model from init is used.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();

		frame.setSize(300, 300);

		frame.getContentPane().setLayout(new BorderLayout());

		frame.getContentPane().add(
				new MoneyField(new DecimalFormat("#,##0.00")), BorderLayout.CENTER);

		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		frame.setVisible(true);
	}

	private void setPopup(JPopupMenu popup) {
		this.popup = popup;
	}

	/**
	 * The popup and its table are created on first use, so table stays null until then.
	 */
	private JPopupMenu getPopup() {
		if (popup == null) {
			createPopup();
		}
		return popup;
	}

	/**
	 * listenerField is detached while the value is written, otherwise the write would go back
	 * through updateMoneyValue and fire modelChanged again. A null Money clears the field.
	 */
	public void modelChanged(MoneyModel model) {
		decimalField.removePropertyChangeListener(listenerField);
		if (model.getMoney() == null) {
			decimalField.setValue(null);
		} else {
			decimalField.setValue(model.getMoney().getValue());
		}
		decimalField.addPropertyChangeListener(listenerField);

		checkDefaultCurrency(model);

	}

	/**
	 * The field and button are enabled only when the default currency and its currency item are
	 * non-null and the component itself is enabled.
	 */
	private void checkDefaultCurrency(MoneyModel model) {
		if ((model.getDefaultCurrency() != null)
				&& (model.getDefaultCurrency().getCurrencyItem() != null)
				&& isEnabled()) {
			setEnableComponents(true);
		} else {
			setEnableComponents(false);
		}
	}

	public void defaultCurrencyChanged(MoneyModel model) {
		checkDefaultCurrency(model);
	}

	public void setEnabled(boolean enabled) {
		// Children follow the flag only while the model has a default currency.
		super.setEnabled(enabled);
		// The check runs after super.setEnabled, so isEnabled inside it sees the new flag.
		checkDefaultCurrency(model);
	}

	/**
	 * Applies the flag to the decimal field and the button, but not to the popup table, whose
	 * cells check isEnabled themselves.
	 */
	private void setEnableComponents(boolean enabled) {
		Components.enable(decimalField, enabled);
		Components.enable(button, enabled);
	}

}
