/*
 * Lists the two navigation modes and maps each one to a string key, with fromKey as the reverse
 * lookup.
 */
package com.google.android.libraries.navigation.internal.navmode;

import com.google.common.base.Preconditions;

public enum NavMode {
    FREE_NAV("free"),
    GUIDED_NAV("guided");
    
    public final String key;

    NavMode(String key) {
        this.key = Preconditions.checkNotNull(key, "id");
    }

    /**
     * Case-sensitive linear search over the modes. For example, fromKey("guided") returns
     * GUIDED_NAV, while "Guided" throws IllegalArgumentException. A null id also throws, with the
     * message "Unknown mode key=null".
     */
    public static NavMode fromKey(String id) {
        for (NavMode mode : values()) {
            if (mode.key.equals(id)) {
                return mode;
            }
        }
        String valueOf = String.valueOf(id);
        throw new IllegalArgumentException(valueOf.length() != 0 ? "Unknown mode key=".concat(valueOf) : new String("Unknown mode key="));
    }

    public final boolean isGuided() {
        return this == GUIDED_NAV;
    }
}
