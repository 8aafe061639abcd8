/*
 * Interface with a single operation, injectAll, that acts on whatever object it is given.
 */
package com.belrifen.injection;

public interface Injector {
    void injectAll(Object o);
}
