/*
 * Shows six buttons (new, save, cancel, delete, query, preview), each hidden until its setter
 * binds an Action. The bar listens to property changes of the bound actions and to state events,
 * and either one triggers setupState. setupState enables a button only if the bar's own flag is
 * on, the action is present, permitted and enabled, and the ActionBarStateBehavior accepts the
 * last cached state. Cancel and delete first ask a yes/no question; the other buttons run through
 * the listener that Handlers creates.
 */
package com.belrifen.ui.components;

import com.belrifen.Action;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.state.State;
import com.belrifen.state.StateEvent;
import com.belrifen.state.StateListener;
import com.belrifen.ui.handlers.Handlers;
import com.belrifen.ui.renderers.FocusListenerColor;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ActionBar extends JPanel implements StateListener, PropertyChangeListener {

    private JButton btnNew = new JButton();
    private JButton btnSave = new JButton();
    private JButton btnCancel = new JButton();
    private JButton btnDelete = new JButton();
    private JButton btnQuery = new JButton();
    private JButton btnPreview = new JButton();
    /**
     * When true, initLayout gives each button a FocusListenerColor, so it must be set before
     * initLayout runs.
     */
    private boolean focusIndicator = false;
    /**
     * The bar's own enabled flag, read by shouldBeEnabled through the isEnabled override.
     */
    private boolean enabled = true;
    /**
     * True gives labels and mnemonics; false gives icon-only buttons with tooltips.
     */
    private boolean showText = false;

    private Action actionNew;
    private Action actionSave;
    private Action actionCancel;
    private Action actionDelete;
    private Action actionQuery;
    private Action actionPreview;
    /**
     * The last state received by stateChanged; it is null until the first event and is passed to
     * the behavior as it is.
     */
    private State cachedState;

    /**
     * Used unless setStateBehavior replaces it.
     */
    private ActionBarStateBehavior stateBehavior = new DefaultActionBarStateBehavior();

    public ActionBar() {
        this(true);
    }

    public ActionBar(boolean showText) {
        this(showText, false);
    }

    /**
     * Both flags are stored before initLayout because it reads them.
     */
    public ActionBar(boolean showText, boolean focusIndicator) {
        this.showText = showText;
        this.focusIndicator = focusIndicator;
        initLayout();
    }

    private void initLayout() {
        setBorder(new CompoundBorder(
                new CompoundBorder(
                        new EmptyBorder(0, 0, 0, 0),
                        new EtchedBorder()
                ), new EmptyBorder(5, 5, 5, 5))
        );

        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));

        // Buttons start hidden; bind shows one only when a non-null action is set for it.
        btnNew.setVisible(false);
        btnSave.setVisible(false);
        btnCancel.setVisible(false);
        btnDelete.setVisible(false);
        btnQuery.setVisible(false);
        btnPreview.setVisible(false);
        if (focusIndicator) {
            btnNew.addFocusListener(new FocusListenerColor());
            btnSave.addFocusListener(new FocusListenerColor());
            btnCancel.addFocusListener(new FocusListenerColor());
            btnDelete.addFocusListener(new FocusListenerColor());
            btnQuery.addFocusListener(new FocusListenerColor());
            btnPreview.addFocusListener(new FocusListenerColor());
        }

        btnNew.setIcon(new ImageIcon(Resources.NEW_22x22_PNG));
        btnSave.setIcon(new ImageIcon(Resources.SAVE_22x22_PNG));
        btnCancel.setIcon(new ImageIcon(Resources.CANCEL_22x22_PNG));
        btnDelete.setIcon(new ImageIcon(Resources.DELETE_22x22_PNG));
        btnQuery.setIcon(new ImageIcon(Resources.SEARCH_22x22_PNG));
        btnPreview.setIcon(new ImageIcon(Resources.PRINT_22x22_PNG));

        // Each mnemonic is the first character of its *MNEMONIC message, so every such message
        // must be non-empty or charAt(0) throws.
        if (showText) {
            btnNew.setText(DefaultMessages.get("NOVO"));
            btnSave.setText(DefaultMessages.get("SALVAR"));
            btnCancel.setText(DefaultMessages.get("CANCELAR"));
            btnDelete.setText(DefaultMessages.get("EXCLUIR"));
            btnQuery.setText(DefaultMessages.get("PESQUISAR"));
            btnPreview.setText(DefaultMessages.get("PREVIEW"));
            char s = DefaultMessages.get("NOVOMNEMONIC").charAt(0);
            btnNew.setMnemonic(s);
            s = DefaultMessages.get("SALVARMNEMONIC").charAt(0);
            btnSave.setMnemonic(s);
            s = DefaultMessages.get("CANCELARMNEMONIC").charAt(0);
            btnCancel.setMnemonic(s);
            s = DefaultMessages.get("EXCLUIRMNEMONIC").charAt(0);
            btnDelete.setMnemonic(s);
            s = DefaultMessages.get("PESQUISARMNEMONIC").charAt(0);
            btnQuery.setMnemonic(s);
            s = DefaultMessages.get("PREVIEWMNEMONIC").charAt(0);
            btnPreview.setMnemonic(s);
            s = DefaultMessages.get("RESULTADO_PESQUISA_MNEMONIC").charAt(0);
        } else {
            btnNew.setToolTipText(DefaultMessages.get("NOVO"));
            btnSave.setToolTipText(DefaultMessages.get("SALVAR"));
            btnCancel.setToolTipText(DefaultMessages.get("CANCELAR"));
            btnDelete.setToolTipText(DefaultMessages.get("EXCLUIR"));
            btnQuery.setToolTipText(DefaultMessages.get("PESQUISAR"));
            btnPreview.setToolTipText(DefaultMessages.get("PREVIEW"));
        }

        // Adding order fixes the left-to-right order under the left-aligned FlowLayout.
        add(btnNew);
        add(btnSave);
        add(btnCancel);
        add(btnDelete);
        add(btnQuery);
        add(btnPreview);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The flag is kept here instead of being passed to super, so it reaches the buttons only
     * through setupState. setEnabled(false) disables all six at once; setEnabled(true) re-enables
     * only those that the action and the state allow.
     */
    @Override
    public void setEnabled(boolean b) {
        enabled = b;
        setupState();
    }

    @Override
    public void stateChanged(StateEvent event) {
        cachedState = event.getNewValue();
        setupState();
    }

    /**
     * Recomputes all six buttons from scratch, which overwrites any earlier setEnableDelete or
     * setEnablePreview call.
     */
    private void setupState() {

        btnNew.setEnabled(shouldBeEnabled(actionNew) && stateBehavior.enableActionNew(cachedState));
        btnQuery.setEnabled(shouldBeEnabled(actionQuery) && stateBehavior.enableActionQuery(cachedState));
        btnDelete.setEnabled(shouldBeEnabled(actionDelete) && stateBehavior.enableActionDelete(cachedState));
        btnSave.setEnabled(shouldBeEnabled(actionSave) && stateBehavior.enableActionSave(cachedState));
        btnCancel.setEnabled(shouldBeEnabled(actionCancel) && stateBehavior.enableActionCancel(cachedState));
        btnPreview.setEnabled(shouldBeEnabled(actionPreview) && stateBehavior.enableActionPreview(cachedState));
    }

    /**
     * A null action yields false before hasPermission is called.
     */
    private boolean shouldBeEnabled(Action action) {
        return isEnabled() && action != null && action.hasPermission() && action.isEnabled();
    }

    /**
     * With a null action the button is only hidden. Otherwise the bar listens to the action, shows
     * the button and enables it from permission alone; the state and the bar flag count again only
     * at the next setupState. Old action listeners are cleared first, so rebinding never fires the
     * previous action.
     */
    private void bind(JButton button, Action action, final String confirmation) {
        if (action == null) {
            button.setVisible(false);
        } else {
            action.addPropertyChangeListener(this);

            button.setVisible(true);
            button.setEnabled(action.hasPermission());
            removeActionListeners(button);
            if (confirmation == null) {
                button.addActionListener(Handlers.createActionHandler(action));
            } else {
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        Component component = null;

                        if (e.getSource() instanceof Component) {
                            component = (Component) e.getSource();
                        }
                        // The dialog is parented to the enclosing JInternalFrame; if there is
                        // none, the parent is null and JOptionPane uses its default frame.
                        int i = JOptionPane.showOptionDialog(
                                SwingUtilities.getAncestorOfClass(
                                        JInternalFrame.class,
                                        component
                                ),
                                confirmation,
                                DefaultMessages.get("ATENCAO"),
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                new Object[]{
                                        DefaultMessages.get("SIM"),
                                        DefaultMessages.get("NAO")
                                },
                                null);
                        // The return value is the index of the chosen option: 0 for the first
                        // button, 1 for the second, and CLOSED_OPTION (-1) when the dialog is
                        // closed. Only 0 runs the action.
                        if (i == 0) {

                            // The action runs directly with the clicked component, not through the
                            // Handlers listener.
                            action.perform(component);
                        }
                    }
                });
            }
        }
    }

    private void removeActionListeners(JButton button) {
        if (button.getActionListeners() != null) {
            for (ActionListener listener : button.getActionListeners()) {
                button.removeActionListener(listener);
            }
        }
    }

    /**
     * Stops the bar from reacting to property changes of an action that is being replaced.
     */
    private void unbind(Action action) {
        if (action != null) {
            action.removePropertyChangeListener(this);
        }
    }

    /**
     * Each setter unbinds the old action, stores the new one, then binds it; cancel asks for
     * confirmation with the CONFIRM_CANCEL message.
     */
    public void setActionCancel(Action actionCancel) {
        unbind(this.actionCancel);
        this.actionCancel = actionCancel;

        bind(btnCancel, actionCancel, DefaultMessages.get("CONFIRM_CANCEL"));
    }

    public void setActionDelete(Action actionDelete) {
        unbind(this.actionDelete);
        this.actionDelete = actionDelete;

        bind(btnDelete, actionDelete, DefaultMessages.get("CONFIRM_DELETE"));
    }

    /**
     * New, preview, query and save bind with no confirmation text, so clicks go straight to the
     * Handlers listener.
     */
    public void setActionNew(Action actionNew) {
        unbind(this.actionNew);
        this.actionNew = actionNew;

        bind(btnNew, actionNew, null);
    }

    public void setActionPreview(Action actionPreview) {
        unbind(this.actionPreview);
        this.actionPreview = actionPreview;

        bind(btnPreview, actionPreview, null);
    }

    public void setActionQuery(Action actionQuery) {
        unbind(this.actionQuery);
        this.actionQuery = actionQuery;

        bind(btnQuery, actionQuery, null);
    }

    public void setActionSave(Action actionSave) {
        unbind(this.actionSave);
        this.actionSave = actionSave;

        bind(btnSave, actionSave, null);
    }

    /**
     * Sets the button directly; the value lasts only until the next setupState.
     */
    public void setEnableDelete(boolean b) {
        btnDelete.setEnabled(b);
    }

    public void setEnablePreview(boolean b) {
        btnPreview.setEnabled(b);
    }

    /**
     * A change to any property of any bound action triggers a full recompute.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        setupState();
    }

    /**
     * Does not call setupState; the new behavior applies from the next state event, property
     * change or setEnabled call.
     */
    public void setStateBehavior(ActionBarStateBehavior stateBehavior) {
        this.stateBehavior = stateBehavior;
    }
}
