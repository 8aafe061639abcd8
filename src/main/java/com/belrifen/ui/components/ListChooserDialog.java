/*
 * Shows a modal dialog that lists items in a table and returns the one the user picks. The
 * constructor wires the list into a SelectionInList and the supplied table adapter, builds a table
 * that selects on double-click or Enter, and preselects the first row. chooseObject takes the sole
 * item directly when the list has one element. Otherwise it shows the optional warning text and
 * blocks until seleciona stores the chosen element and hides the dialog. Closing the dialog
 * without choosing leaves the result as it was, null on first use.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.list.SelectionInList;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.binding.AbstractListTableAdapter;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class ListChooserDialog<T> extends JDialog {

	private List<T> lista;

	private T result;

	private SelectionInList<T> selectionInList;

	private AbstractListTableAdapter<T> tableModel;

	private DefaultTable table;

	private JPanel mensagemPanel;

	private JTextArea taMensagem;

	private JScrollPane scrollMensagem;

	private String mensagem;

	private ImageIcon mensagemIcon;

	/**
	 * With a single element, seleciona uses the row preselected by the constructor, and a set
	 * message still asks for confirmation. An empty list shows a table with nothing to pick and
	 * returns null.
	 */
	public T chooseObject() {

		if (lista.size() == 1) {
			seleciona();
		} else {
			atualizaMensagem();
			setVisible(true);
		}
		return getResult();
	}

	public ListChooserDialog(List<T> lista, JComponent component, AbstractListTableAdapter<T> tableModel,
			String title) {
		// The owner is the nearest Frame above the component; without one the dialog has no owner
		// frame.
		super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, component), title, true);
		this.lista = lista;
		this.tableModel = tableModel;
		this.setSize(300, 150);
		this.setLocationRelativeTo(component);
		initModels();
		initComponents();
		initLayout();
		// Preselecting the first row gives Enter and the single-element path a row to act on.
		if (this.selectionInList != null && !this.selectionInList.isEmpty()) {
			this.selectionInList.setSelectionIndex(0);
		}
	}

	private void initModels() {
		selectionInList = new SelectionInList<T>(lista);
		tableModel.setData(lista);
	}

	private void initComponents() {
		table = Components.createDefaultTable(tableModel, selectionInList);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() >= 2) {
					seleciona();
				}
			}
		});
		table.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					seleciona();
				}
			}
		});
		mensagemPanel = new JPanel(new BorderLayout());
		this.taMensagem = new JTextArea();
		// The text area is disabled so the message can be read but not edited.
		Components.enable(this.taMensagem, false);
		this.scrollMensagem = new JScrollPane();
		this.scrollMensagem.setViewportView(this.taMensagem);
	}

	/**
	 * With no selected row it returns and the dialog stays open. With a message set, a Yes/No
	 * warning defaulting to No must be answered Yes (index 0). No, or closing the warning (-1),
	 * aborts.
	 */
	private void seleciona() {
		if (table.getSelectedRow() < 0) {
			return;
		}
		if (this.mensagem != null) {
			int confirmacao = JOptionPane.showOptionDialog(this, this.mensagem
					+ DefaultMessages.get("DESEJA_CONTINUAR"), DefaultMessages.get("ATENCAO"),
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, new Object[] {
							DefaultMessages.get("SIM"), DefaultMessages.get("NAO") }, DefaultMessages.get("NAO"));
			if (0 != confirmacao) {
				return;
			}
		}
		// The view row is converted to a model index because the table may be sorted. Example: if
		// view row 0 shows model row 3, the fourth list element is returned.
		result = selectionInList.getElementAt(table.convertRowIndexToModel(table.getSelectedRow()));
		closeDialog();
	}

	private void initLayout() {
		JPanel form = new JPanel();
		form.setBorder(new EmptyBorder(5, 5, 5, 5));
		form.setLayout(new BorderLayout());

		form.add(new TablePane(this.table, this.selectionInList), BorderLayout.CENTER);
		form.add(this.mensagemPanel, BorderLayout.SOUTH);

		getContentPane().add(form);
	}

	public T getResult() {
		return this.result;
	}

	private void closeDialog() {
		// Hiding rather than disposing lets the blocking setVisible in chooseObject return and
		// keeps the dialog reusable.
		this.setVisible(false);
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public void setMensagem(String mensagem, URL iconUrl) {
		setMensagem(mensagem);
		this.mensagemIcon = new ImageIcon(iconUrl);
	}

	/**
	 * Rebuilt on each show, so a message set after construction appears at the next chooseObject.
	 * Without a message the panel stays empty.
	 */
	private void atualizaMensagem() {
		this.mensagemPanel.removeAll();
		if (this.mensagem != null) {
			if (this.mensagemIcon != null) {
				this.mensagemPanel.add(new JLabel(this.mensagemIcon), BorderLayout.WEST);
			}
			this.taMensagem.setText(this.mensagem);
			this.mensagemPanel.add(this.scrollMensagem, BorderLayout.CENTER);
		}
	}

}
