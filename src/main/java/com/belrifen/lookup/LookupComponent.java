/*
 * Keeps a selected bean in a ValueModel and shows a copy of it through a BeanAdapter, whose
 * property value models feed the editor fields. When the user changes the identifier field, the
 * identifier model's listener sets lookup parameters and calls find, which runs the query. If
 * exactly one row comes back, setBean initializes it into the model, and the model's listener
 * clones it into the adapter. listenChanges is turned off during that sync so it does not start
 * another search. Several rows open a LookupPopup and no rows show the DisplayMessage. The lookup
 * button opens the popup, and it can also be dragged to carry the selected value.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.beans.BeanAdapter;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.resources.Resources;
import com.belrifen.ui.components.Components;
import com.belrifen.ui.components.custom.SHJButton;
import org.apache.commons.beanutils.BeanUtils;
import com.belrifen.util.ExceptionMessage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

@SuppressWarnings({"unchecked","rawtypes"})
public class LookupComponent extends JComponent {

    // Loaded once per class; if a load fails, the helper swallows the exception and the icon stays
    // null.
    private static ImageIcon lovIcon = getImageIcon();
    private static ImageIcon eyeIcon = getEyeIcon();

    
    // Returns null rather than throwing, so class initialization does not fail when the resource
    // is missing.
    private static ImageIcon getImageIcon() {
        ImageIcon result = null;
        try {
            result = new ImageIcon(Resources.LOV_IMG);

        } catch (Exception e) {
        }
        return result;
    }

    private static ImageIcon getEyeIcon() {
        ImageIcon result = null;
        try {
            result = new ImageIcon(Resources.EYE_ICON);

        } catch (Exception e) {
        }
        return result;
    }

    // False only while a bean is being pushed into the adapter, so the identifier listener ignores
    // property events caused by that sync and does not re-query.
    private boolean listenChanges = true;

    // Set by dragDropEnd when a drop succeeded; LookupAction skips one action because of it and
    // then resets it.
    private boolean ignoreEvent;

    private JComponent owner;

    // Set by getIdentifierModel; setParameter with refresh reads its current text to re-apply the
    // typed identifier.
    private ValueModel identifierModel;

    private ValueModel model;

    private BeanAdapter<Object> beanAdapter;

    private DisplayMessage displayMessage;

    private JButton lookupButton;

    private Lookup lookup;

    private LookupPopup popup;

    public LookupComponent(ValueModel model, Lookup lookup) {
        
        this.lookup = lookup;

        this.model = model;

        // The adapter starts on the lookup's default bean and observes its changes; connect swaps
        // in a copy of the model's value when there is one.
        beanAdapter = new BeanAdapter<Object>(lookup.getBean(), true);

        connect(model, beanAdapter);

    }

    // Keeps the adapter in step with original: every new value is cloned into the adapter (or set
    // as is when it cannot be cloned), and null falls back to lookup.getBean().
    private void connect(ValueModel original, final BeanAdapter<Object> target) {
        original.addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Turned off before setBean, so property events the adapter fires for the new
                // bean, including the identifier, are ignored by the identifier listener.
                listenChanges = false;
                try {
                    
                    Object bean = evt.getNewValue();

                    if (bean != null) {
                        bean = BeanUtils.cloneBean(bean);
                    } else {
                        bean = lookup.getBean();
                    }
                 
                    target.setBean(bean);
                   
                } catch (Exception e) {
                    e.printStackTrace();
                    target.setBean(evt.getNewValue() != null ? evt.getNewValue() : lookup.getBean());
                }
                listenChanges = true;
            }
        });

        // the adapter works on a copy so edits do not touch the model's bean
        if (original.getValue() != null) {
            listenChanges = false;
            try {
                Object bean = BeanUtils.cloneBean(original.getValue());
                ((BeanAdapter) target).setBean(bean);
            } catch (Exception e) {
                e.printStackTrace();
                ((BeanAdapter) target).setBean(original.getValue());
            }
            listenChanges = true;
        }
    }

    public ValueModel getPropertyModel(String property) {
       
        return beanAdapter.getValueModel(property);
    }

    // Does not write the typed identifier into the model; it only selects through find and
    // setBean.
    public ValueModel getIdentifierModel(final String property) {
        identifierModel = beanAdapter.getValueModel(property);
        identifierModel.addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (listenChanges) {

                    Object oldValue = evt.getOldValue();
                    Object newValue = evt.getNewValue();

                    // Empty text is treated like null: setBean(null) clears the model without
                    // running a query.
                    if (newValue == null || "".equals(newValue.toString())) {
                        setBean(null);
                    } else {

                        // An unchanged value, or a repeated null-safe equal value, skips the
                        // query.
                        if (!same(oldValue, newValue)) {

                           lookup.setParameter(LookupDefinition.PARAMETER_IDENTIFIER, newValue);

                            // The filter is cleared so only the identifier narrows this query.
                            lookup.setParameter(LookupDefinition.PARAMETER_FILTER, null);
                            List<?> result = find(true);
                            // For example, 3 rows: find has already set the model to null (size is
                            // not 1), and the popup opens listing them. With 1 row the model holds
                            // that row's bean and focus moves on.
                            if (result != null && result.size() > 0) {

                                getDisplayMessage().hide();

                                if (result != null && result.size() > 1) {
                                    launch(result);
                                }

                                else {
                                    // Moves focus to the component after the button, past the
                                    // button itself.
                                    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(lookupButton);

                                }

                            } else {

                                getDisplayMessage().show();

                                // Nothing matched: the model was cleared by find, and focus moves
                                // back to the component before the button.
                                KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent(lookupButton);

                            }
                        }

                    }
                }

            }
        });

        return identifierModel;
    }

    // Runs lookup.list() with the current parameters and returns the raw list. With
    // withIdentifier, exactly one row selects it; 0, several or null rows clear the model.
    protected List find(boolean withIdentifier) {

        List<?> result = lookup.list();
        if (withIdentifier) {
            if (result != null && result.size() == 1) {

                setBean(result.get(0));

            } else {
                setBean(null);
            }

        }

        return result;
    }

    // value must be an Object[] row whose first element is the Serializable identifier. A row the
    // view refuses, an empty row or null sets the model to null; otherwise lookup.initialize loads
    // the bean from id[0].
    protected void setBean(Object value) {
        Object[] id = (Object[]) value;
        Object bean = null;
        if(id != null && id.length > 0 && lookup.getView().canBeSelected(value)) {
        bean = lookup.initialize((Serializable) id[0]);
        }
        model.setValue(bean);

    }

    /**
     * Verifica se os objetos são iguais
     */
    private boolean same(Object oldValue, Object newValue) {
        // Null-safe equality: both null gives true, and only one null gives false.
        if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
            return true;
        } else if (oldValue == null && newValue == null) {
            return true;
        } else {
            return false;
        }

    }

    public void setDisplayMessage(DisplayMessage displayMessage) {
        this.displayMessage = displayMessage;
    }

    public DisplayMessage getDisplayMessage() {

        if (displayMessage == null) {
            // Built lazily around lookupButton, so call createLookupButton or setLookupButton
            // first if the message should anchor to the button.
            displayMessage = new DefaultDisplayMessage(lookupButton);
        }

        return displayMessage;
    }

    public JButton createLookupButton() {
        return createLookupButton(true);
    }

    // The button is built only on the first call; later calls only change its enabled state
    // through Components.enable.
    public JButton createLookupButton(boolean enable) {
        if (lookupButton == null) {

            lookupButton = new SHJButton(new LookupAction());

            lookupButton.setBorderPainted(false);
            lookupButton.setBackground(Color.RED);

            lookupButton.setIcon(lovIcon);

            lookupButton.setOpaque(false);
            lookupButton.setMargin(new Insets(0, 0, 0, 0));
            // The preferred size is the icon's size with 2 extra pixels of height.
            lookupButton.setPreferredSize(new Dimension(lovIcon.getIconWidth(), lovIcon.getIconHeight() + 2));

            // Drag support is added only when a launcher exists and the view supplies a new-record
            // identifier. Both the transfer handler and the drag carry that identifier with the
            // current model value.
            if (hasLauncher() && getView().getNewRecordIdentifier() != null) {

                lookupButton.setTransferHandler(new TransferHandler() {

                    public int getSourceActions(JComponent c) {
                        return COPY;
                    }

                    protected Transferable createTransferable(JComponent c) {

                        return new ProgramTransferable(lookup.getView().getNewRecordIdentifier(), model.getValue());
                    }

                });

                final DragSource source = new DragSource();
                source.createDefaultDragGestureRecognizer(lookupButton, DnDConstants.ACTION_COPY, new DragGestureListener() {

                    public void dragGestureRecognized(DragGestureEvent dge) {

                        source.startDrag(dge, DragSource.DefaultCopyDrop, new ProgramTransferable(lookup.getView().getNewRecordIdentifier(), model.getValue()), new DragSourceListener() {

                            public void dropActionChanged(DragSourceDragEvent dsde) {

                            }

                            public void dragOver(DragSourceDragEvent dsde) {

                            }

                            public void dragExit(DragSourceEvent dse) {

                            }

                            public void dragEnter(DragSourceDragEvent dsde) {

                            }

                            public void dragDropEnd(DragSourceDropEvent dsde) {

                                // a successful drop must not also trigger the button action
                                ignoreEvent = dsde.getDropSuccess();

                            }

                        });

                    }

                });

            }

            lookupButton.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    
                    // Shows the eye icon when Ctrl is held on entry and a value is selected, which
                    // matches the Ctrl+click path in LookupAction that launches the selected
                    // record.
                    if (e.isControlDown() && model.getValue() != null) {
                        lookupButton.setIcon(eyeIcon);
                    } 
                }
                
                @Override
                public void mouseExited(MouseEvent e) {
                    
                    if(lookupButton.getIcon() != lovIcon){
                    lookupButton.setIcon(lovIcon);
                    }
                }
            
            });

        }

        Components.enable(lookupButton, enable);

        return lookupButton;
    }

    public void setLookupButton(JButton lookupButton) {
        this.lookupButton = lookupButton;
    }

    public void launch() {
        launch(null);

    }

    // Opens a new popup, anchored at owner or else at the button and offset 5,5. If a popup is
    // already showing, nothing happens and result is dropped.
    protected void launch(List<?> result) {
        
        if (popup == null || !popup.isShowing()) {
           popup = new LookupPopup(owner == null ? lookupButton : owner, this);

           if(result != null){
               popup.setList(result);
           }
           popup.show(owner == null ? lookupButton : owner, 5, 5);
        }

    }

    public void setOwner(JComponent owner) {
        this.owner = owner;
    }

    public LookupPopup getLookupPopup() {
        return popup;
    }

    public void setParameter(String parameterName, Object value) {

        setParameter(parameterName, value, false);
    }

    public void setParameter(String parameterName, Object value, boolean refresh) {

        setParameter(parameterName, value, refresh, false);

    }
    
    // With refresh, the typed identifier is re-applied (unless this call sets the identifier
    // itself), the filter is cleared and find(true) updates the model. For example, ("company", 7,
    // true, true) with "12" typed sets company=7 and identifier="12"; an empty result clears the
    // model and shows the message.
    public void setParameter(String parameterName, Object value, boolean refresh, boolean showDisplayMessage) {
        lookup.setParameter(parameterName, value);
        
        if(refresh){
            
           if(identifierModel != null && identifierModel.getValue() != null && !LookupDefinition.PARAMETER_IDENTIFIER.equals(parameterName)){
               
               lookup.setParameter(LookupDefinition.PARAMETER_IDENTIFIER,identifierModel.getValue());
               lookup.setParameter(LookupDefinition.PARAMETER_FILTER, null);               
           }
           List<?>  result = find(true);
           if(showDisplayMessage && (result == null || result.size() == 0)){
               getDisplayMessage().show();
           }
        }
    }

    @SuppressWarnings("serial")
    class LookupAction extends AbstractAction {

        public LookupAction() {

        }

        /**
         * Ctrl+click with a selected value and a launcher opens the record; Shift+click shows the
         * definition's query text; a plain click opens the popup.
         */
        public void actionPerformed(ActionEvent e) {

            if (!ignoreEvent) {

                // Ctrl is tested first, so Ctrl+Shift acts as Ctrl.
                if (((e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK)) {

                    if (model.getValue() != null && hasLauncher()) {
                        Object identifier = lookup.getView().getNewRecordIdentifier();                       

                            lookup.getLauncher().launch(identifier, model.getValue());

                    }
                } else
                if(((e.getModifiers() & ActionEvent.SHIFT_MASK) == ActionEvent.SHIFT_MASK)){
                    ExceptionMessage.processMessage("Query", lookup.getDefinition().getQuery(), lookupButton);
                    
                }
                else {
                    launch();
                }
            }

            // Reset on every action, so a successful drop suppresses exactly one action.
            ignoreEvent = false;

        }
    }

    // Does nothing when the lookup has no launcher.
    public void launchNewRecordForm(Object identifier ) {
        if(lookup.getLauncher() != null){
            lookup.getLauncher().launch(identifier);
        }
    }
    
    public LookupView getView(){
        return lookup.getView();
    }

    public boolean hasLauncher() {
        return lookup.getLauncher() != null;
    }

    public int getMaxResults() {
       
        return lookup.getMaxResults();
    }
    
    public void setMaxResults(int max){
        lookup.setMaxResults(max);
    }

}
