package com.ralvalor.b;

import android.content.Context;

/**
 * Stand-in for the localisation SDK's licence and switch (the SDK is not served), named as
 * BaseActivity.initRalvalor calls it. The licence check stays in force and refuses every key, so
 * the SDK never becomes licensed and its switch cannot turn localisation on.
 */
public class a_2 {

    /** Status of a refused licence; only 1 would mean a licensed SDK. */
    public static final int LICENCE_REFUSED = 0;

    private static boolean licensed;
    private static boolean enabled;

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /**
     * Checks a licence key. This stand-in holds no valid key and refuses all of them.
     */
    public int a(String licenceKey) {
        licensed = false;
        return LICENCE_REFUSED;
    }

    /**
     * Turns localisation on or off; on takes effect only with a licensed SDK.
     */
    public static void a(boolean enable) {
        enabled = enable && licensed;
    }
}
