/*
 * State keys; field c holds the entry name written into reports.
 */
package com.google.android.libraries.navigation.internal.md;

public enum c_2 {
    UNKNOWN_KEY(""),
    LAST_VE_INTERACTION_KEY("last_interaction_ve"),
    LAST_VE_PAGE_KEY("last_ve_page");

    public final String c;
    c_2(String key) {
        this.c = key;
    }
}
