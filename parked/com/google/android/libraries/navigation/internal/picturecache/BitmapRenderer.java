/*
 * Static helpers that rasterize a Picture or a Drawable into a newly created Bitmap of the given
 * pixel size and config, which the caller then owns.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.common.Preconditions;
import com.google.android.libraries.navigation.internal.drawables.DrawableBounds;

public final class BitmapRenderer {
    public static Bitmap renderPicture(Picture picture, float left, float top, float right, float bottom, int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // drawPicture scales the picture to fill this rectangle, which is in bitmap pixels and may
        // be fractional or reach past the bitmap edges.
        new Canvas(bitmap).drawPicture(picture, new RectF(left, top, right, bottom));
        return bitmap;
    }

    public static Bitmap renderDrawableWithBounds(Drawable drawable, int width, int height, Bitmap.Config config) {
        // Both sizes must be positive.
        Preconditions.checkArgument(width > 0);
        Preconditions.checkArgument(height > 0);

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);

        // The bounds are set through DrawableBounds here rather than directly on the drawable as
        // renderDrawable does.
        DrawableBounds.setBounds(drawable, new Rect(0, 0, width, height));
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap renderDrawable(Drawable drawable, int width, int height, Bitmap.Config config) {
        Preconditions.checkArgument(width > 0);
        Preconditions.checkArgument(height > 0);

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);

        // Stretches the drawable over the whole bitmap; the drawable keeps these bounds after the
        // call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }
}
