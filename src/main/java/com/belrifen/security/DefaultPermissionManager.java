/*
 * Keeps a map from operation name to a permitted flag and answers permission checks from it,
 * denying any operation that was never set.
 */
package com.belrifen.security;

import java.util.HashMap;
import java.util.Map;

public class DefaultPermissionManager implements PermissionManager {
	private Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	
	@Override
	public boolean hasPermission(String operation) {
		return permissions.containsKey(operation) ? permissions.get(operation) : Boolean.FALSE;
	}
	
	public void setPermission(String operation, Boolean permitted) {
		permissions.put(operation, permitted);
	}
}
