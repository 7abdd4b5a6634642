/*
 * Draws a tinted overlay over the whole view with a circular hole cut out of it, edges the hole
 * with faint concentric rings, and animates a ripple growing inside it. The circle's center and
 * radius come from DisplayUtils when the view is built, and setCenter or setRadius can change
 * them; each of these restarts a 750 ms pulse. When the pulse ends, the radius is reloaded from
 * DisplayUtils and the ripple starts. The ripple is an endlessly repeating animator whose listener
 * writes rippleRadius and the ripple paints' alpha, which onDraw reads on each invalidate.
 * Attaching to a window starts the ripple, and detaching calls stopRipple.
 */
package com.lorvinor.oladriver.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorvinor.oladriver.R;

import app.ui.DisplayUtils;

/**
 * Acts as the lifecycle listener of the pulse animator only; the ripple animator registers just an
 * update listener.
 */
public class ClippedCircle extends View implements Animator.AnimatorListener {
    /**
     * Center of the hole in pixels, shared by onDraw and setCenter.
     */
    float centerX, centerY;
    /**
     * Hole radius in pixels. onDraw and the ripple listener both read it, so changing it also
     * changes how the ripple fades.
     */
    float radius;
    float rippleRadius;
    Paint fillPaint, strokePaint, thickStrokePaint, mediumStrokePaint, redPaint, rippleFillPaint,
    rippleStrokePaint,circleStrokePaint;
    Path overlayPath;
    /**
     * Truncated to int. For example, 3.5 dp at density 1.5 gives 5.25, stored as 5.
     */
    int maxStrokeWidth;
    int rippleFillColor;
    int rippleStrokeColor;
    /**
     * Stops startRipple from building a second animator, and tells onDraw whether to paint the
     * ripple.
     */
    boolean rippleActive;
    /**
     * These initializers can call getResources() because field initializers run after
     * super(context, attrs) returns.
     */
    float mediumStrokeWidth = dpToPx(3.5f);
    float thinStrokeWidth = dpToPx(.5f);
    float thickStrokeWidth = dpToPx(5f);

    private DecelerateInterpolator interpolator = new DecelerateInterpolator(1.1f);

    public ClippedCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxStrokeWidth = (int) dpToPx(3.5f);
        initPaints(context);
    }

    private boolean animating;

    /**
     * Wraps the animator in a set and keeps both, so stopRipple can detach the listener and cancel
     * the set.
     */
    public void startRippleAnimation(float radius) {
        AnimatorSet set = new AnimatorSet();
        // The end value is the given radius plus 20 raw pixels. Because the ripple hides once it
        // reaches the hole's radius, the last part of each cycle draws nothing.
        rippleAnimator = ValueAnimator.ofFloat(0, radius + 20);
        rippleAnimator.setInterpolator(interpolator);
        rippleAnimator.setDuration(1200);
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.addUpdateListener(rippleUpdateListener);
        set.play(rippleAnimator);
        set.start();
        rippleSet = set;
    }

    private ValueAnimator rippleAnimator;
    private AnimatorSet rippleSet;

    /**
     * Called from the constructor, so every paint exists before the first onDraw. It ends by
     * starting the pulse.
     */
    public void initPaints(Context context) {
        centerX = DisplayUtils.getScreenWidth() / 2.0f;
        radius = DisplayUtils.getCircleRadius();
        centerY = DisplayUtils.getCircleCenterY();

        rippleFillColor = context.getResources().getColor(R.color.ripple_fill);
        rippleStrokeColor = context.getResources().getColor(R.color.ripple_stroke);

        fillPaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.green_overlay));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setAntiAlias(true);

        // The three ring paints are translucent black with falling alpha and rising width, so they
        // stack into a soft inner shadow.
        strokePaint = new Paint();
        strokePaint.setColor(0x20000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(thinStrokeWidth);
        strokePaint.setAntiAlias(true);


        mediumStrokePaint = new Paint();
        mediumStrokePaint.setColor(0x10000000);
        mediumStrokePaint.setStyle(Paint.Style.STROKE);
        mediumStrokePaint.setStrokeWidth(mediumStrokeWidth);
        mediumStrokePaint.setAntiAlias(true);


        thickStrokePaint = new Paint();
        thickStrokePaint.setColor(0x04000000);
        thickStrokePaint.setStyle(Paint.Style.STROKE);
        thickStrokePaint.setStrokeWidth(thickStrokeWidth);
        thickStrokePaint.setAntiAlias(true);

        rippleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rippleFillPaint.setStyle(Paint.Style.FILL);
        rippleFillPaint.setColor(rippleFillColor);

        rippleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rippleStrokePaint.setStyle(Paint.Style.STROKE);
        rippleStrokePaint.setColor(rippleStrokeColor);
        rippleStrokePaint.setStrokeWidth(dpToPx(1.5f));

        circleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setColor(getResources().getColor(R.color.green_overlay_circle_stroke));
        circleStrokePaint.setStrokeWidth(dpToPx(2));

        startPulse();
    }

    /**
     * Float.MAX_VALUE for either argument keeps the current coordinate for that axis.
     */
    public void setCenter(float centerX, float centerY) {
        if (centerX != Float.MAX_VALUE)
            this.centerX = centerX;
        if (centerY != Float.MAX_VALUE)
            this.centerY = centerY;
        startPulse();
    }
    public void startRipple() {
        if (!rippleActive) {
            // The ripple is sized from DisplayUtils, not from the current radius field, less 5 dp.
            startRippleAnimation(DisplayUtils.getCircleRadius() - dpToPxInt(5));
            rippleActive = true;
        }
    }


    public void stopRipple() {
        // The update listeners are removed and the animators cancelled, so radius and
        // rippleRadius stop changing. Clearing rippleActive lets a later startRipple build a
        // fresh animator.
        if (pulseAnimator != null) {
            pulseAnimator.removeUpdateListener(pulseUpdateListener);
            pulseAnimator.cancel();
        }
        rippleActive = false;
        if (rippleAnimator != null) {
            rippleAnimator.removeUpdateListener(rippleUpdateListener);
        }
        if (rippleSet != null) {
            rippleSet.cancel();
        }
    }

    private ValueAnimator pulseAnimator;

    /**
     * Animates from radius to radius, so the radius stays unchanged for 750 ms while each frame
     * redraws. Its end triggers onAnimationEnd, which starts the ripple.
     */
    public void startPulse() {
        pulseAnimator = ValueAnimator.ofFloat(radius, radius);
        pulseAnimator.setInterpolator(interpolator);
        pulseAnimator.setDuration(750);
        pulseAnimator.addUpdateListener(pulseUpdateListener);
        pulseAnimator.setRepeatCount(0);
        pulseAnimator.addListener(this);
        pulseAnimator.start();
        animating = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Reloads the radius from DisplayUtils, dropping any value set through setRadius, then starts
     * the ripple if it isn't already running.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
        radius = DisplayUtils.getCircleRadius();
        startRipple();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    private final ValueAnimator.AnimatorUpdateListener pulseUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
            radius = (float) animation.getAnimatedValue();
            invalidate();
        }
    };
    private final ValueAnimator.AnimatorUpdateListener rippleUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
            rippleRadius = (float) animation.getAnimatedValue();
            // Fades the ripple as it nears the edge. With radius 100 and rippleRadius 30, factor
            // is 0.7, so stroke alpha is 178, fill alpha 70 and stroke width is 0.7 ×
            // maxStrokeWidth. At 90 the factor is 0.1, which is raised to the 0.2 floor: alpha 51
            // and 20. At or beyond 100 the factor is ≤ 0 (or NaN when radius is 0), and both
            // paints are hidden.
            float diff = radius - rippleRadius;
            float factor = diff / radius;
            if (factor > 0) {
                float alpha = Math.max(factor, 0.2f);
                rippleStrokePaint.setStrokeWidth(maxStrokeWidth * alpha);
                rippleStrokePaint.setAlpha((int) (alpha * 255));
                rippleFillPaint.setAlpha((int) (alpha * 100));
            } else {
                rippleStrokePaint.setAlpha(0);
                rippleFillPaint.setAlpha(0);
            }
            invalidate();
        }
    };

    /**
     * The argument is set directly as the fill paint's ARGB color, and no redraw is requested.
     */
    public void setBackground(int resourceId) {
        fillPaint.setColor(resourceId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRipple();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRipple();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        // The clip is saved and restored so only the overlay fill is clipped; the rings and ripple
        // lie inside the circle and would otherwise be cut away.
        canvas.save();

        overlayPath = new Path();
        overlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);

        Path circlePath = new Path();
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // DIFFERENCE removes the circle from the drawable area, so the full-view rectangle fills
        // everywhere except the hole.
        canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
        canvas.drawPath(overlayPath, fillPaint);

        canvas.restore();

        Path thickStrokePath = new Path();
        // Each ring is inset by half its stroke width, so its outer edge lands on the radius. For
        // example, a 5 dp stroke at density 2 is 10 px, centered at radius − 5 and spanning radius
        // − 10 to radius.
        thickStrokePath.addCircle(centerX, centerY, (radius) - thickStrokeWidth / 2, Path.Direction.CW);
        Path mediumStrokePath = new Path();
        mediumStrokePath.addCircle(centerX, centerY, (radius) - mediumStrokeWidth / 2, Path.Direction.CW);
        Path strokePath = new Path();
        strokePath.addCircle(centerX, centerY, (radius) - thinStrokeWidth / 2, Path.Direction.CW);
        Path circleStrokePath = new Path();
        // Unlike the others, this stroke is centered on the radius, so it straddles the hole's
        // edge.
        circleStrokePath.addCircle(centerX, centerY, (radius) , Path.Direction.CW);

        canvas.drawPath(thickStrokePath, thickStrokePaint);
        canvas.drawPath(mediumStrokePath, mediumStrokePaint);
        canvas.drawPath(strokePath, strokePaint);
        canvas.drawPath(circleStrokePath, circleStrokePaint);
        if (rippleActive) {
            canvas.drawCircle(centerX, centerY, rippleRadius, rippleFillPaint);
            canvas.drawCircle(centerX, centerY, rippleRadius, rippleStrokePaint);
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        startPulse();
    }

    public float dpToPx(float dps) {
        return dps * getResources().getDisplayMetrics().density;
    }

    /**
     * Takes whole dp but returns an unrounded float, like dpToPx.
     */
    public float dpToPxInt(int dps) {
        return dps * getResources().getDisplayMetrics().density;
    }
}
