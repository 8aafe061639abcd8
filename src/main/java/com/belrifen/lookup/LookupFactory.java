/*
 * Supplies the LookupExecutor that runs queries and initializes beans.
 */
package com.belrifen.lookup;

public interface LookupFactory {
	LookupExecutor createExecutor();
}
