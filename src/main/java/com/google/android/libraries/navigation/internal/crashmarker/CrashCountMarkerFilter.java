package com.google.android.libraries.navigation.internal.crashmarker;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Immutable filename filter that accepts only files whose name starts with
 * {@link CrashMarkers#CRASH_COUNT_MARKER_PREFIX}.
 */
final class CrashCountMarkerFilter implements FilenameFilter {

    /**
     * The filter holds no state, so this single instance serves every listing.
     */
    public static final FilenameFilter crashCountFilter = new CrashCountMarkerFilter();

    private CrashCountMarkerFilter() {}

    @Override
    public final boolean accept(File dir, String fname) {
        // The directory argument is ignored; only the name prefix decides.
        return (fname.startsWith(CrashMarkers.CRASH_COUNT_MARKER_PREFIX));
    }
}
