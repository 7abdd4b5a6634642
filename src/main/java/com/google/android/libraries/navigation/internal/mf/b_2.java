/*
 * Version constants, each carrying an int code in field e.
 */
package com.google.android.libraries.navigation.internal.mf;

public enum b_2 {
    UNKNOWN(-1),
    V19(12800000),
    V25(15300000),
    V26(16200000);

    public final int e;

    b_2(int versionCode) {
        this.e = versionCode;
    }
}
