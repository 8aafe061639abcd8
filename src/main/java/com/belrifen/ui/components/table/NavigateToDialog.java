/*
 * Navigator that shows a modal dialog listing rows in a table. The rows are either passed directly
 * as the item's identifier or loaded from it by a ComponentCellLoader. The dialog and its table
 * are built once, on the first navigateTo, and then reused; later calls only reposition the dialog
 * and replace the model's data. Column layout and cell renderers are applied only when their index
 * arrays are non-null.
 */
package com.belrifen.ui.components.table;

import com.belrifen.resources.Resources;
import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.TablePane;
import com.belrifen.ui.components.TableUtil;
import com.belrifen.ui.components.binding.AbstractListTableAdapter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * Navigator para ser utilizado em tabelas a fim de navegar para uma página com outra tabela como conteúdo.
 * Pode ter diversos usos.
 * 
 * Pode ser definido da seguinte maneira.
 * 
 * <code>
 * <pre>
 * final Navigator itemMovimentoNavigator = new NavigateToDialog&lt;&GT;(tableModel, "Pendência de pedidos", 500, 300, (id) -> {
			List&LT;QueryCapaEntity&GT; itens = partida.getItensMovimento();
			return itens;
		}, new RightTableRenderer(), 1);
		
		partida.getPartidaNavigableItem().setNavigator(itemMovimentoNavigator);
 * 
 * </pre>
 * </code>
 *
 */
public class NavigateToDialog<T> implements Navigator{
	
	/**
	 * Null until the first navigateTo builds it.
	 */
	private JDialog dialog;
	private AbstractListTableAdapter<T> tableModel;
	private String title = "";
	private int width = 500;
	private int height = 300;
	private ComponentCellLoader loader;
	/**
	 * Column settings passed to TableUtil.configureColumns when non-null.
	 */
	private int[] columns;
	private boolean autoResizeColumns;
	private TableCellRenderer tableCellRenderer;
	/**
	 * Column indexes that receive tableCellRenderer; null skips renderer setup.
	 */
	private int[] columnsRenderer;

	public NavigateToDialog(AbstractListTableAdapter<T> tableModel, String title, int width, int height, ComponentCellLoader loader){
		// The int[] cast passes a null array instead of an empty varargs array, so no renderer is
		// installed.
		this(tableModel, title, width, height, loader, null, (int[])null);
	}
	public NavigateToDialog(AbstractListTableAdapter<T> tableModel, String title, int width, int height, ComponentCellLoader loader, TableCellRenderer tableCellRenderer, int... columnsRenderer){
		this(tableModel, title, width, height, loader, false, null, tableCellRenderer,  columnsRenderer);
	}
	public NavigateToDialog(AbstractListTableAdapter<T> tableModel, String title, int width, int height, ComponentCellLoader loader, int...columns){
		this(tableModel, title, width, height, loader, false, columns, null, (int[])null);
	}
	public NavigateToDialog(AbstractListTableAdapter<T> tableModel, String title, int width, int height, ComponentCellLoader loader, boolean autoResizeColumns){
		this(tableModel, title, width, height, loader, autoResizeColumns, null, null, (int[])null);
	}
	
	/**
	 * Full constructor that all the others delegate to; autoResizeColumns makes the table spread
	 * the available width across all columns.
	 */
	public NavigateToDialog(AbstractListTableAdapter<T> tableModel, String title, int width, int height, ComponentCellLoader loader, boolean autoResizeColumns, int[] columns, TableCellRenderer tableCellRenderer, int...columnsRenderer){
		this.tableModel = tableModel;
		this.title = title;
		this.width = width;
		this.height = height;
		this.loader = loader;
		this.columns = columns;
		this.autoResizeColumns = autoResizeColumns;
		this.columnsRenderer = columnsRenderer;
		this.tableCellRenderer = tableCellRenderer;
	}
	
	@Override
	public void navigateTo(JComponent owner, NavigableItem item) {
		
		if(dialog==null){
			initLayout();
		}
		
		dialog.setLocationRelativeTo(owner);
		
		// A list identifier is shown as is; otherwise the loader maps the identifier to rows. With
		// no loader, the table keeps the rows from the previous navigation.
		if(item.getIdentifier() instanceof List){
			tableModel.setData((List<T>)item.getIdentifier());
		}else{
			if(loader!=null){
				tableModel.setData(loader.loadList(item.getIdentifier()));
			}
		}

		// The dialog is modal, so this call blocks until the dialog is closed.
		dialog.setVisible(true);
		
	}
	
	private void initLayout(){
		JPanel panel = new JPanel(new BorderLayout());
		
		JTable table = new DefaultTable(tableModel);
		if(columns!=null){
			TableUtil.configureColumns(columns, table);
		}
		
		if(columnsRenderer!=null){
			TableUtil.configureColumnRenderer(table, columnsRenderer, tableCellRenderer);
		}
		
		// Fixed preferred viewport, independent of the width and height given for the dialog.
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));

        if(autoResizeColumns)
        	 table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		panel.add(new TablePane(table), BorderLayout.CENTER);
		
		dialog = new JDialog();
		dialog.setIconImage(Toolkit.getDefaultToolkit().createImage(Resources.ICON_TITLE_IMG));
		
		// ESC disposes the dialog. The field still holds it, so the next navigateTo shows the same
		// dialog again.
		panel.getActionMap().put("ESC", new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		
		// WHEN_IN_FOCUSED_WINDOW makes ESC work anywhere in the dialog, not only when the panel
		// itself has focus.
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "ESC");
		
		dialog.setModal(true);
		dialog.getContentPane().add(panel);
		dialog.setSize(width,height);
		dialog.setTitle(title);
	}

}
