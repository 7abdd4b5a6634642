package com.google.android.libraries.navigation.internal.crashmarker;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Immutable filename filter that accepts only files in the given directory whose name starts with
 * {@link CrashMarkers#CRASH_COUNT_MARKER_PREFIX}.
 */
final class CrashCountFileFilter implements FilenameFilter {

  /**
   * Stateless, so one shared instance is enough; it accepts the same names as
   * CrashCountMarkerFilter.
   */
  public static final FilenameFilter crashCountFilter = new CrashCountFileFilter();

  private CrashCountFileFilter() {}

  @Override
  public final boolean accept(File dir, String fname) {
    // Matching is by name prefix only; the directory argument is not consulted.
    return (fname.startsWith(CrashMarkers.CRASH_COUNT_MARKER_PREFIX));
  }
}
