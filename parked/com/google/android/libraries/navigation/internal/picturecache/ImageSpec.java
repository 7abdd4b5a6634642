/*
 * Describes how an image should be drawn: an optional width and height, where null means unset,
 * fill and outline flags, and a color scheme. builder() starts with both flags false.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import com.google.android.libraries.navigation.internal.geometry.Bounds;

public abstract class ImageSpec {
    public abstract Bounds getColorScheme();

    public abstract Integer getHeight();

    public abstract Integer getWidth();

    public abstract boolean isFilled();

    public abstract boolean isOutlined();

    /**
     * Both constants are built when the class loads, so build() runs its checks then; with no
     * width or height set, they pass.
     */
    public static final ImageSpec DEFAULT = builder().build();
    public static final ImageSpec OUTLINED = builder().setOutlined(true).build();

    public static ImageSpecBuilder builder() {
        return new ValueImageSpecBuilder().setFilled(false).setOutlined(false);
    }
}
