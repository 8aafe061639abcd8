/*
 * Maps a target's current state and a source's new state to the target's next state; each state
 * has its own bit, so sets combine with OR.
 */
package com.belrifen.state;

public interface PropagationRule {
	public static final int VIEW       = 0x0001;
	public static final int EDIT       = 0x0002;
	public static final int NEW        = 0x0004;
	public static final int QUERY      = 0x0008;
	public static final int QUERY_LIST	= 0x0010;
	public static final int ALL        = EDIT | NEW | QUERY | VIEW | QUERY_LIST ;
	
	public State propagate(State oldState, State newState);
}
