/*
 * Static helpers for version-gated availability checks, with a private constructor so none are
 * instantiated. The one-argument check delegates with the default version V19. The two-argument
 * checks ignore their arguments, and b(Context) has an empty body.
 */
package com.google.android.libraries.navigation.internal.mf;

import android.content.Context;

import com.google.android.libraries.navigation.internal.oa.d_2;
import com.google.android.libraries.navigation.internal.oa.e_2;

public class a_2 {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 a = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/mf/a");
    /**
     * Default version used by a(Context).
     */
    private static final com.google.android.libraries.navigation.internal.mf.b_2 b = com.google.android.libraries.navigation.internal.mf.b_2.V19;
    private static final com.google.android.libraries.navigation.internal.mf.b_2 c = com.google.android.libraries.navigation.internal.mf.b_2.V26;
    /**
     * Starts as the UNKNOWN version with code -1, the same code UNKNOWN itself carries; volatile,
     * so a write from one thread is visible to others.
     */
    private static volatile b_2 d = new b_2(com.google.android.libraries.navigation.internal.mf.b_2.UNKNOWN, -1);
    private static a_3 e = new c_2();

    public static void b(Context context) {
    }

    public static boolean a(Context context) {
        return a(context, b);
    }

    // Only traces the check; the API is always reported as unavailable.
    public static boolean a(Context context, com.google.android.libraries.navigation.internal.mf.b_2 version) {
        // The trace handle may be null; it is closed immediately, so the trace spans no work.
        e_2 tr = d_2.a("GcoreUtil.isFirstPartyApiAvailableAtOrAboveVersion");
        if (tr != null) {
            tr.close();
        }

        return false;
    }

    public static boolean b(Context context, com.google.android.libraries.navigation.internal.mf.b_2 version) {
        return false;
    }

    private a_2() {
    }

    /**
     * Pairs a version constant with an int code; inside this class the name b_2 means this type,
     * so the enum must be written fully qualified.
     */
    private static final class b_2 {
        private final com.google.android.libraries.navigation.internal.mf.b_2 b;
        public final int a;

        public b_2(com.google.android.libraries.navigation.internal.mf.b_2 version, int versionCode) {
            this.b = version;
            this.a = versionCode;
        }
    }

    private static final class c_2 implements a_3 {
        private c_2() {
        }

    }

    /**
     * Marker interface with no methods; c_2 is its only implementation here.
     */
    public interface a_3 {
    }
}
