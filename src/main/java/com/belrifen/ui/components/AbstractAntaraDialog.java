package com.belrifen.ui.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A classe abstrata <code>com.belrifen.ui.components.AbstractAntaraDialog</code> fornece
 * uma base para os dialogs de pesquisas.
 *
 */
public abstract class AbstractAntaraDialog extends JDialog {

    private Component component;

    public AbstractAntaraDialog(Component component) {

        this.component = component;
    }

    /**
     * Order matters: createComponents runs first so that createPanel and createBtnPnl can use what
     * it built.
     */
    private void startup() {

        createComponents();

        setLayout(new BorderLayout());

        JPanel pnl = new JPanel(new BorderLayout());
        pnl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        pnl.add(createPanel(), BorderLayout.CENTER);
        pnl.add(createBtnPnl(), BorderLayout.SOUTH);

        add(pnl, BorderLayout.CENTER);

        setModal(true);
        setLocationRelativeTo(component);

        // centraliza o dialog ao pai
        double x = getLocation().getX() - getDialogSize().getWidth() / 2;
        double y = getLocation().getY() - getDialogSize().getHeight() / 2;
        setLocation(new Point((int) x, (int) y));

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // pack takes this preferred size, so getDialogSize decides the final dialog size.
        setPreferredSize(getDialogSize());

        pack();

    }

    /**
     * Cria o botões que serão utilizados na pesquisa.
     * @return JPanel com os botões
     */
    protected Component createBtnPnl() {
        return new JPanel(new BorderLayout());
    }


    /**
     * Builds the dialog on every call. Because the dialog is modal, the call blocks on setVisible
     * until it is closed. This base version always returns null.
     */
    public Object showDialog() {

        startup();

        setVisible(true);

        return null;
    }

    /**
     * Cria o painel principal do dialog;
     * @return JPanel
     */
    protected abstract JPanel createPanel();

    protected abstract void createComponents();

    /**
     * Retorna as dimensões do dialog de pesquisa
     * @return Dimension
     */
    protected abstract Dimension getDialogSize();

}
