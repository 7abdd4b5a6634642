/*
 * Immutable bundle of what a PictureDrawable needs to render: the bitmap cache, the picture, its
 * bounds in intrinsic units, the intrinsic size, the bitmap config and the opacity.
 * PictureConstantState holds one, and its copy constructor shares it, so drawables still share it
 * after mutate.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;
import android.graphics.Picture;

import com.google.android.libraries.navigation.internal.geometry.Bounds;

final class DrawableState {
    public final SvgImageCache bitmapCache;
    public final Picture picture;
    public final Bounds bounds;
    public final int intrinsicWidth;
    public final int intrinsicHeight;
    public final Bitmap.Config config;
    public final int opacity;

    DrawableState(SvgImageCache cache, Picture picture, Bounds bounds, int intrinsicWidth, int intrinsicHeight, Bitmap.Config config, int opacity) {
        this.bitmapCache = cache;
        this.picture = picture;
        this.bounds = bounds;
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
        this.config = config;
        this.opacity = opacity;
    }
}
