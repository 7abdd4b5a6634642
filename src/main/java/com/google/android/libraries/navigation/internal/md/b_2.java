/*
 * Supplies key-to-text state that d_2 copies into crash reports.
 */
package com.google.android.libraries.navigation.internal.md;

import java.util.EnumMap;

public interface b_2 {
    EnumMap<c_2, String> a();
}
