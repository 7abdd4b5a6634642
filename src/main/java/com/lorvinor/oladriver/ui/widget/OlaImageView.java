/*
 * ImageView that paints itself into an offscreen bitmap the size of the view, with optional
 * background and foreground drawables from XML layered around the image. A background serves as an
 * alpha mask: the image is drawn in a SRC_IN layer over it, so the image shows only within the
 * background's shape, in the image's own colors. With the pressed effect on, a pressed view draws
 * the image through a zero-saturation filter. setFrame supplies the bounds and marks the bitmap
 * stale, and drawableStateChanged keeps the drawables in step with the view state. onDraw repaints
 * the bitmap when it is stale or resized, then copies it to the screen canvas.
 */
package com.lorvinor.oladriver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import com.lorvinor.oladriver.R;



public class OlaImageView extends ImageView{

    private Drawable backgroundDrawable;
    private Drawable foregroundDrawable;
    private boolean pressedEffectEnabled = false;

    /**
     * Built only when the pressed effect is enabled; onDraw reads it only behind that same flag.
     */
    private ColorMatrixColorFilter grayscaleFilter;

    private Paint overlayPaint;
    private Paint maskPaint;

    private RectF contentRect;
    private Bitmap offscreenBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean bitmapValid = false;

    private Rect bounds;

    public OlaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OlaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OlaImageView, defStyleAttr, 0);
        backgroundDrawable = a.getDrawable(R.styleable.OlaImageView_oivBackground);
        if (backgroundDrawable != null) {
            backgroundDrawable.setCallback(this);
        }

        foregroundDrawable = a.getDrawable(R.styleable.OlaImageView_oivForeground);
        if (foregroundDrawable != null) {
            foregroundDrawable.setCallback(this);
        }

        pressedEffectEnabled = a.getBoolean(R.styleable.OlaImageView_oivPressedEffect, pressedEffectEnabled);
        a.recycle();

        overlayPaint = new Paint();
        overlayPaint.setColor(0xff000000);
        maskPaint = new Paint();
        // SRC_IN keeps layer pixels only where the canvas beneath already has alpha, and takes no
        // color from what is beneath.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A 1x1 placeholder, so the first resize in onDraw has a bitmap to recycle.
        offscreenBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        if (pressedEffectEnabled) {
            final ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            grayscaleFilter = new ColorMatrixColorFilter(cm);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Claiming both drawables lets their invalidations reach invalidateDrawable below and
        // redraw this view.
        return who == foregroundDrawable || who == backgroundDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
        }

        if (backgroundDrawable != null && backgroundDrawable.isStateful()) {
            backgroundDrawable.setState(getDrawableState());
        }

        // When the parent's state drives this view's pressed state, a redraw is posted so the
        // pressed look is rebuilt.
        if (isDuplicateParentStateEnabled())
            ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void invalidateDrawable(Drawable what) {
        if (what == foregroundDrawable || what == backgroundDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(what);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds == null) {
            return;
        }
        int w = bounds.width();
        int h = bounds.height();

        // A zero dimension would make Bitmap.createBitmap throw, so nothing is drawn.
        if (w == 0 || h == 0) {
            return;
        }

        if (!bitmapValid || w != bitmapWidth || h != bitmapHeight) {
            // At the same size the bitmap is reused and cleared; a new size, such as 120x80 after
            // 100x100, replaces it.
            if (w == bitmapWidth && h == bitmapHeight) {
                offscreenBitmap.eraseColor(0);
            } else {
                offscreenBitmap.recycle();
                offscreenBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmapWidth = w;
                bitmapHeight = h;
            }

            Canvas offscreenCanvas = new Canvas(offscreenBitmap);

            if (backgroundDrawable != null) {
                int c = offscreenCanvas.save();
                backgroundDrawable.draw(offscreenCanvas);

                maskPaint.setColorFilter(pressedEffectEnabled && isPressed() ? grayscaleFilter : null);
                // The layer's color filter is applied when restoreToCount composites the layer, so
                // the grayscale affects only the image.
                offscreenCanvas.saveLayer(contentRect, maskPaint, Canvas.ALL_SAVE_FLAG);

                super.onDraw(offscreenCanvas);

                // Restoring to the count saved before the layer also pops the layer, compositing
                // the image onto the background.
                offscreenCanvas.restoreToCount(c);

            } else {
                if (pressedEffectEnabled && isPressed()) {
                    int c = offscreenCanvas.save();
                    // Without a background, an opaque full-size rectangle serves as the mask, so
                    // the whole image passes and only the filter changes it.
                    offscreenCanvas.drawRect(0, 0, bitmapWidth, bitmapHeight, overlayPaint);

                    maskPaint.setColorFilter(grayscaleFilter);
                    offscreenCanvas.saveLayer(contentRect, maskPaint, Canvas.ALL_SAVE_FLAG);

                    super.onDraw(offscreenCanvas);

                    offscreenCanvas.restoreToCount(c);

                } else {
                    super.onDraw(offscreenCanvas);
                }
            }

            if (foregroundDrawable != null) {
                foregroundDrawable.draw(offscreenCanvas);
            }
        }

        // bounds always starts at 0,0, so the bitmap is drawn at the view's own origin.
        canvas.drawBitmap(offscreenBitmap, bounds.left, bounds.top, null);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);

        // Builds a local size rectangle: a frame from (10, 20) to (110, 70) gives 0,0,100,50, and
        // both drawables are stretched to it.
        bounds = new Rect(0, 0, r - l, b - t);
        contentRect = new RectF(bounds);

        if (foregroundDrawable != null) {
            foregroundDrawable.setBounds(bounds);
        }

        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(bounds);
        }

        if (changed) {
            // Only clears bitmapValid; onDraw checks both this flag and the size.
            bitmapValid = false;
        }

        return changed;
    }
}
