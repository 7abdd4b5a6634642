/*
 * Exposes R.color IDs as public constants, covering quantum palette shades and the fill and line
 * colors for location accuracy.
 */
package com.google.android.libraries.navigation.internal.hc;

import com.google.android.libraries.navigation.R;

public final class LocationColors {
    public static final int googBlue800 = R.color.quantum_googblue800;
    public static final int grey600 = R.color.quantum_grey600;
    public static final int grey700 = R.color.quantum_grey700;
    public static final int greyWhite1000 = R.color.quantum_greywhite1000;
    /**
     * Accuracy colors come as fill/line pairs, in new and incognito styles.
     */
    public static final int newAccuracyFill = R.color.new_location_accuracy_fill;
    public static final int newAccuracyLine = R.color.new_location_accuracy_line;
    public static final int incognitoAccuracyFill = R.color.incognito_location_accuracy_fill;
    public static final int incognitoAccuracyLine = R.color.incognito_location_accuracy_line;
}
