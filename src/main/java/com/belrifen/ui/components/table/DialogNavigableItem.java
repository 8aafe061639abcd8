/*
 * Plain holder for the NavigableItem contract. It stores an identifier, a navigator and an
 * optional caption and returns them as given; the two-argument constructor leaves the caption
 * null.
 */
package com.belrifen.ui.components.table;

public class DialogNavigableItem implements NavigableItem {
	private Object identifier;
	private Navigator navigator;
	private final String caption;

	public DialogNavigableItem(Object identifier, Navigator navigator) {
		this(identifier, navigator, null);
	}

	public DialogNavigableItem(Object identifier, Navigator navigator, final String caption) {
		super();
		this.identifier = identifier;
		this.navigator = navigator;
		this.caption = caption;
	}

	@Override
	public Object getIdentifier() {
		return identifier;
	}

	@Override
	public Navigator getNavigator() {
		return navigator;
	}

	@Override
	public String getCaption() {
		return caption;
	}
}
