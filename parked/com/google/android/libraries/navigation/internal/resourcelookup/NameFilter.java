/*
 * Adapts a NameMatcher to FilenameFilter, so a directory listing keeps only entries whose names
 * match. The directory argument is ignored.
 */
package com.google.android.libraries.navigation.internal.resourcelookup;

import java.io.File;
import java.io.FilenameFilter;

final class NameFilter implements FilenameFilter {
  private final NameMatcher lookup;
  
  NameFilter(NameMatcher paramNameMatcher) {
    this.lookup = paramNameMatcher;
  }
  
  @Override
  public final boolean accept(File paramFile, String paramString) {
    return this.lookup.matches(paramString);
  }
}
