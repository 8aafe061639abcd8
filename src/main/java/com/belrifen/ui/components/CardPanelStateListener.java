/*
 * Shows the card panel's list when the new state is State.QUERY_LIST, and its form for any other
 * value, including null.
 */
package com.belrifen.ui.components;

import com.belrifen.state.State;
import com.belrifen.state.StateEvent;
import com.belrifen.state.StateListener;

public class CardPanelStateListener implements StateListener {
	
	private final CardPanel cardPanel;

	public CardPanelStateListener(CardPanel cardPanel){
		this.cardPanel = cardPanel;
	}
	
	@Override
	public void stateChanged(StateEvent event) {
		
		if(State.QUERY_LIST.equals(event.getNewValue())){
			cardPanel.showList();
		}
		else{
			cardPanel.showForm();
		}
	}
}
