/*
 * Cell editor that shows a plus-icon link button in the cell. Clicking it fills a shared list
 * table model with the cell value when that value is a List, or otherwise with what the loader
 * returns for it, then opens a modal dialog that shows that table. The dialog, its owner frame and
 * the table are built once and reused for every cell. The editor returns the cell value unchanged,
 * so opening the dialog never alters the cell.
 */
package com.belrifen.ui.components.table;

import com.belrifen.resources.Resources;
import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.LinkButton;
import com.belrifen.ui.components.TablePane;
import com.belrifen.ui.components.binding.AbstractListTableAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;

public class ComponentCellEditor extends AbstractCellEditor implements TableCellEditor {
	private LinkButton btn = new LinkButton(new ImageIcon(Resources.PLUS));
	/**
	 * Set by getTableCellEditorComponent and read by the button handler, so a click uses the most
	 * recently edited cell.
	 */
	private Object value = null;
	private AbstractListTableAdapter<?> tableModel;
	private JDialog dialog;
	/**
	 * Hidden frame that serves only as the dialog's owner and carries the application icon.
	 */
	private JFrame frame = new JFrame();
	private ComponentCellLoader loader;
	private String title = "";
	private int width = 0;
	private int height = 0;

	public ComponentCellEditor(AbstractListTableAdapter<?> tableModel, int width, int height, String title) {
		this(null, tableModel, width, height, title);
	}

	public ComponentCellEditor(ComponentCellLoader loader, AbstractListTableAdapter<?> tableModel, int width,
			int height, String title) {
		this.tableModel = tableModel;
		this.width = width;
		this.height = height;
		this.title = title;
		this.loader = loader;

		// Must run before any click, because the button handler calls dialog.setVisible.
		initLayout();
		btn.addActionListener(new ActionListener() {

			@SuppressWarnings({ "rawtypes", "unchecked" })
			public void actionPerformed(ActionEvent e) {
				// A List value takes precedence over the loader. With neither, the model keeps its
				// previous rows.
				if (value instanceof List)
					tableModel.setData((List) value);
				else if (loader != null)
					tableModel.setData(loader.loadList(value));
				// The dialog is modal, so this call blocks until the dialog is closed, for example
				// with Escape.
				dialog.setVisible(true);
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		this.value = value;
		// Each call builds a new panel, but all of them hold the same button.
		return montaPanel();
	}

	public Object getCellEditorValue() {
		return value;
	}

	private void initLayout() {
		JPanel panel = new JPanel(new BorderLayout());

		JTable table = new DefaultTable(tableModel);
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		panel.add(new TablePane(table), BorderLayout.CENTER);

		frame.setIconImage(Toolkit.getDefaultToolkit().createImage(Resources.ICON_TITLE_IMG));
		dialog = new JDialog(frame);

		panel.getActionMap().put("ESC", new AbstractAction() {

			public void actionPerformed(ActionEvent e) {
				// A disposed dialog can be shown again, so the next click reopens this same
				// dialog.
				dialog.dispose();
			}
		});

		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "ESC");
		dialog.setModal(true);
		dialog.getContentPane().add(panel);
		dialog.setSize(width, height);
		dialog.setLocationRelativeTo(btn);
		dialog.setTitle(title);
	}

	private JPanel montaPanel() {
		JPanel pnl = new JPanel(new BorderLayout());
		pnl.add(btn, BorderLayout.CENTER);
		return pnl;
	}
}
