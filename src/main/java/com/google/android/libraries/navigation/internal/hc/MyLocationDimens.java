/*
 * Exposes one R.dimen ID, for the blue dot's desired width.
 */
package com.google.android.libraries.navigation.internal.hc;

import com.google.android.libraries.navigation.R;

public final class MyLocationDimens {
    public static final int blueDotDesiredWidthDp = R.dimen.mylocation_blue_dot_desired_width_dp;
}
