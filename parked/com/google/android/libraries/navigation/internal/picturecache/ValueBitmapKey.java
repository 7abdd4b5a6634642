/*
 * Immutable BitmapKey holding the picture, its bounds in bitmap pixels, the bitmap config and the
 * bitmap size. equals accepts any BitmapKey and compares through its getters. hashCode mixes the
 * same five values, so equal keys hash alike. The three object fields must be non-null, since
 * equals and hashCode call methods on them; BitmapKeyBuilderImpl rejects null for each of them.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;
import android.graphics.Picture;

import com.google.android.libraries.navigation.internal.geometry.Bounds;

final class ValueBitmapKey extends BitmapKey {
    private final Picture picture;
    private final Bounds pictureBounds;
    private final Bitmap.Config bitmapConfig;
    private final int bitmapWidth;
    private final int bitmapHeight;

    ValueBitmapKey(Picture picture, Bounds bounds, Bitmap.Config config, int width, int height) {
        this.picture = picture;
        this.pictureBounds = bounds;
        this.bitmapConfig = config;
        this.bitmapWidth = width;
        this.bitmapHeight = height;
    }

    @Override
    public Picture getPicture() {
        return this.picture;
    }

    @Override
    public Bounds getColorScheme() {
        return this.pictureBounds;
    }

    @Override
    public Bitmap.Config getConfig() {
        return this.bitmapConfig;
    }

    @Override
    public int getWidth() {
        return this.bitmapWidth;
    }

    @Override
    public int getHeight() {
        return this.bitmapHeight;
    }

    @Override
    public String toString() {
        return "BitmapKey{picture=" + this.picture + ", pictureBounds=" + this.pictureBounds + ", bitmapConfig=" + this.bitmapConfig + ", bitmapWidth=" + this.bitmapWidth + ", bitmapHeight=" + this.bitmapHeight + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BitmapKey) {
            BitmapKey bitmapKey = (BitmapKey) obj;
            return this.picture.equals(bitmapKey.getPicture()) && this.pictureBounds.equals(bitmapKey.getColorScheme()) && this.bitmapConfig.equals(bitmapKey.getConfig()) && this.bitmapWidth == bitmapKey.getWidth() && this.bitmapHeight == bitmapKey.getHeight();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step XORs in the next field and multiplies by 1000003, in the order picture,
        // bounds, config, width. The height is XORed in last, with no further multiply.
        return (this.bitmapHeight ^ ((((((((this.picture.hashCode() ^ 1000003) * 1000003) ^ this.pictureBounds.hashCode()) * 1000003) ^ this.bitmapConfig.hashCode()) * 1000003) ^ this.bitmapWidth) * 1000003));
    }
}
