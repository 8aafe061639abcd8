/*
 * A callback pair that lets a caller veto a row deletion and act on the item before it is removed.
 */
package com.belrifen.ui.renderers;

public interface DeleteTableCellRendererListener<T> {
	public boolean isDelecaoValida(T item);

	public void actionDelete(T item);
}
