/*
 * Enumerates seven label visibility outcomes, ranging from fully visible to repressed or trumped.
 */
package com.google.android.libraries.navigation.internal.label;

public enum LabelVisibility {
    ALL_VISIBLE,
    PRIMARY_SECONDARY_VISIBLE,
    PRIMARY_TERTIARY_VISIBLE,
    ONLY_PRIMARY_VISIBLE,
    REPRESSED,
    PLACED_INVISIBLE,
    TRUMPED_PROMOTED
}
