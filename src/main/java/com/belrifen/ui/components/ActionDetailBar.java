/*
 * Shows add, remove, confirm and undo buttons for detail editing, each hidden until a setter binds
 * an Action. Property changes of the bound actions and state events both run setupState.
 * setupState combines the panel's enabled flag, the action's permission and enabled flags, and the
 * ActionDetailBarStateBehavior's answer for the cached state. Remove (unless bound with
 * setActionRemoveNoConfirm) and undo ask for yes/no confirmation first. setEnabled also notifies
 * the handlers registered through addEventHandler with a ComponentEnableEvent.
 */
package com.belrifen.ui.components;

import com.belrifen.Action;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.state.State;
import com.belrifen.state.StateEvent;
import com.belrifen.state.StateListener;
import com.belrifen.ui.handlers.Handlers;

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
import javax.swing.border.EmptyBorder;

public class ActionDetailBar extends JPanel implements StateListener, PropertyChangeListener, ComponentEventHandlerSupport{

    /**
     * initLayout assigns new buttons to these four fields before any is added, so the panel holds
     * the ones built there.
     */
    private JButton btnAdd = new JButton(DefaultMessages.get("ADICIONAR"), new ImageIcon(Resources.ADD_16x16_PNG));
    private JButton btnRemove = new JButton(DefaultMessages.get("REMOVER"), new ImageIcon(Resources.REMOVE_16x16_PNG));
    private JButton btnConfirm = new JButton(DefaultMessages.get("CONFIRMAR"), new ImageIcon(Resources.CONFIRM_16x16_PNG));
    private JButton btnUndo = new JButton(DefaultMessages.get("DESFAZER"), new ImageIcon(Resources.DISPEL_16x16_PNG));
    private boolean showText = false;
    /**
     * Independent of showText, so a button can have a label, a tooltip, both or neither.
     */
    private boolean showToolTipText;

    private State cachedState;

    private ActionDetailBarStateBehavior stateBehavior = new DefaultActionDetailBarStateBehavior();

    private Action actionAdd;
    private Action actionRemove;
    private Action actionConfirm;
    private Action actionUndo;

    /**
     * Created lazily by getEventController on the first addEventHandler or setEnabled call.
     */
    private ComponentEventHandlerController eventController;

    private ComponentEventHandlerController getEventController() {
        if (this.eventController == null) {
            this.eventController = new ComponentEventHandlerController();
        }
        return this.eventController;
    }

    @Override
    public void addEventHandler(ComponentEventHandler componentEventHandler) {
        getEventController().addEventHandler(componentEventHandler);
    }

    /**
     * The arguments are (showToolTipText, showText), so the default is labels without tooltips.
     */
    public ActionDetailBar() {
        this(false, true);
    }
    public ActionDetailBar(boolean showToolTipText, boolean showText) {

        this.showText = showText;
        this.showToolTipText = showToolTipText;
        initLayout();
    }

    private void initLayout() {

        // With showText false the text argument is null, giving icon-only buttons.
        btnAdd = new JButton(showText?DefaultMessages.get("ADICIONAR"):null, new ImageIcon(Resources.ADD_16x16_PNG));
        btnRemove = new JButton(showText?DefaultMessages.get("REMOVER"): null, new ImageIcon(Resources.REMOVE_16x16_PNG));
        btnConfirm = new JButton(showText?DefaultMessages.get("CONFIRMAR"): null, new ImageIcon(Resources.CONFIRM_16x16_PNG));
        btnUndo = new JButton(showText?DefaultMessages.get("DESFAZER"):null, new ImageIcon(Resources.DISPEL_16x16_PNG));

        setBorder(new EmptyBorder(5, 5, 5, 5));

        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));

        btnAdd.setVisible(false);
        btnRemove.setVisible(false);
        btnConfirm.setVisible(false);
        btnUndo.setVisible(false);

        if (showToolTipText) {
            btnAdd.setToolTipText(DefaultMessages.get("ADICIONAR"));
            btnRemove.setToolTipText(DefaultMessages.get("REMOVER"));
            btnConfirm.setToolTipText(DefaultMessages.get("CONFIRMAR"));
            btnUndo.setToolTipText(DefaultMessages.get("DESFAZER"));
        }
        // Mnemonics are set whether or not labels are shown; each message needs at least one
        // character for charAt(0).
        char s = DefaultMessages.get("ADICIONARMNEMONIC").charAt(0);
        btnAdd.setMnemonic(s);
        s = DefaultMessages.get("REMOVERMNEMONIC").charAt(0);
        btnRemove.setMnemonic(s);
        s = DefaultMessages.get("CONFIRMARMNEMONIC").charAt(0);
        btnConfirm.setMnemonic(s);
        s = DefaultMessages.get("DESFAZERMNEMONIC").charAt(0);
        btnUndo.setMnemonic(s);

        // Adding order gives confirm, undo, add, remove from left to right.
        add(btnConfirm);
        add(btnUndo);
        add(btnAdd);
        add(btnRemove);
    }

    /**
     * Public, so callers can force a recompute after changing something the bar does not listen
     * to.
     */
    public void setupState() {
        btnAdd.setEnabled(shouldBeEnabled(actionAdd) && stateBehavior.enableActionAdd(cachedState));
        btnRemove.setEnabled(shouldBeEnabled(actionRemove) && stateBehavior.enableActionRemove(cachedState));
        btnConfirm.setEnabled(shouldBeEnabled(actionConfirm) && stateBehavior.enableActionConfirm(cachedState));
        btnUndo.setEnabled(shouldBeEnabled(actionUndo) && stateBehavior.enableActionUndo(cachedState));
    }

    /**
     * super runs first because shouldBeEnabled reads isEnabled(), which is the Component flag set
     * here. The handlers are then told the new value.
     */
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        setupState();
        getEventController().dispatchEvent(new ComponentEnableEvent(b));
    }

    @Override
    public void stateChanged(StateEvent event) {
        cachedState = event.getNewValue();
        setupState();
    }

    private boolean shouldBeEnabled(Action action) {
        return isEnabled() && action != null && action.isEnabled() && action.hasPermission();
    }

    public void setActionAdd(Action action) {
        unbind(this.actionAdd);
        this.actionAdd = action;
        bind(btnAdd, action, null);
    }

    /**
     * The public form always asks for confirmation with the CONFIRM_DELETE message.
     */
    public void setActionRemove(Action action) {
        setActionRemove(action, DefaultMessages.get("CONFIRM_DELETE"));
    }

    /**
     * Shared by both public remove setters; a null message means no confirmation.
     */
    private void setActionRemove(Action action, String message) {
        unbind(this.actionRemove);
        this.actionRemove = action;
        bind(btnRemove, action, message);
    }

    /**
     *   Define a ação de remover um item sem emitir mensagem de confirmação
     *
     * @param action
     */
    public void setActionRemoveNoConfirm(Action action) {
        setActionRemove(action, null);
    }

    public void setActionConfirm(Action action) {
        unbind(this.actionConfirm);
        this.actionConfirm = action;
        bind(btnConfirm, action, null);
    }

    /**
     * Undo asks for confirmation with the CONFIRM_UNDO message.
     */
    public void setActionUndo(Action action) {
        unbind(this.actionUndo);
        this.actionUndo = action;
        bind(btnUndo, action, DefaultMessages.get("CONFIRM_UNDO"));
    }

    /**
     * Listeners are cleared before the null check, so a null action leaves the button hidden and
     * without any listener.
     */
    private void bind(JButton button, Action action, final String confirmation) {
        for (ActionListener listener : button.getActionListeners()) {
            button.removeActionListener(listener);
        }

        if (action == null) {
            button.setVisible(false);
        } else {
            action.addPropertyChangeListener(this);
            button.setVisible(true);
            // The first enable uses permission only; the state and panel flag count again at the
            // next setupState.
            button.setEnabled(action.hasPermission());

            if (confirmation == null) {
                button.addActionListener(Handlers.createActionHandler(action));
            } else {
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Component component = null;

                        if (e.getSource() instanceof Component) {
                            component = (Component) e.getSource();
                        }
                        // Parented to the enclosing JInternalFrame, or to JOptionPane's default
                        // frame when none exists.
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
                        // Index 0 is the first option; NO gives 1 and closing the dialog gives -1,
                        // and neither runs the action.
                        if (i == 0) {

                            action.perform(component);
                        }
                    }
                });
            }
        }
    }

    /**
     * Detaches the replaced action so its later property changes no longer recompute this bar.
     */
    private void unbind(Action action) {
        if (action != null) {
            action.removePropertyChangeListener(this);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        setupState();
    }

    /**
     * Does not recompute; the new behavior takes effect at the next event or setupState call.
     */
    public void setStateBehavior(ActionDetailBarStateBehavior stateBehavior) {
        this.stateBehavior = stateBehavior;
    }
}
