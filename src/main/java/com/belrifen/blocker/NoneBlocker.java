package com.belrifen.blocker;

import java.awt.Component;

/**
 * Used where no blocking is wanted. Both methods leave the component untouched.
 */
public class NoneBlocker implements Blocker {
	@Override
	public void block(final Component component) {

		// NB: Nao deve fazer nada
	}

	@Override
	public void unblock(final Component component) {

		// NB: Nao deve fazer nada
	}
}
