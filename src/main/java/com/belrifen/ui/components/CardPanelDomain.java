package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueModel;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Painel utilizado para exibir diversos tipos de componente de acordo
 * com o valor (String) associado a uma model. Quando o valor da model
 * for alterado, o componente registrado para esse valor passa a ser exibido.
 * 
 *
 */
public class CardPanelDomain extends JPanel{

	private static final String NULL_VALUE = "nullValue";
	private final CardLayout cardLayout;
	private ValueModel model;
	
	public CardPanelDomain(ValueModel model)
	{
		this.model = model;
		cardLayout = new CardLayout();
		setLayout(cardLayout);
		// The empty card shown while the model is null.
		add(new JPanel(), CardPanelDomain.NULL_VALUE);
		
		model.addValueChangeListener(evt -> {
			
			// The model must hold Strings, or this cast fails. A value with no registered card
			// leaves the previous card showing.
			String value = (String) evt.getNewValue();
			if(value == null){
				value = CardPanelDomain.NULL_VALUE; 
			}
			cardLayout.show(this, value);
		});
	}
	
	public void setComponent(JComponent component, String domainValue){
		add(component, domainValue);
		// No change event fires for a value the model already holds, so the card is shown here.
		if(domainValue.equals(model.getValue())){
			cardLayout.show(this, domainValue);
		}
	}

	@Override
	public void requestFocus() {
		for (Component component : getComponents()) {
			if(component.isShowing() 
			&& component.isFocusable()){
				// Focus is deferred to the next event cycle. Only the first visible, focusable
				// child receives it.
				SwingUtilities.invokeLater(() -> component.requestFocus());
				return;
			}
		}
	}
}
