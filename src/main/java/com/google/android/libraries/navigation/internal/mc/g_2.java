/*
 * Joins a package name and a name with a dot and presizes the builder; for example, pkg and
 * CRASH_REPORT give length 3+1+12 = 16 and pkg.CRASH_REPORT.
 */
package com.google.android.libraries.navigation.internal.mc;

public final class g_2 {
    public static String a(String packageName, String name) {
        int len = String.valueOf(packageName).length() + 1 + String.valueOf(name).length();
        return new StringBuilder(len).append(packageName).append(".").append(name).toString();
    }
}
