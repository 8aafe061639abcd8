/*
 * Prepares a bean of the lookup's type and returns the bean to use.
 */
package com.belrifen.lookup;

import java.io.Serializable;

public interface LookupInitializer<T> extends Serializable {

    T initialize(T bean);
}
