/*
 * Builds the list of disk cache directories for the app and hands each one to a helper for
 * processing. One path is taken under every available external files directory, after a helper
 * adjusts that directory, and one path is taken under the internal cache directory. A failed
 * external lookup is tolerated. A runtime failure during a pass causes the whole pass to run once
 * more.
 */
package com.google.android.libraries.navigation.internal.yc;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DiskCacheCleaner implements com.google.android.libraries.navigation.internal.tp.b_2 {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/yc/v");

    public DiskCacheCleaner() {
    }

    private static File[] getDiskCacheDirs(Context context) {
        List<File> files = new ArrayList<File>(3);
        try {
            // getExternalFilesDirs exists only from API level 19. Older releases expose a single
            // external directory through getExternalFilesDir instead.
            if (Build.VERSION.SDK_INT >= 19) {
                File[] externalFilesDirs = context.getExternalFilesDirs(null);
                for (File parent : externalFilesDirs) {
                    // Entries of the returned array can be null for a storage volume that is not
                    // currently available, so those entries are skipped.
                    if (parent != null) {
                        files.add(new File(new File(com.google.android.libraries.navigation.internal.ob.i_2.a(parent), "cache"), "diskcache"));
                    }
                }
            } else {
                File parent2 = context.getExternalFilesDir(null);
                if (parent2 != null) {
                    files.add(new File(new File(com.google.android.libraries.navigation.internal.ob.i_2.a(parent2), "cache"), "diskcache"));
                }
            }
        } catch (RuntimeException e) {
            // Ignored; the internal cache directory is still added below.
        }
        // This add sits outside the try, so the internal directory is still in the result when the
        // external lookup threw. It always comes last in the array.
        files.add(new File(context.getCacheDir(), "diskcache"));
        File[] result = new File[files.size()];
        return files.toArray(result);
    }

    @Override
    public final void a(Context context) {
        // At most two passes run. A RuntimeException anywhere in a pass restarts it from the
        // beginning, so directories already handled are passed to the helper again. A second
        // failure is swallowed silently.
        for (int i = 0; i < 2; ++i) {
            try {
                File[] dirs = getDiskCacheDirs(context);
                for (File dir : dirs) {
                    com.google.android.libraries.navigation.internal.ob.i_2.b(dir);
                }
                return;
            } catch (RuntimeException e) {
                // Try again, at most twice in total.
            }
        }
    }
}
