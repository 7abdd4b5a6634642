/*
 * Draws a Picture as a Drawable by rasterizing it into a bitmap matched to the canvas's current
 * scale and subpixel position, then drawing that bitmap with the Paint. On each draw,
 * prepareBitmap computes the bitmap size, a destination rectangle and a BitmapKey. It then asks
 * the SvgImageCache for the bitmap, passing a PictureBitmapSupplier that can render it. All state
 * except the bitmap and the rectangle lives in a PictureConstantState that other drawables may
 * share until mutate gives this one its own copy.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.geometry.Bounds;

public final class PictureDrawable extends Drawable {
    /**
     * Per-thread scratch objects that prepareBitmap reuses, so reading the canvas matrix allocates
     * nothing on each draw.
     */
    private static final ThreadLocal<Matrix> matrixCache = new MatrixThreadLocal();
    private static final ThreadLocal<float[]> valuesCache = new FloatArrayThreadLocal();
    private final RectF destBounds;
    private PictureConstantState state;
    private Bitmap bitmap;
    private boolean mutated;

    /**
     * Filtering smooths the bitmap when the destination rectangle does not map exactly onto
     * pixels.
     */
    private static Paint createPaint() {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        return paint;
    }

    PictureDrawable(PictureConstantState state) {
        this.destBounds = new RectF();
        this.state = state;
    }

    PictureDrawable(SvgImageCache cache, Picture picture, Bounds bounds, 
                    int width, int height, Bitmap.Config config, int opacity) {
        this(new PictureConstantState(
            new DrawableState(cache, picture, bounds, width, height, config, opacity), 
            createPaint()));
    }

    @Override
    public void draw(Canvas canvas) {
        prepareBitmap(canvas);
        // Null when the bounds map to an empty area, in which case nothing is drawn.
        if (this.bitmap != null) {
            canvas.drawBitmap(bitmap, null, destBounds, this.state.paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.state.state.intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.state.state.intrinsicWidth;
    }

    @Override
    public int getOpacity() {
        return this.state.state.opacity;
    }

    @Override
    public Drawable mutate() {
        if (!mutated) {
            // Only the first call copies: the new state keeps the DrawableState but gets its own
            // Paint, so alpha and colour filter changes stop reaching other drawables.
            state = new PictureConstantState(state);
            mutated = true;
        }
        return this;
    }

    @Override
    public void setAlpha(int alpha) {
        // Before mutate, this Paint may be shared, so the change shows on every drawable that uses
        // the same constant state.
        state.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        state.paint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        state.paint.setDither(dither);
        invalidateSelf();
    }

    // Renders the picture at the canvas's current scale, aligned to whole device pixels.
    private void prepareBitmap(Canvas canvas) {
        Rect bounds = getBounds();
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();

        Matrix matrix = matrixCache.get();
        float[] values = valuesCache.get();

        canvas.getMatrix(matrix);
        matrix.getValues(values);

        // Scale is the length of each transformed axis, so a rotation alone leaves it at 1.
        float scaleX = (float) Math.hypot(values[0], values[3]);
        float scaleY = (float) Math.hypot(values[4], values[1]);

        float translateX = values[2];
        float translateY = values[5];
        // Fractional part of the translation, in [0, 1) even for negative values: -2.25 gives
        // 0.75.
        float fracX = translateX - (float) Math.floor(translateX);
        float fracY = translateY - (float) Math.floor(translateY);

        float scaledWidth = boundsWidth * scaleX;
        float scaledHeight = boundsHeight * scaleY;
        float rightEdge = fracX + scaledWidth;
        float bottomEdge = fracY + scaledHeight;

        // Example: translateX 10.25, scale 2 and bounds width 24 give fracX 0.25, scaledWidth 48,
        // rightEdge 48.25 and a bitmap 49 pixels wide.
        int bitmapWidth = (int) (Math.ceil(rightEdge) - Math.floor(fracX));
        int bitmapHeight = (int) (Math.ceil(bottomEdge) - Math.floor(fracY));

        RectF destRect = this.destBounds;
        // Continuing the example, the rectangle runs from left - 0.125 to left + 24.375 in local
        // units. Its left edge then lands on device pixel 10, and each bitmap pixel covers exactly
        // one device pixel.
        destRect.left = bounds.left - (fracX / scaleX);
        destRect.top = bounds.top - (fracY / scaleY);
        destRect.right = bounds.left + ((bitmapWidth - fracX) / scaleX);
        destRect.bottom = bounds.top + ((bitmapHeight - fracY) / scaleY);

        if (bitmapWidth > 0 && bitmapHeight > 0) {
            DrawableState drawableState = this.state.state;
            SvgImageCache cache = drawableState.bitmapCache;
            int width = drawableState.intrinsicWidth;
            int height = drawableState.intrinsicHeight;
            Picture picture = drawableState.picture;
            Bounds pictureBounds = drawableState.bounds;
            Bitmap.Config config = drawableState.config;

            Bounds bounds2;
            // Picture bounds are in intrinsic units, so they are scaled to bitmap pixels and
            // shifted by the fraction: bounds 0 to 24 with intrinsic width 24 become 0.25 to 48.25
            // in the example.
            if (width > 0 && height > 0) {
                float scale = scaledWidth / width;
                float scaleY2 = scaledHeight / height;
                bounds2 = Bounds.fromEdges(
                    fracX + (pictureBounds.getLeft() * scale),
                    fracY + (pictureBounds.getTop() * scaleY2),
                    fracX + (pictureBounds.getRight() * scale),
                    fracY + (pictureBounds.getBottom() * scaleY2)
                );
            } else {
                // Without a positive intrinsic size, the picture fills the whole scaled area.
                bounds2 = Bounds.fromEdges(fracX, fracY, rightEdge, bottomEdge);
            }

            // The key includes the shifted bounds, so the same picture at different subpixel
            // offsets is cached as different bitmaps.
            BitmapKey key = new BitmapKeyBuilderImpl()
                .setPicture(picture)
                .setColorScheme(bounds2)
                .setConfig(config)
                .setWidth(bitmapWidth)
                .setHeight(bitmapHeight)
                .build();

            this.bitmap = cache.getBitmap(key, 
                new PictureBitmapSupplier(picture, bounds2, bitmapWidth, bitmapHeight, config));
        } else {
            // Drops the bitmap from an earlier draw, so draw skips drawing.
            this.bitmap = null;
        }
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return this.state;
    }
}
