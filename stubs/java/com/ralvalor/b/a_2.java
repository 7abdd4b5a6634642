package com.ralvalor.b;

import android.content.Context;

/**
 * Stand-in for the localisation SDK's licence check and switch (the SDK is not served). The
 * licence check stays in force and refuses every key: it never answers 1 (licensed), so the
 * app keeps treating the licence as missing. The switch only records whether the app asked for
 * localisation.
 */
public class a_2 {

    /** The answer for a licence that could not be confirmed. */
    private static final int LICENCE_MISSING = 2;

    private static boolean enabled;

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** Checks the licence key; the stand-in cannot confirm any key. */
    public int a(String licenceKey) {
        return LICENCE_MISSING;
    }

    /** Switches the SDK's text replacement on or off. */
    public static void a(boolean enable) {
        enabled = enable;
    }
}
