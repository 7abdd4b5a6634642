/*
 * Collects the five parts of a bitmap cache key through chained setters and turns them into a
 * ValueBitmapKey in build. The object-valued setters reject null at once with a
 * NullPointerException. Width and height are held as boxed Integers, so an unset size stays null
 * and can be told apart from zero. build throws when any part was never set.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;
import android.graphics.Picture;

import com.google.android.libraries.navigation.internal.geometry.Bounds;

import java.util.Objects;

final class BitmapKeyBuilderImpl extends BitmapKeyBuilder {
    private Picture picture;
    private Bounds pictureBounds;
    private Bitmap.Config bitmapConfig;
    /**
     * Boxed so that null means never set; a width of 0 still counts as a set value.
     */
    private Integer bitmapWidth;
    private Integer bitmapHeight;

    @Override
    public BitmapKeyBuilder setPicture(Picture picture) {
        this.picture = Objects.requireNonNull(picture, "Null picture");
        return this;
    }

    @Override
    public BitmapKeyBuilder setColorScheme(Bounds bounds) {
        this.pictureBounds = Objects.requireNonNull(bounds, "Null pictureBounds");
        return this;
    }

    @Override
    public BitmapKeyBuilder setConfig(Bitmap.Config config) {
        this.bitmapConfig = Objects.requireNonNull(config, "Null bitmapConfig");
        return this;
    }

    @Override
    public BitmapKeyBuilder setWidth(int width) {
        this.bitmapWidth = width;
        return this;
    }

    @Override
    public BitmapKeyBuilder setHeight(int height) {
        this.bitmapHeight = height;
        return this;
    }

    @Override
    public BitmapKey build() {
        // All five parts must be set; setting one twice just keeps the last value.
        if (this.picture != null && this.pictureBounds != null && this.bitmapConfig != null && this.bitmapWidth != null && this.bitmapHeight != null) {
            return new ValueBitmapKey(this.picture, this.pictureBounds, this.bitmapConfig, this.bitmapWidth, this.bitmapHeight);
        }
        // Lists each unset part with a leading space, so missing width and height give "Missing
        // required properties: bitmapWidth bitmapHeight".
        StringBuilder sb = new StringBuilder();
        if (this.picture == null) {
            sb.append(" picture");
        }
        if (this.pictureBounds == null) {
            sb.append(" pictureBounds");
        }
        if (this.bitmapConfig == null) {
            sb.append(" bitmapConfig");
        }
        if (this.bitmapWidth == null) {
            sb.append(" bitmapWidth");
        }
        if (this.bitmapHeight == null) {
            sb.append(" bitmapHeight");
        }
        String missing = String.valueOf(sb);
        // 28 is the length of the fixed prefix, so the builder never has to grow.
        StringBuilder message = new StringBuilder(missing.length() + 28);
        message.append("Missing required properties:");
        message.append(missing);
        throw new IllegalStateException(message.toString());
    }
}
