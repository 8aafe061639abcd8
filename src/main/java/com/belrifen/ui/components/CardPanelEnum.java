package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueModel;
import com.belrifen.domain.EnumDomain;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Painel utilizado para exibir diversos tipos de componente de acordo
 * com o valor de um objeto do tipo {@link EnumDomain} associado a uma
 * model. Quando o valor da model for alterado, o componente registrado
 * para esse valor passa a ser exibido.
 * 
 *
 */
public class CardPanelEnum extends JPanel{

	private static final String NULL_VALUE = "nullValue";
	private final CardLayout cardLayout;
	private ValueModel model;
	
	public CardPanelEnum(ValueModel model)
	{
		this.model = model;
		cardLayout = new CardLayout();
		setLayout(cardLayout);
		// The empty card shown while the model is null. An enum whose value equals this key would
		// share its card.
		add(new JPanel(), CardPanelEnum.NULL_VALUE);
		
		model.addValueChangeListener(evt -> {
			
			EnumDomain enumDomain = (EnumDomain) evt.getNewValue();
			String value = CardPanelEnum.NULL_VALUE;
			// Cards are keyed by getValue(), not by the enum instance.
			if(enumDomain != null){
				value = enumDomain.getValue(); 
			}
			cardLayout.show(this, value);
		});
	}
	
	/**
	 * enumDomain must not be null. The card is shown at once because no change event fires for a
	 * value the model already holds.
	 */
	public void setComponent(JComponent component, EnumDomain enumDomain){
		add(component, enumDomain.getValue());
		if(enumDomain.equals(model.getValue())){
			cardLayout.show(this, enumDomain.getValue());
		}
	}

	@Override
	public void requestFocus() {
		for (Component component : getComponents()) {
			if(component.isShowing() 
			&& component.isFocusable()){
				SwingUtilities.invokeLater(() -> component.requestFocus());
				return;
			}
		}
	}
}
