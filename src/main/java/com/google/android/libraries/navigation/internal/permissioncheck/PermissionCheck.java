/*
 * Declares one check of whether a named permission is granted.
 */
package com.google.android.libraries.navigation.internal.permissioncheck;

public abstract interface PermissionCheck {
  public abstract boolean hasPermission(String paramString);
}
