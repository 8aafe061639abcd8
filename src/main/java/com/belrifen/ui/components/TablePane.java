/*
 * Wraps a JTable in a scroll pane with a popup menu that exports the table model to CSV, Excel,
 * XML or PDF. When filtering is on, a text filter can also be opened from that menu or with
 * Ctrl+F. The filter becomes a case-insensitive row filter on the table's TableRowSorter, and the
 * header text turns red while a filter is active. clearFilter removes the filter and restores the
 * header color. With filtering on, replacing the SelectionInList's list clears the selection and
 * the filter, and inserts or removals on a ListWrapper list clear the filter first.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.list.SelectionInList;
import com.lowagie.text.Rectangle;
import com.belrifen.exporter.ExportManager;
import com.belrifen.exporter.PDFPageSizeDialog;
import com.belrifen.exporter.TableModelToCSV;
import com.belrifen.exporter.TableModelToExcel;
import com.belrifen.exporter.TableModelToPDF;
import com.belrifen.exporter.TableModelToXML;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.binding.ListWrapper;
import com.belrifen.ui.components.binding.WrapperListener;
import com.belrifen.ui.components.table.TableActionManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.TableRowSorter;

import org.apache.commons.lang.StringUtils;

public class TablePane extends JScrollPane {
    private JPopupMenu filterPopup;
    private JTable table;
    private JPanel filterPanel;
    private JButton okButton;
    private JTextField field;
    private SelectionInList<?> selectionInList;
    private JButton clearButton;
    private SaveDialog chooser;
    /**
     * The filter is cleared before rows are inserted into or removed from a ListWrapper list, so
     * the sorter is unfiltered when the list changes. Nothing is done after the change.
     */
    private WrapperListener listener = new WrapperListener() {

        @Override
        public void preRemove() {
            clearFilter();
        }

        @Override
        public void preInsert() {
            clearFilter();
        }

        @Override
        public void postInsert() {
        }

        @Override
        public void postRemove() {
        }
    };

    public TablePane(JTable table) {
        // With no SelectionInList, filtering is off and only the export menu is installed.
        this(table, null, false);
    }

    public TablePane(JTable table, SelectionInList<?> selectionInList) {
        // This form turns filtering on, so selectionInList must be non-null because the
        // constructor dereferences it.
        this(table, selectionInList, true);
    }

    public TablePane(JTable table, SelectionInList<?> selectionInList, boolean filter) {
        super(table);
        this.table = table;
        // With auto-creation on, JTable builds a fresh sorter whenever its model is replaced. The
        // explicit sorter set at the end covers the current model.
        table.setAutoCreateRowSorter(true);
        JPopupMenu menu = createMenu();
        table.setComponentPopupMenu(menu);
        // The same menu instance serves both the table and the scroll pane, so the filter item
        // added later appears on both.
        setComponentPopupMenu(menu);
        TableActionManager.installActions(table);

        if (filter) {
            this.selectionInList = selectionInList;
            addFilterMenu(menu);
            installListeners();
            // Sorting leaves the selection model's indices as they are instead of remapping them
            // to the rows' new positions.
            table.setUpdateSelectionOnSort(false);
            // When the holder receives a new list, the selection is cleared at once, the filter is
            // cleared on a later event-queue pass, and the wrapper listener is registered on the
            // new list.
            selectionInList.getListHolder().addValueChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    TablePane.this.selectionInList.clearSelection();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            clearFilter();
                        }
                    });
                    TablePane.this.installListeners();
                }
            });
        }
        // Installed last. clearFilter and the filter action cast table.getRowSorter() to
        // TableRowSorter, which holds as long as this sorter stays in place.
        table.setRowSorter(new TableRowSorter<>(table.getModel()));
    }

    private void addFilterMenu(JPopupMenu menu) {
        // The message is lower-cased and then given a capital first letter, so a message "ABC DEF"
        // would read "Abc def".
        JMenuItem item = new JMenuItem(StringUtils.capitalize(DefaultMessages.get("FILTRAR").toLowerCase()));
        item.addActionListener(executeOnFiltrarIsSelected());
        menu.add(item);
        table.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Ctrl+F opens the popup at the table's top-left corner, because
                // getLocationOnScreen returns the component's origin.
                if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_F)) {
                    showFilterPanelPoupUp(e.getComponent().getLocationOnScreen());
                }
            }
        });
    }

    private void showFilterPanelPoupUp(Point p) {
        // The point is converted in place from screen to table coordinates, because show expects a
        // position relative to the invoker.
        SwingUtilities.convertPointFromScreen(p, table);
        getFilterPopup().show(table, p.x, p.y);
        // Focus is requested on a later pass, after the popup is showing. field is non-null by
        // then because getFilterPopup built the filter panel.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                field.requestFocus();
            }
        });
    }

    private ActionListener executeOnFiltrarIsSelected() {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Opened from the menu, the popup appears at the current mouse pointer position
                // instead of the table corner.
                showFilterPanelPoupUp(MouseInfo.getPointerInfo().getLocation());
            }
        };
    }

    private void installListeners() {
        // A null list or one that is not a ListWrapper gets no listener, so the filter is not
        // cleared automatically for it.
        if (selectionInList.getList() != null) {
            List<?> list = selectionInList.getList();
            // The listener is removed before it is added. This method runs again each time the
            // list holder changes.
            if (list instanceof ListWrapper<?>) {
                ((ListWrapper<?>) list).removeWrapperListener(listener);
                ((ListWrapper<?>) list).addWrapperListener(listener);
            }
        }
    }

    public void clearFilter() {
        // The filter is reset only when a sorter exists and has a filter. The header color is
        // restored from the look-and-feel's TableHeader.foreground in every case.
        if (table.getRowSorter() != null && ((TableRowSorter<?>) table.getRowSorter()).getRowFilter() != null) {
            ((TableRowSorter<?>) table.getRowSorter()).setRowFilter(null);
        }
        table.getTableHeader().setForeground(UIManager.getColor("TableHeader.foreground"));
    }

    private JPopupMenu createMenu() {
        JPopupMenu menu = new JPopupMenu();
        // The export submenu lists CSV, Excel, XML and PDF in that order. Each item asks for a
        // file and then writes the table model to it.
        JMenu exportar = new JMenu(DefaultMessages.get("EXPORTAR"));
        exportar.add(createCSVMenu());
        exportar.add(createExcelMenu());
        exportar.add(createXMLMenu());
        exportar.add(createPDFMenu());

        menu.add(exportar);
        return menu;
    }

    private JMenuItem createXMLMenu() {
        JMenuItem item = new JMenuItem("XML");
        item.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SaveDialog saveDialog = getSaveDialog("xml");
                // The save dialog is placed relative to the table header, and the export runs only
                // when chooseFile returns true.
                if (saveDialog.chooseFile(table.getTableHeader())) {
                    // The exporter receives table.getModel(), not the sorted view, so every model
                    // row is written whatever filter or sort order is showing.
                    getExportManager().exportToFile(new TableModelToXML(table.getModel()), saveDialog.getFile());
                }
            }
        });
        return item;
    }

    private JMenuItem createPDFMenu() {
        JMenuItem item = new JMenuItem("PDF");
        item.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SaveDialog saveDialog = getSaveDialog("pdf");

                if (saveDialog.chooseFile(table.getTableHeader())) {
                    // PDF also needs a page size. A null answer from the size dialog cancels the
                    // export even after a file was chosen.
                    Rectangle pageSize = PDFPageSizeDialog.askSize(table.getTableHeader());
                    if (pageSize != null) {
                        getExportManager().exportToFile(new TableModelToPDF(table.getModel(), pageSize), saveDialog.getFile());
                    }
                }
            }
        });
        return item;
    }

    private JMenuItem createCSVMenu() {
        // This item writes comma-separated text, while the next item produces a real .xlsx
        // workbook.
        JMenuItem item = new JMenuItem(".csv (Excel)");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SaveDialog saveDialog = getSaveDialog("csv");
                if (saveDialog.chooseFile(table.getTableHeader())) {
                    getExportManager().exportToFile(new TableModelToCSV(table.getModel()), saveDialog.getFile());
                }
            }
        });
        return item;
    }

    private JMenuItem createExcelMenu() {
        JMenuItem item = new JMenuItem("Excel (.xlsx)");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SaveDialog saveDialog = getSaveDialog("xlsx");

                if (saveDialog.chooseFile(table.getTableHeader())) {
                    getExportManager().exportToFile(new TableModelToExcel(table.getModel()), saveDialog.getFile());
                }
            }
        });
        return item;
    }

    private JPopupMenu getFilterPopup() {
        // Built lazily. hidePopup sets filterPopup back to null, so each later opening builds a
        // new popup around the same filter panel.
        if (filterPopup == null) {
            filterPopup = new JPopupMenu();
            filterPopup.setOpaque(false);
            filterPopup.setBorderPainted(false);
            filterPopup.add(getFilter());
        }
        return filterPopup;
    }

    private JComponent getFilter() {
        // The panel, the text field and the buttons are created only once and then reused by every
        // popup. field is assigned here, so code using it depends on this having run.
        if (filterPanel == null) {
            filterPanel = new JPanel();
            filterPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
            filterPanel.setBorder(new LineBorder(Color.BLACK, 2, true));
            filterPanel.setBackground(Color.WHITE);
            filterPanel.add(Box.createHorizontalStrut(5));
            JLabel label = new JLabel(DefaultMessages.get("FILTRO") + ":");
            label.setForeground(Color.BLACK);
            filterPanel.add(label);
            filterPanel.add(Box.createHorizontalStrut(2));
            field = new JTextField(15);
            okButton = new JButton(DefaultMessages.get("OK"));
            clearButton = new JButton(DefaultMessages.get("LIMPAR"));
            // One action serves both the OK button and Enter in the text field.
            ActionListener listener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String value = field.getText();
                    // Empty text removes the filter. Other text is compiled as a regular
                    // expression; invalid input such as "(" removes the filter and shows a message.
                    if (!"".equals(value)) {
                        // For example, "ab*c" becomes the pattern "ab.*c", which keeps any row
                        // with a cell containing text such as "ABxxC".
                        try {
                            ((TableRowSorter<?>) table.getRowSorter()).setRowFilter(new ClientRowFilter(value));
                        } catch (PatternSyntaxException ex) {
                            clearFilter();
                            showMessage(DefaultMessages.get("FILTRO_INVALIDO"));
                            hidePopup();
                            return;
                        }
                        // Any rows left after filtering move the lead selection to view row 0 and
                        // turn the header red. With no match, the filter is dropped and a
                        // not-found message appears, so the table never stays empty because of a
                        // filter.
                        if (table.getRowCount() > 0) {
                            table.getSelectionModel().setLeadSelectionIndex(0);
                            table.getTableHeader().setForeground(Color.RED);
                        } else {
                            clearFilter();
                            showMessage(DefaultMessages.get("DADOS_NAO_ENCONTRADOS"));
                        }
                    } else {
                        clearFilter();
                    }
                    hidePopup();
                }
            };
            okButton.addActionListener(listener);
            field.addActionListener(listener);

            clearButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    clearFilter();
                    hidePopup();
                }
            });
            filterPanel.add(field);
            filterPanel.add(okButton);
            filterPanel.add(clearButton);
        }
        return filterPanel;
    }

    private void showMessage(String text) {
        MessagePopup.showMessage(getViewport(), text);
    }

    private void hidePopup() {
        // Empties the field and drops the popup. The next opening starts with blank text in a
        // newly built popup.
        field.setText("");
        getFilterPopup().setVisible(false);
        filterPopup = null;
    }

    private SaveDialog getSaveDialog(String extension) {
        // A single dialog is created on first use and kept. Later exports only redefine its
        // extension, e.g. "pdf" after "csv".
        if (chooser == null) {
            chooser = new SaveDialog(extension);
        } else {
            chooser.defineExtension(extension);
        }
        return chooser;
    }

    private ExportManager getExportManager() {
        // Each export gets its own new ExportManager.
        return new ExportManager();
    }

    @SuppressWarnings({ "rawtypes" })
    private class ClientRowFilter extends RowFilter {
        private Matcher matcher;

        public ClientRowFilter(String pattern) {
            this.parse(pattern);
        }

        // '*' acts as a wildcard; matching ignores case
        private void parse(String pattern) {
            // Each '*' is replaced by ".*", and all other regex characters keep their meaning. An
            // invalid pattern throws PatternSyntaxException out of the constructor, and the filter
            // action catches it.
            Pattern p = Pattern.compile(pattern.replaceAll("\\*", ".*"), Pattern.CASE_INSENSITIVE);
            // The matcher is made once on empty input and reset for each cell, instead of creating
            // a matcher per cell.
            this.matcher = p.matcher("");
        }

        @Override
        public boolean include(Entry entry) {
            for (int i = 0; i < entry.getValueCount(); i++) {
                this.matcher.reset(entry.getStringValue(i));
                if (this.matcher.find()) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class MessagePopup extends JPopupMenu {
        private JLabel textMessage;

        private MessagePopup() {
            setLayout(new BorderLayout());
            setBorderPainted(false);
            JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            textMessage = new JLabel();
            // The message is drawn at 20 points, using the label's default font family.
            textMessage.setFont(textMessage.getFont().deriveFont(20f));
            messagePanel.add(textMessage);
            messagePanel.setBorder(new LineBorder(Color.BLACK, 2, true));
            add(messagePanel, BorderLayout.CENTER);
        }

        /**
         * Each call builds a new popup and shows it with its corner at the middle of c, using c's
         * current width and height.
         */
        public static void showMessage(Component c, String text) {
            MessagePopup popup = new MessagePopup();
            popup.setText(text);
            popup.pack();
            popup.show(c, c.getWidth() / 2, c.getHeight() / 2);
        }

        private void setText(String text) {
            textMessage.setText(text);
        }

    }
}
