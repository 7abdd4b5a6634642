/*
 * Defines eight fixed text styles, each pairing a primary and a secondary color with a highlight
 * flag and a text size; the subtext entries use size 14 and the others use 16.
 */
package com.google.android.libraries.navigation.internal.guidance;

import android.graphics.Color;

/** Text colors and sizes for selected and alternate text, by day and by night */
enum TextStyle {
    SELECTED_DAY(0xFF1967D2, Color.WHITE, 1, 16),
    SELECTED_NIGHT(0xFF1A73E8, Color.WHITE, 1, 16),
    ALTERNATE_DAY(Color.WHITE, 0xFF3C4043, 0, 16),
    ALTERNATE_NIGHT(0xFF294362, 0xFFE8EAED, 0, 16),
    SELECTED_SUBTEXT_DAY(0xFF1967D2, Color.WHITE, 0, 14),
    SELECTED_SUBTEXT_NIGHT(0xFF1A73E8, Color.WHITE, 0, 14),
    ALTERNATE_DAY_SUBTEXT(Color.WHITE, 0xFF3C4043, 0, 14),
    ALTERNATE_NIGHT_SUBTEXT(0xFF294362, 0xFFE8EAED, 0, 14);

    final int primaryColor;
    final int secondaryColor;
    /**
     * This is 1 only for SELECTED_DAY and SELECTED_NIGHT; every other entry, including the
     * selected subtext ones, has 0.
     */
    final int highlighted;

    final int textSize;

    TextStyle(int primaryColor, int secondaryColor, int highlighted, int textSize) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.highlighted = highlighted;
        this.textSize = textSize;
    }

}
