/*
 * Decides whether a file's relative path, such as "cache/img", is listed.
 */
package com.google.android.libraries.navigation.internal.storagestats;

interface PathMatcher {
  boolean matches(String path);
}
