package com.google.android.libraries.navigation.internal.nightmode;

import com.google.android.libraries.navigation.internal.viewbinding.Attribute;

/**
 * Flag for supported night mode features.
 */
public enum NightModeFeature implements Attribute {
    /*
     * When the night mode switches, a view that has this attribute set in
     * viewbinding gets a chance to set its colors and backgrounds.
     */
    NIGHT_AWARE
}
