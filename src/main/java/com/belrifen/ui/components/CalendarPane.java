/*
 * Shows one month as a 6-by-7 JTable of Joda LocalDate cells with Monday in the first column, and
 * a bar below whose buttons step one month back or forward. The inner CalendarModel rebuilds its
 * day grid on each month change, and the overridden changeSelection keeps the selection off empty
 * cells. Row and column selection changes both lead to fireEventIfRequired, which notifies
 * CalendarSelectionListeners only when the chosen date differs from currentSelectedDate.
 * setLocalDate picks a date from code, moving to its month and selecting its cell.
 */
package com.belrifen.ui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class CalendarPane extends JPanel{
    
    
    
    
    private CalendarModel calendarModel;
    private JLabel monthYearLabel;
    private JTable table;
    /**
     * Starts as today, so if the user first picks today's cell no event fires, because that date
     * already counts as selected.
     */
    private LocalDate currentSelectedDate = new LocalDate();
    
    
    
    public CalendarPane(){
        setLayout(new BorderLayout());
        calendarModel = new CalendarModel();
        
        table = new JTable(calendarModel) {

            // Cells outside the month hold null, so clicks or key moves onto them are ignored and
            // the selection stays on the last valid day.
            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                //Verifica se a cordenada [rowIndex, columnIndex] possui uma data valida
                if(calendarModel.getValueAt(rowIndex, columnIndex) != null){                
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                }
            }
            
        };
        table.setFillsViewportHeight(true);
        table.setDefaultRenderer(LocalDate.class, new DefaultCalendarCellRenderer());
        table.setColumnSelectionAllowed(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        // Seven columns of 28 pixels make 196 pixels; with the 2-pixel borders on each side of the
        // scroll pane this fills the fixed 200-pixel width.
        for(int i = 0; i < table.getColumnModel().getColumnCount(); i++){
            table.getColumnModel().getColumn(i).setPreferredWidth(28);
        }
        
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
            
            // A single label is reused for every header cell; its text comes from
            // CalendarModel.getColumnName.
            private JLabel label = new JLabel();
            {
                label.setHorizontalAlignment(SwingConstants.CENTER);
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                label.setText(value.toString());
                
                return label;
            }
        });
        
        // Add selection listener to detect when the date is selected.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    fireEventIfRequired();
                }
            }
        });
        
        // With column selection allowed, moving to another day in the same week changes only the
        // column selection, which the row listener above never sees, so both listeners are needed.
        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    fireEventIfRequired();
                }
            }
            
            @Override public void columnRemoved(TableColumnModelEvent e) {}
            @Override public void columnMoved(TableColumnModelEvent e) {}
            @Override public void columnMarginChanged(ChangeEvent e) {}
            @Override public void columnAdded(TableColumnModelEvent e) {}
        });
        
        
        table.setShowGrid(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(new EmptyBorder(2, 2, 2, 2));
        scrollPane.setOpaque(false);
        
        add(scrollPane, BorderLayout.CENTER);
        add(navigationBar(), BorderLayout.SOUTH);
        setPreferredSize(new Dimension(200, 150));
        setMaximumSize(new Dimension(200, 150));
        setMinimumSize(new Dimension(200, 150));
        setBackground(Color.WHITE);
    }
    
    /**
     * Reads the selected cell, and fires only for a non-null date different from the one stored,
     * which stops repeated notifications when both selection models report the same change.
     */
    private void fireEventIfRequired(){
        int column = table.getSelectedColumn();
        int row = table.getSelectedRow();
        
        // JTable returns -1 for the row or column when nothing is selected.
        if (column >= 0 && row >= 0) {
            // check to see if we have a valid date
            LocalDate selectedDate = (LocalDate) calendarModel.getValueAt(row, column);
            // currentSelectedDate is null only if setLocalDate was given null; in that case any
            // valid date counts as new.
            if (selectedDate != null && (
                getCurrentSelectedDate() == null || !selectedDate.isEqual(getCurrentSelectedDate())) ) {

                // Keep track of, so we don't fire events more then once
                currentSelectedDate = selectedDate;
                fireDateSelected(selectedDate);
            }
        }
    }
    
    private Component navigationBar(){
        JPanel navigationBar = new JPanel(new BorderLayout());
        
        // The second argument is the month offset; -1 goes back and 1 goes forward.
        navigationBar.add(createButton("<", -1), BorderLayout.WEST);
        navigationBar.add(createButton(">",  1), BorderLayout.EAST);
        
        // The label shows month/year as plain numbers, with no zero padding, and the button
        // handlers rewrite it in the same form.
        monthYearLabel = new JLabel(calendarModel.getMes() + "/" + calendarModel.getAno());
        monthYearLabel.setHorizontalAlignment(SwingConstants.CENTER);
        navigationBar.add(monthYearLabel, BorderLayout.CENTER);
        navigationBar.setOpaque(false);
        return navigationBar;
    }
    
    private JButton createButton(String text, int addValue){
        JButton button = new JButton(text);
        button.setMargin(new Insets(1, 5, 1, 5));
        button.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // Starting from day 1 keeps plusMonths from clipping the day of month; a December
                // model with offset 1 comes out as month 1 of the next year.
                LocalDate date = new LocalDate(calendarModel.getAno(), calendarModel.getMes(), 1);
                
                date = date.plusMonths(addValue);
                
                calendarModel.setMesAno(date.getMonthOfYear(), date.getYear());
                
                monthYearLabel.setText(calendarModel.getMes() + "/" + calendarModel.getAno());
            }
        });
        return button;
    }
    
    
    
    /**
     * Listeners are kept in the listenerList inherited from JComponent, keyed by the
     * CalendarSelectionListener class.
     */
    public synchronized void addCalendarSelectionListener(CalendarSelectionListener listener){
        listenerList.add(CalendarSelectionListener.class, listener);
    }
    
    public synchronized void removeCalendarSelectionListener(CalendarSelectionListener listener){
        listenerList.remove(CalendarSelectionListener.class, listener);
    }
    
    /**
     * Called from fireEventIfRequired after the date changes, and from setLocalDate every time.
     */
    private void fireDateSelected(LocalDate date){
        CalendarSelectionListener[] listeners = this.getListeners(CalendarSelectionListener.class);
        for(CalendarSelectionListener calendarSelectionListener : listeners){
            calendarSelectionListener.dateChanged(date);
        }
    }
    
    
    
    
    public LocalDate getCurrentSelectedDate() {
        return currentSelectedDate;
    }




    /**
     * Today's cell is painted red unless selected. Every other unselected cell is reset to the table
     * background, because the same renderer component is reused for all cells.
     */
    private class DefaultCalendarCellRenderer extends  DefaultTableCellRenderer{
        
        private Color defaultBackground;
        
        public DefaultCalendarCellRenderer(){
            // The background is read once, when the renderer is built, and used to reset cells
            // that are neither today nor selected.
            defaultBackground = UIManager.getColor("Table.background");
            setHorizontalAlignment(SwingConstants.CENTER);
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            LocalDate data = (LocalDate) value;
            
            // The label shows only the day number, or an empty string for cells outside the month.
            Component component = super.getTableCellRendererComponent(
                        table, 
                        data == null ? "": data.getDayOfMonth(), 
                        isSelected, hasFocus, row, column);
            
            // new LocalDate() is today; a null cell never equals it, so it falls to the default
            // background.
            if (!isSelected && new LocalDate().equals(data)) {
                component.setBackground(Color.RED);
            }else if (!isSelected) {
                component.setBackground(defaultBackground);
            }
            return component;
        }
    }
    
    private class CalendarModel extends AbstractTableModel{
        
        /**
         * Six rows are needed because a month can touch six weeks: a 31-day month starting on
         * Sunday puts day 1 at row 0, column 6, then days 2, 9, 16, 23 and 30 each start a new
         * row, reaching row 5.
         */
        private LocalDate[][] dias = new LocalDate[6][7];
        private int mes;
        private int ano;
        
        public CalendarModel(){
            setMesAno(new LocalDate().getMonthOfYear(), new LocalDate().getYear());
        }
        
        public int getMes() {
            return mes;
        }

        public int getAno() {
            return ano;
        }
        
        /**
         * Criar o mês e o ano em forma de matrix para ser utilizado 
         * na geração dos valores para a jTable
         * @param mes
         * @param ano
         */
        public void setMesAno(int mes, int ano){
            
            this.mes = mes;
            this.ano = ano;

            // Joda getDayOfWeek returns 1 for Monday through 7 for Sunday, so subtracting one
            // gives columns 0 to 6, matching the headers in getColumnName.
            LocalDate dia = new LocalDate(ano, mes, 1);
            int row = 0;
            
            // Clearing first removes the days of the month shown before from cells the new month
            // does not use.
            for (int i = 0; i < dias.length; i++) {
                for (int j = 0; j < dias[i].length; j++) {
                    dias[i][j] = null;
                }
            }
            
            // row rises each time the next day is a Monday; when the month ends on a Sunday in row
            // 5, row becomes 6, but the loop stops before writing, so the index stays in bounds.
            while (dia.getMonthOfYear() == mes) {
                dias[row][dia.getDayOfWeek()-1] = dia;
                
                dia = dia.plusDays(1);
                
                if(dia.getDayOfWeek() == DateTimeConstants.MONDAY){
                    row++;
                }
            }
            fireTableDataChanged();
        }

        
        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return LocalDate.class;
        }
        
        @Override
        public String getColumnName(int column) {
            
            // The header letters run from column 0 for Monday to column 6 for Sunday, matching the
            // column index set in setMesAno.
            switch (column) {
                case 0:
                    return "S";
                case 1:
                    return "T";
                case 2:
                    return "Q";
                case 3:
                    return "Q";
                case 4:
                    return "S";
                case 5:
                    return "S";
                case 6:
                    return "D";
                default:
                    break;
            }
            return super.getColumnName(column);
        }

        @Override
        public int getRowCount() {
            return 6;
        }

        @Override
        public int getColumnCount() {
            return 7;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return dias[rowIndex][columnIndex];
        }
        
    }

    /**
     * localDate must not be null, since its month and year are read after the listeners are
     * notified. Listeners are called even if the date equals the current one.
     */
    public void setLocalDate(LocalDate localDate){
        // Storing the date before changeSelection makes the selection listeners see an unchanged
        // date, so fireEventIfRequired does not notify a second time.
        currentSelectedDate = localDate;
        fireDateSelected(localDate);
        calendarModel.setMesAno(localDate.getMonthOfYear(), localDate.getYear());
        monthYearLabel.setText(calendarModel.getMes() + "/" + calendarModel.getAno());
       
        
        //Selecionar o dia na mesma coluna e linha
        LocalDate[][] dias = calendarModel.dias;
        
        for (int i = 0; i < dias.length; i++) {
            for (int j = 0; j < dias[i].length; j++) {
                LocalDate atual = dias[i][j];
                
                // Each date occurs in only one cell, so leaving the inner loop with break leaves
                // no other match for the outer loop to find.
                if(atual != null && atual.equals(localDate)){
                    table.changeSelection(i, j, false, false);
                    break;
                }
            }
        }
        
    }
    
    


}
