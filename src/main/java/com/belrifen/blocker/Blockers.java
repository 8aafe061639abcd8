/*
 * Maps each enum constant to the shared Blocker of the same name, so a strategy can be picked by
 * value; only NONE reaches the default branch.
 */
package com.belrifen.blocker;

public enum Blockers {
	NONE, WINDOW, FORM, COMPONENT, WAIT_EMULATION, LOOKUP;

	public Blocker getBlocker() {
		switch (this) {
		case WINDOW:
			return Blocker.WINDOW;
		case FORM:
			return Blocker.FORM;
		case COMPONENT:
			return Blocker.COMPONENT;
		case WAIT_EMULATION:
			return Blocker.WAIT_EMULATION;
        case LOOKUP:
            return Blocker.LOOKUP;
		default:
			return Blocker.NONE;
		}
	}
}
