/*
 * Registry of named state machines that also tracks one main machine. Callers create controls
 * under unique names, then wire propagation between them and attach listeners by name. Each
 * name-based method looks the machine up in the map and delegates to StateMachine, so every name
 * it is given must already have been created.
 */
package com.belrifen.state;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StateManager {
	private Map<String, StateMachine> controls = new HashMap<String, StateMachine>();
	private StateMachine mainStateControl;

	/**
	 * A duplicate name throws before anything is stored; passing true replaces any earlier main
	 * control.
	 */
	public StateMachine createControl(String name, boolean isMainState) {
		if (this.controls.containsKey(name)) {
			throw new RuntimeException("Control name already exists.");
		}

		StateMachine control = new StateMachine();
		this.controls.put(name, control);
		if (isMainState) {
			mainStateControl = control;
		}
		return control;
	}

	/**
	 * The first control created in an empty manager becomes the main one.
	 */
	public StateMachine createControl(String name) {
		if (this.controls.size() == 0) {
			return createControl(name, true);
		}
		return createControl(name, false);
	}

	public void changeState(String name, State state) {
		this.controls.get(name).setState(state);
	}

	public void propagate(String from, String to, int states) {
		this.controls.get(from).propagateTo(this.controls.get(to), states);
	}

	public StateMachine getControl(String name) {
		return this.controls.get(name);
	}

	public void registerListener(String name, StateListener listener) {
		this.registerListener(this.controls.get(name), listener);
	}

	public void registerListener(StateMachine stateMachine, StateListener listener) {
		stateMachine.addStateListener(listener);
	}

	public void propagate(String from, String to, int states, State stateTarget) {
		this.controls.get(from).propagateTo(this.controls.get(to), states, stateTarget);		
	}

	public void propagate(String from, String to, PropagationRule rule) {
		this.controls.get(from).propagateTo(this.controls.get(to), rule);				
	}

	public StateMachine getMainControl() {
		return this.mainStateControl;
	}
	
	/**
	 * Returns the map's live key view, so it reflects controls created later.
	 */
	public Set<String> getControlsNames() {
		return this.controls.keySet();
	}
	
	public Collection<StateMachine> getControls() {
		return this.controls.values();
	}
	
	public boolean hasControls() {
		return !this.controls.isEmpty();
	}
}
