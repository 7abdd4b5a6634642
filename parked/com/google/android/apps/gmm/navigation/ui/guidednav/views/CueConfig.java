/*
 * Holds an immutable cue display setting: a LabelStyle mode plus flags for whether the icon and
 * the text are shown.
 */
package com.google.android.apps.gmm.navigation.ui.guidednav.views;

import com.google.android.libraries.navigation.internal.labels.LabelStyle;

public final class CueConfig {
    public final LabelStyle.Mode mode;
    public final boolean showIcon;
    public final boolean showText;

    public CueConfig(LabelStyle.Mode mode, boolean showIcon, boolean showText) {
        this.mode = mode;
        this.showText = showText;
        this.showIcon = showIcon;
    }
}
