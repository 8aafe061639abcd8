/*
 * Multi-selection component for a GroupedLookup: the base class works with the lookup's inner
 * Lookup, while this subclass groups query results, maps chosen rows to identifiers and wraps the
 * view in a GroupedView. It keeps its own popup and model references beside the private ones in
 * the base class.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

public class MultiSelectionGroupedComponent extends MultiSelectionComponent {

    private MultiSelectionPopup popup;
    private final ValueModel model;
    private final GroupedLookup lookup;
    private LookupView groupedView;

    public MultiSelectionGroupedComponent(final ValueModel model, final GroupedLookup detailDefinition) {
        super(model, detailDefinition.getLookup());
        this.model = model;
        this.lookup = detailDefinition;
    }

    /**
     * Retorna a definição do detalhe.
     *
     * @return The "lookup".
     */
    public GroupedLookup getLookup() {
        return lookup;
    }

    @Override
    public void launch() {
        if (popup == null || !popup.isShowing()) {

            // createLookupButton runs first so the popup always has a button to anchor to, even if
            // none was created before.
            JButton lookupButton = createLookupButton();

            popup = new MultiSelectionPopup(lookupButton, this);
            popup.show(lookupButton, 5, 5);
        }
    }

    @Override
    protected List<?> find(final boolean withIdentifier) {
        return lookup.group(super.find(withIdentifier));
    }

    /**
     * Seta os valores selecionados.
     *
     * @param selectedValues Lista de resultados da pesquisa.
     */
    @Override
    protected void setResult(final List<Object> selectedValues) {
        List<Object> result = null;
        if (selectedValues != null && selectedValues.size() > 0) {
            result = new ArrayList<>();
            for(Object value : selectedValues) {
                Object[] id = (Object[]) value;
                if (id != null && id.length > 0) {
                    // Each row is turned into an identifier by the GroupedLookup from the whole
                    // row array, not initialized from its first element as in the base class.
                    result.add(lookup.getIdentifier(id));
                }
            }
        }

        model.setValue(result);
        model.setValue(null);
    }

    @Override
    public LookupView getView() {
        if (groupedView == null) {
            // Built once over the inner lookup's view and reused afterwards.
            groupedView = new GroupedView(super.getView());
        }

        return groupedView;
    }

}
