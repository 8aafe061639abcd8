/*
 * Lets the user pick values by moving them between two lists: the left list holds the available
 * items, the right list holds the chosen ones, and the Up/Down buttons reorder the right list.
 * elementsLeft and elementsRight hold the data. Each move edits them and then redraws both JLists
 * with setListData. The buttons and double-clicks all lead into moveToRight or moveToLeft, and the
 * bulk buttons first select every row and then reuse those same methods. Callers fill the lists
 * with setLeftList and setRightList and read the result from the element getters.
 */
package com.belrifen.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Componente pra selecao de varios valores atraves de duas listas com
 * opçoes para selecionar, mover todos os itens de uma lista para a outra e
 * remoçao destes.
 */
public class ListToList extends JPanel {

    protected JLabel labelLeft = new JLabel();
    protected JLabel labelRight = new JLabel();
    private JList listLeft = new JList();
    private JList listRight = new JList();
    private JScrollPane scrollLeft = new JScrollPane(listLeft);
    private JScrollPane scrollRight = new JScrollPane(listRight);
    protected JButton btnAdd = new JButton();
    protected JButton btnRemove = new JButton();
    protected JButton btnAddAll = new JButton();
    protected JButton btnRemoveAll = new JButton();
    /**
     * These lists hold the data shown by the two JLists. Each JList holds only an array snapshot
     * made by setListData, so direct edits through the getters stay invisible until refresh().
     */
    protected List<Object> elementsLeft = new ArrayList<Object>(0);
    protected List<Object> elementsRight = new ArrayList<Object>(0);
    protected JButton btUp = new JButton();
    protected JButton btDown = new JButton();
    /**
     * These strings are also the buttons' action commands: with no command set, a JButton reports
     * its text, which UpDownListener compares against upString.
     */
    private String upString = "Sobe";
    private String downString = "Desce";

    public ListToList(String leftLabel, String rightLabel) {

        // Children are placed only by the absolute bounds below, so the panel does not adapt to
        // resizing; the Up/Down column at x 520 needs about 575 pixels of width.
        setLayout(null);

        labelLeft.setBounds(10, 10, 200, 20);
        scrollLeft.setBounds(10, 30, 215, 200);
        labelRight.setBounds(300, 10, 200, 20);
        scrollRight.setBounds(300, 30, 215, 200);
        btnAdd.setBounds(235, 60, 55, 27);
        btnAddAll.setBounds(235, 100, 55, 27);
        btnRemove.setBounds(235, 200, 55, 27);
        btnRemoveAll.setBounds(235, 160, 55, 27);
        btUp.setBounds(520, 120, 55, 27);
        btDown.setBounds(520, 180, 55, 27);

        add(scrollLeft);
        add(scrollRight);
        add(labelLeft);
        add(labelRight);
        add(btnAdd);
        add(btnAddAll);
        add(btnRemove);
        add(btnRemoveAll);
        add(btUp);
        add(btDown);

        labelLeft.setText(leftLabel);
        listLeft.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listLeft.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent me) {
                actionClickLeft(me);
            }
        });

        labelRight.setText(rightLabel);
        listRight.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listRight.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent me) {
                actionClickRight(me);
            }
        });

        btnAdd.setText(">");
        btnAdd.setToolTipText("Adiciona itens selecionados.");
        btnAdd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                actionAdd();
            }
        });

        btnAddAll.setText(">>");
        btnAddAll.setToolTipText("Adiciona todos os itens.");
        // ">>" moves every left item to the right through actionRemove, which calls
        // moveAllToRight.
        btnAddAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                actionRemove();
            }
        });

        btnRemove.setText("<");
        btnRemove.setToolTipText("Remove itens selecionados.");
        // "<" sends the selected right items back through actionMoveToLeft.
        btnRemove.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                actionMoveToLeft();
            }
        });

        btnRemoveAll.setText("<<");
        btnRemoveAll.setToolTipText("Remove todos os itens.");
        btnRemoveAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                actionRemoveAll();
            }
        });
        btUp.setText(upString);
        btUp.setToolTipText("Sobe para obter ordenar");
        btUp.addActionListener(new UpDownListener());
        // Keeps Up/Down enabled only while exactly one right row is selected.
        listRight.addListSelectionListener(new SelectionListener());
        btDown.setText(downString);
        btDown.setToolTipText("Desce para ordenar");
        btDown.addActionListener(new UpDownListener());


    }

    public void setLeftList(List<? extends Object> list) {
        // Copies the given list, so later moves never alter the caller's list; a null argument
        // throws from the ArrayList constructor.
        this.elementsLeft = new ArrayList<Object>(list);
        listLeft.setListData(elementsLeft.toArray());
    }

    public void setRightList(List<? extends Object> list) {
        this.elementsRight = new ArrayList<Object>(list);
        listRight.setListData(elementsRight.toArray());
    }

    /**
     * Needed after editing elementsLeft or elementsRight directly, since the JLists hold only the
     * arrays made at the last setListData.
     */
    public void refresh() {
        listLeft.setListData(elementsLeft.toArray());
        listRight.setListData(elementsRight.toArray());
    }

    private void actionAdd() {
        moveToRight();
    }

    private void actionMoveToLeft() {
        moveToLeft();
    }

    private void actionRemove() {
        moveAllToRight();
    }

    private void actionRemoveAll() {
        moveAllToLeft();
    }

    private void actionClickLeft(MouseEvent me) {
        // Any click count of two or more fires the button, so a double-click acts like pressing
        // ">" and does nothing while enableButtons(false) has disabled that button.
        if (me.getClickCount() >= 2) {
            btnAdd.doClick();
        }
    }

    private void actionClickRight(MouseEvent me) {
        if (me.getClickCount() >= 2) {
            btnRemove.doClick();
        }
    }

    @SuppressWarnings("unchecked")
    protected void moveToRight() {

        if (!listLeft.isSelectionEmpty()) {

            // getSelectedValues returns the rows in index order, so moved items are appended to
            // the right side in their left-side order. remove(Object) drops the first equal
            // element, so with duplicate values the first equal copy leaves the left list, not
            // necessarily the clicked one.
            List<Object> selectedElements = Arrays.asList(listLeft.getSelectedValues());
            for (int i = 0; i < selectedElements.size(); i++) {
                Object element = selectedElements.get(i);
                elementsLeft.remove(element);
                elementsRight.add(element);
            }

            // Installing new models also clears both selections, because JList.setModel clears the
            // selection.
            listLeft.setListData(elementsLeft.toArray());
            listRight.setListData(elementsRight.toArray());
        }
    }

    protected void moveToLeft() {

        if (!listRight.isSelectionEmpty()) {

            // Mirrors moveToRight: the selected right items are appended to the end of the left
            // list, so they do not return to their former left position.
            List<Object> selectedElements = Arrays.<Object>asList(listRight.getSelectedValues());
            for (int i = 0; i < selectedElements.size(); i++) {
                Object element = selectedElements.get(i);
                elementsRight.remove(element);
                elementsLeft.add(element);
            }

            listLeft.setListData(elementsLeft.toArray());
            listRight.setListData(elementsRight.toArray());

        }
    }

    protected void moveAllToRight() {
        // Selects every left row, for example indices 0 to 4 for five items, so moveToRight moves
        // them all in their current order.
        listLeft.setSelectionInterval(0, elementsLeft.size() - 1);
        moveToRight();
    }

    protected void moveAllToLeft() {
        listRight.setSelectionInterval(0, elementsRight.size() - 1);
        moveToLeft();
    }

    /**
     * Returns the list itself, not a copy: it reflects each move, and changes made through it are
     * drawn only after refresh().
     */
    public List<Object> getLeftElements() {
        return this.elementsLeft;
    }

    public List<Object> getRightElements() {
        return this.elementsRight;
    }

    public void setLeftListCellRenderer(ListCellRenderer cellRenderer) {
        listLeft.setCellRenderer(cellRenderer);
    }

    public void setRightListCellRenderer(ListCellRenderer cellRenderer) {
        listRight.setCellRenderer(cellRenderer);
    }

    class UpDownListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // getSelectedIndex gives the lowest selected row; SelectionListener keeps Up/Down
            // disabled whenever more than one row is selected.
            int moveMe = listRight.getSelectedIndex();
            // Nada selecionado: nao ha o que mover
            if (moveMe == -1) {
                return;
            }
            // For example, with rows A B C D and C (index 2) selected, Up swaps indices 2 and 1,
            // giving A C B D, and reselects index 1. Up at index 0 or Down at the last index does
            // nothing.
            if (e.getActionCommand().equals(upString)) {
                if (moveMe != 0) {
                    swap(moveMe, moveMe - 1);
                    // Reselecting makes the selection follow the moved row, since installing the
                    // new model in swap clears the selection.
                    listRight.setSelectedIndex(moveMe - 1);
                    listRight.ensureIndexIsVisible(moveMe - 1);
                }
            } else {
                if (moveMe != (listRight.getModel().getSize() - 1)) {
                    swap(moveMe, moveMe + 1);
                    listRight.setSelectedIndex(moveMe + 1);
                    listRight.ensureIndexIsVisible(moveMe + 1);
                }
            }
        }

        /**
         * Copies the rows into a DefaultListModel because the model set by setListData cannot be
         * changed. The same swap is applied to elementsRight so both keep the same order.
         */
        private void swap(int firstIndex, int secondIndex) {
            DefaultListModel rightListModel = new DefaultListModel();
            for (int i = 0; i < listRight.getModel().getSize(); i++) {
                Object obj = listRight.getModel().getElementAt(i);
                rightListModel.addElement(obj);
            }
            Object firstElement = rightListModel.get(firstIndex);
            Object secondElement = rightListModel.get(secondIndex);
            rightListModel.set(firstIndex, secondElement);
            rightListModel.set(secondIndex, firstElement);
            elementsRight.set(firstIndex, secondElement);
            elementsRight.set(secondIndex, firstElement);
            // The DefaultListModel stays in place only until the next transfer, whose setListData
            // installs an array model again.
            listRight.setModel(rightListModel);
        }
    }

    // Listener para habilitar e desabilitar botões
    class SelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // Acts only on the final selection and skips the intermediate events sent while the
            // user is still dragging.
            if (!e.getValueIsAdjusting()) {
                if (listRight.getSelectedIndex() == -1) {
                    //Não tem nada selecionado
                    btDown.setEnabled(false);
                    btUp.setEnabled(false);
                } else if (listRight.getSelectedIndices().length > 1) {
                    // Up/Down move a single row, so both are disabled when several rows are
                    // selected.
                    btDown.setEnabled(false);
                    btUp.setEnabled(false);
                } else {
                    btDown.setEnabled(true);
                    btUp.setEnabled(true);
                }
            }
        }
    }

    /**
     * Affects only the four transfer buttons; Up/Down stay governed by the right list's selection.
     */
    public void enableButtons(boolean enabled) {
        this.btnAdd.setEnabled(enabled);
        this.btnAddAll.setEnabled(enabled);
        this.btnRemove.setEnabled(enabled);
        this.btnRemoveAll.setEnabled(enabled);
    }


    /**
     * Its model is replaced on every move and every swap, so listeners should attach to the JList
     * rather than to its current model.
     */
    public JList getJListLeft() {
        return this.listLeft;
    }

    public JList getJListRight() {
        return this.listRight;
    }

    /**
     * Returns the same list as getLeftElements, not a copy.
     */
    public List<Object> getElementsLeft() {
        return elementsLeft;
    }

    public List<Object> getElementsRight() {
        return elementsRight;
    }

    public JButton getBtDown() {
        return btDown;
    }

    public void setBtDown(JButton btDown) {
        this.btDown = btDown;
    }

    public JButton getBtUp() {
        return btUp;
    }

    public void setBtUp(JButton btUp) {
        this.btUp = btUp;
    }
}
