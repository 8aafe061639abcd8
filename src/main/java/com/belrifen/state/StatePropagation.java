package com.belrifen.state;

public class StatePropagation implements StateListener {
	private StateMachine target;
	private PropagationRule rule;

	public StatePropagation(StateMachine target, int statesToPropagate) {
		this(target, statesToPropagate, null);
	}

	/**
	 * Adiciona um listener que propaga os estados, caso algum estado mude para
	 * um dos estados passados por parametro o target serah settado o proprio
	 * estado que forcou a propagacao.
	 * 
	 * @param target
	 * @param statesToPropagate
	 * @see State
	 */
	public StatePropagation(StateMachine target, int statesToPropagate,
			State stateTarget) {
		this(target, new DefaultPropagationRule(statesToPropagate, stateTarget));
	}

	public StatePropagation(StateMachine target, PropagationRule rule) {
		this.target = target;
		this.rule = rule;
	}

	@Override
	public void stateChanged(StateEvent event) {
		State newState = event.getNewValue();
		// The rule sees the target's current state, not the old state carried by the event.
		State oldState = this.target.getCurrentState();
		
		// Setting the target fires its own listeners, so propagation chains through further
		// machines.
		this.target.setState(rule.propagate(oldState, newState));
	}

	public StateMachine getTarget() {
		return this.target;
	}
}
