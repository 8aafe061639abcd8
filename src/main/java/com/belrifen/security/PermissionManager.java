/*
 * Declares a single check of whether a named operation is permitted.
 */
package com.belrifen.security;

public interface PermissionManager {
    public boolean hasPermission(String operation);
}
