/*
 * Initializer that hands back the value it is given unchanged, null included.
 */
package com.belrifen.lookup;

public class DefaultInitializer<T> implements LookupInitializer<T> {

	@Override
	public T initialize(T value) {
		return value;
	}
}
