/*
 * Fluent builder for BitmapKey. Each setter returns the builder, so the five fields can be set in
 * one chained expression that ends in build().
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;
import android.graphics.Picture;

import com.google.android.libraries.navigation.internal.geometry.Bounds;

public abstract class BitmapKeyBuilder {
    public abstract BitmapKey build();

    public abstract BitmapKeyBuilder setColorScheme(Bounds bounds);

    public abstract BitmapKeyBuilder setConfig(Bitmap.Config config);

    public abstract BitmapKeyBuilder setHeight(int height);

    public abstract BitmapKeyBuilder setPicture(Picture picture);

    public abstract BitmapKeyBuilder setWidth(int width);
}
