/*
 * Contract for blocking and later unblocking user input on a Swing component, with one shared
 * instance per strategy; FormBlocker and WindowBlocker key their saved state by instance, so block
 * and unblock must use the same constant.
 */
package com.belrifen.blocker;

import com.belrifen.lookup.LookupBlocker;

import java.awt.Component;

public interface Blocker {
	public void block(Component component);
	public void unblock(Component component);
	
	public static final Blocker WINDOW = new WindowBlocker();
	public static final Blocker FORM = new FormBlocker();
	public static final Blocker COMPONENT = new ComponentBlocker();
	public static final Blocker NONE = new NoneBlocker();
	public static final Blocker WAIT_EMULATION = new WaitEmulationBlocker();
    public static final Blocker LOOKUP = new LookupBlocker();

}
