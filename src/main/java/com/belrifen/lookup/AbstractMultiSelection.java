/*
 * Swing field for choosing several values. A read-only text field shows the chosen items joined by
 * commas, and a button hands the picking of more values to the subclass's showPopup. The chosen
 * items live in a SelectionInList over the given model, and a list listener rebuilds the text
 * whenever that list changes. Clicking the field opens a popup table that lists each item beside a
 * remove button. The remove button, the Delete key and addSelectedValue all change the list
 * through ListWrapper. Escape, or a cancelled popup, hides the popup and returns focus to the
 * field.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.adapter.SingleListSelectionAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.resources.Resources;
import com.belrifen.ui.components.ComponentFactory;
import com.belrifen.ui.components.binding.ListWrapper;
import com.belrifen.ui.components.binding.ListenerTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractMultiSelection<T> extends JPanel {

	private JTextField tfToString;
	/**
	 * Holds the joined text that tfToString displays and that getDisplayText returns.
	 */
	private ValueHolder holderToString = new ValueHolder();
	private JTable listOps;
	private JButton btnSearch;
	private SelectionInList<T> selectionResult;
	private CellConstraints cc = new CellConstraints();
	private ValueModel valueModel;
	private JPopupMenu popUp;
	private JScrollPane scrollPane;
	/**
	 * This flag is kept apart from the panel's Swing enabled state. isCellEditable and
	 * deleteSelectedItem check it, so removal stops while the component is disabled.
	 */
	private boolean enabled = true;

	public SelectionInList<T> getSelectionResult() {
		return selectionResult;
	}

	private void initLayout() {
		// One 20dlu row with three columns: a growing text field column, a 5px gap and a 15dlu
		// column for the button.
		setLayout(new FormLayout("10dlu:grow, 5px, 15dlu", "20dlu"));
		add(tfToString, cc.xy(1, 1));
		add(btnSearch, cc.xy(3, 1));
	}

	@SuppressWarnings("unchecked")
	public AbstractMultiSelection(ValueModel valueModel) {
		this.valueModel = valueModel;
		initModels();
		initComponents();
		initLayout();
		initComponentListner();
		assignCloseEvents();
	}

	public String getDisplayText() {
		return holderToString.getString();
	}

	private void initModels() {
		// When the model is itself a SelectionInList, its list holder is taken instead, so the new
		// SelectionInList wraps the same list rather than the outer selection model.
		if (valueModel instanceof SelectionInList) {
			valueModel = ((SelectionInList<?>) valueModel).getListHolder();
		}
		selectionResult = new SelectionInList<T>(valueModel);
		selectionResult.addListDataListener(new ListDataListener() {

			@Override
			public void intervalRemoved(ListDataEvent e) {
				refreshField();
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				refreshField();
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				refreshField();
			}

			private void refreshField() {
				// Each item is followed by ", ", so the items A and B give "A, B, " and an empty
				// list gives an empty string.
				StringBuilder builder = new StringBuilder();
				for (T value : selectionResult.getList()) {
					builder.append(renderField(value)).append(", ");
				}
				holderToString.setValue(builder.toString());
			}
		});
	}

	private void initComponents() {
		tfToString = ComponentFactory.textFieldMaxLength(holderToString, 255);
		tfToString.setEditable(false);
		// Column 0 shows renderList for the row's item. Column 1 holds a Boolean that is drawn and
		// edited as a remove button.
		listOps = new JTable(new ListenerTableModel<T>(selectionResult, new String[] { "1", "2" }, false) {
			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				T obj = (T) getRow(rowIndex);
				switch (columnIndex) {
					case 0:
						return renderList(obj);
					case 1:
						// This column always reads false. Only the editor reports true, after its
						// button is clicked.
						return false;
				}
				return null;
			}

			@Override
			public Class<?> getColumnClass(int columnIndex) {
				switch (columnIndex) {
					case 0:
						return String.class;
					case 1:
						return Boolean.class;
					default:
						return super.getColumnClass(columnIndex);
				}
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// Only the remove column can be edited, and only while the flag set by setEnabled
				// is true.
				return columnIndex == 1 && enabled;
			}

			@Override
			public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
				// Autoboxing true yields the Boolean.TRUE instance, so the identity test holds for
				// the editor's value. The item removed is the one selectionResult has selected,
				// because rowIndex is not used.
				if (aValue == Boolean.TRUE)
					deleteSelectedItem();
			}
		});

		listOps.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// The popup takes the text field's width and the table height plus 5, capped at
				// 250. A table 400 pixels high therefore gives a popup 250 high, and the scroll
				// pane scrolls the rest.
				popUp.setPreferredSize(new Dimension(tfToString.getWidth(), Math.min(listOps.getHeight() + 5, 250)));
				popUp.pack();
				// The Delete binding is in the table's focused input map, so the table has to hold
				// focus for the key to work.
				listOps.requestFocusInWindow();
			}
		});

		// Ties row selection to selectionResult's selection index, which is the selection
		// deleteSelectedItem removes.
		listOps.setSelectionModel(new SingleListSelectionAdapter(selectionResult.getSelectionIndexHolder()));
		// Setting the preferred, maximum and minimum width together fixes the remove column at 22
		// pixels.
		listOps.getColumn("2").setPreferredWidth(22);
		listOps.getColumn("2").setMaxWidth(22);
		listOps.getColumn("2").setMinWidth(22);
		listOps.setShowGrid(false);
		listOps.setTableHeader(null);
		listOps.setIntercellSpacing(new Dimension(0, 1));
		listOps.setDefaultRenderer(String.class, new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// Passing false for hasFocus means no focus border is drawn.
				Component listCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
				if (!isSelected) {
					// Unselected rows alternate between white for even rows and light gray for odd
					// rows. Selected rows keep the renderer's selection colour.
					listCellRendererComponent.setBackground((row & 1) == 0 ? Color.WHITE : new Color(244, 244, 244));
				}
				// The row height only ever grows to fit the rendered content and is never reduced.
				if (listCellRendererComponent.getPreferredSize().height > table.getRowHeight(row)) {
					table.setRowHeight(row, listCellRendererComponent.getPreferredSize().height);
				}
				return listCellRendererComponent;
			}
		});
		listOps.setDefaultRenderer(Boolean.class, new ButtonRenderer());
		listOps.setDefaultEditor(Boolean.class, new ButtonEditor());
		btnSearch = createLovButton();

		// The popup holds the table in a borderless scroll pane that fills the popup.
		popUp = new JPopupMenu();
		popUp.setLayout(new BorderLayout());
		scrollPane = new JScrollPane(listOps);
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		popUp.add(scrollPane, BorderLayout.CENTER);
	}

	@Override
	public void setEnabled(boolean b) {
		// super is not called. The text field therefore still opens the list, but the button and
		// removal are disabled.
		btnSearch.setEnabled(b);
		enabled = b;
	}

	private JButton createLovButton() {
		JButton btn = new JButton();
		ImageIcon lovIcon = new ImageIcon (Resources.LOV_IMG);
		btn.setBorderPainted(false);
		btn.setBackground(Color.RED);
		btn.setOpaque(false);
		btn.setIcon(lovIcon);
		btn.setMargin(new Insets(0, 0, 0, 0));
		// The button takes exactly the size of its icon.
		btn.setPreferredSize(new Dimension(lovIcon.getIconWidth(), lovIcon.getIconHeight()));
		return btn;
	}

	private void initComponentListner() {
		tfToString.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The list opens only when it has at least one item.
				if (verificaLista())
					showList();
			}
		});

		btnSearch.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showPopup();
			}
		});

		// Maps the Delete key on the focused table to removal of the selected item.
		listOps.getInputMap().put(KeyStroke.getKeyStroke("DELETE"), "delete");
		listOps.getActionMap().put("delete", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteSelectedItem();
			}
		});
	}

	private void deleteSelectedItem() {
		// Removal needs a non-empty list, a selected item and the enabled flag.
		if (verificaLista() && selectionResult.hasSelection() && enabled) {
			((ListWrapper<T>) selectionResult.getList()).remove(selectionResult.getSelection(), true);
			// Revalidating the table, the scroll pane and the popup lets the layout follow the
			// shorter list.
			listOps.revalidate();
			scrollPane.revalidate();
			popUp.revalidate();
			// If items remain, the selection resets to the first row, so repeated Delete presses
			// keep removing items. Removing the last item closes the popup instead.
			if (verificaLista()) {
				selectionResult.clearSelection();
				selectionResult.setSelectionIndex(0);
			}
			else
				close();
		}
	}

	private boolean verificaLista() {
		// A null list counts as empty, just like a list with no items.
		return selectionResult.getList() != null && selectionResult.getList().size() > 0;
	}

	private void showList() {
		popUp.pack();
		popUp.setPreferredSize(new Dimension(0, 0));
		// The coordinates are relative to tfToString itself, offset by the field's position in its
		// parent plus 10 pixels down.
		popUp.show(tfToString, tfToString.getX(), tfToString.getY() + 10);
	}

	protected void addSelectedValue(T value) {
		// Null values are ignored, so nothing is added for them.
		if (value != null) {
			((ListWrapper<T>) selectionResult.getList()).add(value, true);
		}
	}

	private void assignCloseEvents() {
		// Escape closes the popup while any component inside this panel has focus.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
		getActionMap().put("ESCAPE", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		popUp.addPopupMenuListener(new PopupMenuListener() {

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			// Only cancellation calls close, so focus returns to the text field when Swing cancels
			// the popup.
			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
				close();
			}
		});

		// The table lives in the popup rather than inside this panel, so it needs its own Escape
		// binding.
		listOps.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
		listOps.getActionMap().put("ESCAPE", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
	}

	private void close() {
		popUp.setVisible(false);
		tfToString.requestFocus();
	}


	/**
	 * renderList supplies column 0 of the popup table. renderField supplies each item's text in
	 * the field.
	 */
	public abstract Object renderList(T element);
    public abstract String renderField(T element);
    public abstract void showPopup();


	/**
	 * One button and panel are reused to paint the remove cell of every row.
	 */
	private final class ButtonRenderer implements TableCellRenderer {
		private JButton btn = new JButton();
		private JPanel buttonPanel = new JPanel(new BorderLayout());

		public ButtonRenderer() {
			btn.setIcon(new ImageIcon (Resources.REMOVE_16x16_PNG));
			btn.setBorderPainted(false);
			btn.setBackground(Color.RED);
			btn.setOpaque(false);
			btn.setMargin(new Insets(0, 0, 0, 0));
			buttonPanel.add(btn, BorderLayout.CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			if (!isSelected) {
				// Uses the same row striping as the text column. Selected rows take the look and
				// feel's table selection colour.
				buttonPanel.setBackground((row & 1) == 0 ? Color.WHITE : new Color(244, 244, 244));
			}
			else {
				buttonPanel.setBackground(UIManager.getColor("Table.selectionBackground"));
			}
			if (buttonPanel.getPreferredSize().height > table.getRowHeight(row)) {
				table.setRowHeight(row, buttonPanel.getPreferredSize().height);
			}
			return buttonPanel;
		}
	}


	/**
	 * Clicking the button sets excluded and stops editing. The table then calls setValueAt with
	 * true, and that removes the selected item.
	 */
	private final class ButtonEditor extends AbstractCellEditor implements TableCellEditor {
		private JButton btn = new JButton();
		private JPanel buttonPanel = new JPanel(new BorderLayout());
		private boolean excluded = false;

		public ButtonEditor() {
			btn.setIcon(new ImageIcon (Resources.REMOVE_16x16_PNG));
			btn.setBorderPainted(false);
			btn.setBackground(Color.RED);
			btn.setOpaque(false);
			btn.setMargin(new Insets(0, 0, 0, 0));
			btn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					excluded = true;
					stopCellEditing();
				}
			});
			buttonPanel.add(btn, BorderLayout.CENTER);
		}

		@Override
		public Object getCellEditorValue() {
			return excluded;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Reset each time editing starts, so a value of true left from an earlier click cannot
			// remove another item.
			excluded = false;
			if (!isSelected) {
				buttonPanel.setBackground((row & 1) == 0 ? Color.WHITE : new Color(244, 244, 244));
			}
			else {
				buttonPanel.setBackground(UIManager.getColor("Table.selectionBackground"));
			}
			if (buttonPanel.getPreferredSize().height > table.getRowHeight(row)) {
				table.setRowHeight(row, buttonPanel.getPreferredSize().height);
			}
			return buttonPanel;
		}
	}

	@Override
	public void requestFocus() {
		// Focus goes to the search button, not to the read-only text field.
		btnSearch.requestFocus();
	}

}
