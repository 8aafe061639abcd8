/*
 * Runs a lookup query from its parameters, and loads a bean by identifier.
 */
package com.belrifen.lookup;

import java.io.Serializable;

public interface LookupExecutor {

	Object execute(Object params) throws Exception;

	Object initialize(Object bean, Serializable identifier) throws Exception;

}
