/*
 * Describes one rendered bitmap: the picture to draw, its target width and height, the bitmap
 * config and a color scheme. SvgImageCache uses it as the key of its bitmap caches.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;
import android.graphics.Picture;

import com.google.android.libraries.navigation.internal.geometry.Bounds;

public abstract class BitmapKey {
    public abstract Bounds getColorScheme();

    public abstract Bitmap.Config getConfig();

    public abstract int getHeight();

    public abstract Picture getPicture();

    public abstract int getWidth();
}
