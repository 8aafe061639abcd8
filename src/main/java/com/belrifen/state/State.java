/*
 * Lists the possible states; only NEW and EDIT count as modified.
 */
package com.belrifen.state;

public enum State {
	QUERY, QUERY_LIST, NEW, EDIT, VIEW;

	public boolean isModified() {
		switch (this) {
		case NEW:
		case EDIT:
			return true;
		default:
			return false;
		}
	}
}
