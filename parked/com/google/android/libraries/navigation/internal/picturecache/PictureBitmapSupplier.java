/*
 * Defers rendering: get draws the picture into its bounds on a new bitmap of the stored size and
 * config, using BitmapRenderer. PictureDrawable passes one to SvgImageCache.getBitmap together
 * with a key built from the same values.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;
import android.graphics.Picture;

import com.google.android.libraries.navigation.internal.common.Supplier;
import com.google.android.libraries.navigation.internal.geometry.Bounds;

final class PictureBitmapSupplier implements Supplier {
    private final Picture picture;
    private final Bounds bounds;
    private final int width;
    private final int height;
    private final Bitmap.Config config;

    @Override
    public Object get() {
        return this.renderBitmap();
    }

    private Bitmap renderBitmap() {
        return BitmapRenderer.renderPicture(this.picture, this.bounds.getLeft(), this.bounds.getTop(), this.bounds.getRight(), this.bounds.getBottom(), this.width, this.height, this.config);
    }

    PictureBitmapSupplier(Picture picture, Bounds bounds, int width, int height, Bitmap.Config config) {
        this.picture = picture;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.config = config;
    }
}
