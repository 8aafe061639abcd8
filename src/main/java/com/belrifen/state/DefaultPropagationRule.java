package com.belrifen.state;

public class DefaultPropagationRule implements PropagationRule {
	private State stateTarget;
	private int statesToPropagate;

	public DefaultPropagationRule(int statesToPropagate) {
		this(statesToPropagate, null);
	}

	/**
	 * Regra que propaga os estados: caso algum estado mude para um dos estados
	 * passados por parametro, o target recebe stateTarget ou, se este for nulo,
	 * o proprio estado que forcou a propagacao.
	 * 
	 * @param statesToPropagate
	 * @see State
	 */
	public DefaultPropagationRule(int statesToPropagate, State stateTarget) {
		this.statesToPropagate = statesToPropagate;
		this.stateTarget = stateTarget;
	}
	
	@Override
	public State propagate(State oldState, State newState) {
		if (needToPropagate(newState)) {
			// A null stateTarget copies the triggering state itself to the target.
			return stateTarget == null ? newState : stateTarget;
		}
		
		// Returning the target's current state means its machine sees no change and fires nothing.
		return oldState;
	}
	
	private boolean needToPropagate(State newState) {
		int state = convert(newState);
		// Propagates when the state's bit lies inside the mask, e.g. EDIT 0x2 with mask EDIT|NEW
		// 0x6: 0x2 & 0x6 == 0x2. A mask of 0 never propagates.
		return (state & statesToPropagate) == state;
	}

	private int convert(State newState) {
		if (State.EDIT.equals(newState)) {
			return PropagationRule.EDIT;
		} else if (State.NEW.equals(newState)) {
			return PropagationRule.NEW;
		} else if (State.QUERY.equals(newState)) {
			return PropagationRule.QUERY;
		} else if (State.VIEW.equals(newState)) {
			return PropagationRule.VIEW;
		} else if (State.QUERY_LIST.equals(newState)) {
			return PropagationRule.QUERY_LIST;
		}
		// Null or unmapped states give -1, which matches only a mask with every bit set, not ALL.
		return -1;
	}
}
