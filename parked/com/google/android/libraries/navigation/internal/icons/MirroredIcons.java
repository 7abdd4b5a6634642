package com.google.android.libraries.navigation.internal.icons;

import com.google.android.libraries.navigation.internal.values.ImageValue;

/**
 * Factory for icons that are mirrored in right-to-left layouts.
 */
public final class MirroredIcons {

    /**
     * Returns a mirrored icon.
     */
    public static ImageValue mirrored(ImageValue icon) {
        // The wrapped icon is the only dependency; whether to flip is decided later, per context.
        return new MirroredDrawable(new Object[]{icon}, icon);
    }
}
