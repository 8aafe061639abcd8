/*
 * Shows a lookup as a popup menu under a button, with a filter field, a table of matching records,
 * a status line and a result-limit field. The filter button, Enter in the filter field and the
 * table's selection action run the list and select jobs through a JobManager bound to this popup;
 * the optional plus button runs actionAddNewRecord. list checks the filter, filter pushes the
 * filter text and limit into the MultiSelectionComponent and loads its find result into a
 * MultiSelectionTableModel, and select passes the chosen rows back through setResult before
 * closing. After-action runnables are kept by a DefaultActionContext delegate.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.common.base.Strings;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.JobManager;
import com.belrifen.action.ActionContext;
import com.belrifen.action.DefaultActionContext;
import com.belrifen.annotations.Job;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.ui.components.ComponentFactory;
import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.RoundedButton;
import com.belrifen.ui.components.TablePane;
import com.belrifen.ui.handlers.Handlers;
import com.belrifen.ui.renderers.ToolTipRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Implementação do Lookup.
 */
public class MultiSelectionPopup extends JPopupMenu implements ActionContext {

    private Logger logger = Logger.getLogger(MultiSelectionPopup.class.getName());
    private ValueHolder filter;
    private JLabel statusBar;
    private LookupView view;
    private JButton lookupButton;
    private JobManager manager;
    private JTextField filterField;
    private DefaultTable table;
    private MultiSelectionComponent lookupComponent;
    /**
     * Holds the runnables queued through doAfterAction; the ActionContext methods below all
     * forward to it.
     */
    private ActionContext delegate = new DefaultActionContext();
    private JComponent component;
    private MultiSelectionTableModel tableModel;
    private JTextField limit;
    private ValueHolder limitHolder;

    private static final Dimension BUTTON_SIZE = new Dimension(25, 25);
    private static ImageIcon selectIcon = new ImageIcon(Resources.CONFIRM_16x16_PNG);
    private static ImageIcon filterIcon = new ImageIcon(Resources.LOV_IMG);
    private static ImageIcon plusIcon = new ImageIcon(Resources.ADD_16x16_PNG);


    public MultiSelectionPopup(final JButton lookupButton, final MultiSelectionComponent lookupComponent) {
        super();

        this.view = lookupComponent.getView();
        this.lookupButton = lookupButton;
        this.lookupComponent = lookupComponent;
        // The names passed to getJob below match this popup's @Job methods.
        this.manager = new JobManager(this);

        assignCloseEvents();
        // initModels must run before initLayout, which binds the filter field to the filter
        // holder.
        initModels();
        initLayout();

        setPreferredSize(new Dimension(this.view.getWidth(), this.view.getHeight()));
        // getLocationOnScreen requires the button to be showing on screen.
        setLocation(lookupButton.getLocationOnScreen());
    }

    private void initLayout() {

        JPanel panelExterior = new JPanel(new BorderLayout());
        add(panelExterior, BorderLayout.CENTER);

        JButton filterButton = createRoundedButton(filterIcon);

        filterField = ComponentFactory.textFieldMaxLengthUpper(filter, 40);
        filterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Any key but Enter clears the status line; Enter runs the list job through the
                // action listener, so its message is left alone.
                if (e.getKeyCode() != KeyEvent.VK_ENTER) {
                    setMessage(" ");
                }
            }
        });

        // The field starts as two percent signs and show puts the caret between them, so typed
        // text lands inside them, e.g. %ABC%.
        filterField.setText("%%");

        JButton btnSelecionar = createRoundedButton(selectIcon);
        btnSelecionar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Calls select directly rather than through the job manager, and only when some
                // row is selected.
                if (!table.getSelectionModel().isSelectionEmpty())
                    select();

            }
        });

        filterField.addActionListener(Handlers.createActionHandler(manager.getJob("list")));
        filterButton.setToolTipText(DefaultMessages.get("FILTRAR_REGISTROS"));
        filterButton.addActionListener(Handlers.createActionHandler(manager.getJob("list")));

        JPanel pnlFiltro = new JPanel();
        pnlFiltro.setLayout(new BoxLayout(pnlFiltro, BoxLayout.LINE_AXIS));
        pnlFiltro.setBorder(new EmptyBorder(4, 0, 4, 0));
        pnlFiltro.add(Box.createHorizontalStrut(5));
        pnlFiltro.add(filterField);
        pnlFiltro.add(Box.createHorizontalStrut(5));
        pnlFiltro.add(filterButton);
        pnlFiltro.add(Box.createHorizontalStrut(2));
        pnlFiltro.add(btnSelecionar);

        // The add button appears only when the view allows new records and the lookup has a
        // launcher.
        if (view.canAddNewRecords() && lookupComponent.hasLauncher()) {
            pnlFiltro.add(Box.createHorizontalStrut(2));
            RoundedButton newRecordButton = createRoundedButton(plusIcon);
            newRecordButton.setToolTipText(DefaultMessages.get("ADICIONAR"));
            newRecordButton.addActionListener(Handlers.createActionHandler(manager.getJob("actionAddNewRecord")));
            pnlFiltro.add(newRecordButton);
        }

        pnlFiltro.add(Box.createHorizontalStrut(10));

        panelExterior.add(pnlFiltro, BorderLayout.NORTH);

        Component component = createTable();

        panelExterior.add(component, BorderLayout.CENTER);

        // Columns: the status text grows, then the limit label, then a 40dlu limit field.
        JPanel statusPanel = new JPanel(new FormLayout("120dlu:grow, right:pref, 40dlu", "pref"));
        statusPanel.setBorder(new EtchedBorder());

        statusBar = new JLabel(" ");
        CellConstraints cc = new CellConstraints();
        statusPanel.add(statusBar, cc.xy(1, 1));
        limitHolder = new ValueHolder();
        limit = ComponentFactory.integerField(limitHolder, "[0-9]*");
        // The limit field starts from the lookup's current maximum and is read back by filter.
        limitHolder.setValue(lookupComponent.getMaxResults());
        limit.setHorizontalAlignment(SwingConstants.RIGHT);
        statusPanel.add(new JLabel(DefaultMessages.get("LIMITE_RESULTADOS") + ": "), cc.xy(2, 1));
        statusPanel.add(limit, cc.xy(3, 1));

        panelExterior.add(statusPanel, BorderLayout.SOUTH);

    }

    protected Component createTable() {
        tableModel = new MultiSelectionTableModel(view);
        table = new DefaultTable(tableModel);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.addSelectionAction(manager.getJob("select"));
        GroupedViewCellEditor groupedViewCellEditor = new GroupedViewCellEditor();
        table.setDefaultRenderer(GroupedItem.class, groupedViewCellEditor);
        table.setDefaultEditor(GroupedItem.class, groupedViewCellEditor);

        // Each column gets a ToolTipRenderer first; a positive width from the view and a renderer
        // from the view then override these defaults.
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(new ToolTipRenderer());

            if (lookupComponent.getView().getColumnWidth(i) > 0)
                table.getColumnModel().getColumn(i).setPreferredWidth(lookupComponent.getView().getColumnWidth(i));

            if (lookupComponent.getView().getColumnRenderer(i) != null)
                table.getColumnModel().getColumn(i).setCellRenderer(lookupComponent.getView().getColumnRenderer(i));
        }

        // Escape is bound on the table as well as on the popup so it closes the popup while the
        // table has focus.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        table.getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MultiSelectionPopup.this.close();
            }
        });
        JScrollPane scroll = new TablePane(table);
        scroll.setBorder(new EmptyBorder(4, 4, 4, 4));

        // Without a row sorter, view and model row indexes coincide, which matters because
        // setValueAt passes the row index straight to GroupedItem.changeData on the data list.
        if (view instanceof GroupedView)
            table.setRowSorter(null);

        return scroll;
    }

    private void initModels() {
        // The second argument makes the holder compare old and new values by identity when
        // deciding whether to fire a change.
        filter = new ValueHolder(null, true);
    }

    private void assignCloseEvents() {

        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        getActionMap().put("ESCAPE", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                MultiSelectionPopup.this.close();
            }
        });

        addPopupMenuListener(new PopupMenuListener() {

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent event) {
                MultiSelectionPopup.this.close();
            }
        });
    }

    /**
     * Define a mensagem.
     *
     * @param message
     */
    public void setMessage(final String message) {
        statusBar.setText(message);
        // Every message, the found-records count included, is shown in red.
        statusBar.setForeground(Color.RED);
    }

    private void close() {
        setVisible(false);
        // Focus returns to the component given by setFocusOwnerOnClose, or else moves to the next
        // component after the lookup button.
        if (component != null) {
            component.requestFocusInWindow();
        } else {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(lookupButton);
        }
    }

    @Override
    @Job
    public void list() {
        // Three cases: no filter required, query; filter required and the text has something
        // besides percent signs, query; otherwise, e.g. for the initial %%, show an error and mark
        // the field red.
        if (!view.isFilterRequired()) {
            filter();
        } else if (!Strings.isEmpty(filterField.getText().replace("%", ""))) {
            filter();
        } else {
            invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    setMessage(DefaultMessages.get("E_NECESSARIO_INFORMAR_FILTRO"));
                    filterField.setBorder(new LineBorder(Color.RED));
                    filterField.requestFocus();
                }
            });
        }
    }

    private void filter() {
        try {

            // Every query sends the raw filter text and clears the identifier parameter.
            lookupComponent.setParameter("filter", filterField.getText());
            lookupComponent.setParameter("identifier", null);

            // An empty limit field becomes 0 before being passed as the maximum result count.
            if (limitHolder.getValue() == null) {
                limitHolder.setValue(0);
            }

            lookupComponent.setMaxResults(limitHolder.intValue());

            List<?> data = lookupComponent.find(false);

            tableModel.setData(data);

            // The first row is selected only when there is data, since setRowSelectionInterval(0,
            // 0) on an empty table throws.
            if (!data.isEmpty()) {

                table.setRowSelectionInterval(0, 0);
            }

            table.requestFocus();

            setMessage(DefaultMessages.formatMessage(DefaultMessages.get("STATUS_BAR_REGISTROS_ENCONTRADOS"),
                            Integer.toString(tableModel.getRowCount())));

        } catch (Exception e) {
            // Failures are logged, their message is shown in the status bar, and focus is queued
            // to go back to the filter field.
            logger.log(Level.SEVERE, e.getMessage(), e);
            setMessage(e.getMessage());
            invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    filterField.requestFocus();
                }
            });
        }
    }

    @Job
    private void select() {

        if (!table.getSelectionModel().isSelectionEmpty()) {
            List<Object> result = new ArrayList<>();

            // Selected view rows are converted to model indexes, so sorting the table doesn't
            // change which records are returned.
            for (int i = 0; i < table.getSelectedRowCount(); i++)
                result.add(tableModel.getRow(table.convertRowIndexToModel(table.getSelectedRows()[i])));

            lookupComponent.setResult(result);

        } else {
            lookupComponent.setResult(null);
        }

        // Closing is queued as an after-action, not done here.
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                close();
            }
        });
    }

    @Override
    public void show(Component invoker, int x, int y) {
        super.show(invoker, x, y);
        // Focus is asked for both later, through invokeLater, and at once below.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                filterField.requestFocus();
            }
        });
        filterField.requestFocus();
        // Caret position 1 needs at least one character in the field, which the initial %%
        // provides.
        filterField.setCaretPosition(1);
    }

    public JTextField getFilterField() {
        return filterField;
    }

    public void setFilterField(JTextField filterField) {
        this.filterField = filterField;
    }

    public void setFocusOwnerOnClose(JComponent component) {
        this.component = component;
    }

    @Override
    public void doAfterAction(Runnable r) {
        delegate.doAfterAction(r);
    }

    @Override
    public void clearAfterAction() {
        delegate.clearAfterAction();
    }

    @Override
    public List<Runnable> afterActionList() {
        return delegate.afterActionList();
    }

    /**
     * Does not run r here; it only adds r to the delegate's after-action list through
     * doAfterAction.
     */
    private void invokeAndWait(Runnable r) {
        doAfterAction(r);
    }

    @Job
    protected void actionAddNewRecord() {
        // The identifier is read from the view before closing, then handed to the component's
        // launcher.
        Object identifier = view.getNewRecordIdentifier();
        close();
        lookupComponent.launchNewRecordForm(identifier);
    }

    private RoundedButton createRoundedButton(Icon icon) {
        RoundedButton roundedButton = new RoundedButton(null, icon);
        roundedButton.setBackground(Color.WHITE);
        // Preferred, minimum and maximum sizes are all fixed so BoxLayout in the filter row keeps
        // the button at 25x25.
        roundedButton.setPreferredSize(BUTTON_SIZE);
        roundedButton.setSize(BUTTON_SIZE);
        roundedButton.setMinimumSize(BUTTON_SIZE);
        roundedButton.setMaximumSize(BUTTON_SIZE);
        return roundedButton;
    }

}
