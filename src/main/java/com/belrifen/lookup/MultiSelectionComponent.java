/*
 * Connects a lookup button to a multi-selection popup and writes the chosen records into a
 * ValueModel. createLookupButton builds the button, whose action calls launch to open a
 * MultiSelectionPopup anchored at it. The popup queries records through find and hands the chosen
 * rows back through setResult. Query parameters, the result limit, the view and the optional
 * new-record launcher all come straight from the Lookup.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueModel;
import com.belrifen.resources.Resources;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class MultiSelectionComponent {

    private Lookup lookup;
    private ValueModel model;
    private DisplayMessage displayMessage;
    private JButton lookupButton;
    private MultiSelectionPopup popup;

    /**
     * Uso independente da aplicação usando binding.
     */
    public MultiSelectionComponent(final ValueModel model, final Lookup lookup) {
        this.lookup = lookup;
        this.model = model;
    }

    /**
     * Busca a lista de registros.
     *
     * @param withIdentifier <code>true</code> para buscar com identificador, <code>false</code> em outros casos.
     * @return A lista de registros.
     */
    protected List<?> find(final boolean withIdentifier) {
        // Returns lookup.list() as is, whatever the flag; subclasses wrap this result.
        return lookup.list();
    }

    /**
     * Seta os valores selecionados.
     *
     * @param list Lista de resultados da pesquisa.
     */
    protected void setResult(final List<Object> list) {
        // Result stays null when the list is null or empty, so the model then receives null rather
        // than an empty list; each row is an Object[] whose first element goes to
        // lookup.initialize, and null or empty rows are skipped.
        List<Object> result = null;
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            for(Object value : list) {
                Object[] id = (Object[]) value;
                if (id != null && id.length > 0) {
                    result.add(lookup.initialize((Serializable) id[0]));
                }
            }
        }

        model.setValue(result);
        // Resetting to null right after publishing leaves the model empty, so the next selection
        // is again a change from null; listeners that ignore null new values react only to the
        // first call.
        model.setValue(null);
    }

    public void setDisplayMessage(DisplayMessage displayMessage) {
        this.displayMessage = displayMessage;
    }

    public DisplayMessage getDisplayMessage() {
        // Built on first call around whatever button is held at that moment, then cached.
        if (displayMessage == null)
            displayMessage = new DefaultDisplayMessage(lookupButton);

        return displayMessage;
    }

    public void setLookupButton(JButton lookupButton) {
        this.lookupButton = lookupButton;
    }

    public JButton createLookupButton() {
        if (lookupButton == null) {
            lookupButton = new JButton(new LookupAction());


            ImageIcon lovIcon = new ImageIcon(Resources.LOV_IMG);
            lookupButton.setBorderPainted(false);
            lookupButton.setIcon(lovIcon);
            lookupButton.setMargin(new Insets(0, 0, 0, 0));
            lookupButton.setPreferredSize(new Dimension(lovIcon.getIconWidth(), lovIcon.getIconHeight()));
        }

        return lookupButton;
    }

    public void launch() {
        // A new popup is built only when none is showing, so repeated clicks don't stack popups;
        // lookupButton must already be set, since the popup is placed at its screen location.
        if (popup == null || !popup.isShowing()) {
            popup = new MultiSelectionPopup(lookupButton, this);
            popup.show(lookupButton, 5, 5);
        }
    }

    public boolean hasLauncher() {
        return lookup.getLauncher() != null;
    }

    public void launchNewRecordForm(Object identifier) {
        if (lookup.getLauncher() != null)
            lookup.getLauncher().launch(identifier);
    }

    /**
     * Seta o parâmetro para a consulta.
     *
     * @param parameterName Nome do parâmetro
     * @param value         Valor do parâmetro
     */
    public void setParameter(final String parameterName, final Object value) {
        setParameter(parameterName, value, false);
    }

    public void setParameter(final String parameterName, final Object value, final boolean refresh) {
        lookup.setParameter(parameterName, value);
        if (refresh)
            find(true);
    }

    public LookupView getView() {
        return lookup.getView();
    }

    class LookupAction extends AbstractAction {

        public LookupAction() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            launch();
        }
    }

    public int getMaxResults() {
        return lookup.getMaxResults();
    }

    public void setMaxResults(int max) {
        lookup.setMaxResults(max);
    }

}
