package com.google.android.libraries.navigation.internal.support;

import android.content.res.Configuration;

public final class ConfigUtil {

    public static float toSign(boolean negative) {
        // True maps to -1 and false to 1, for use as a multiplier.
        return negative ? -1.0f : 1.0f;
    }

    public static boolean isRtlLayout(Configuration configuration) {
        // Layout direction mask (0xC0) compared against the right-to-left value (0x80).
        return (configuration.screenLayout & 192) == 128;
    }
}
