/*
 * Draws an overlay over the whole view with a circular hole cut out, centred horizontally at the
 * status-bar height, with shaded rings and pulsing ripples inside the hole. The constructor calls
 * initPaints, which reads screen metrics, builds the paints and starts startPulse. startPulse
 * shrinks the hole from five times its radius down to its final size. When that animation ends,
 * this view, as its listener, resets the radius and calls startRippleIfIdle, which starts the two
 * repeating ripples once. onDraw paints from the radius fields that the animators keep updating,
 * and attaching or detaching the view restarts or cancels the ripple set.
 */
package com.lorvinor.sharedriver.custom;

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

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.util.AppUtils;

public class ClippedCircle extends View implements Animator.AnimatorListener {

    Paint overlayPaint;
    Paint redPaint;
    Paint thinRingPaint, midRingPaint, thickRingPaint;
    /**
     * These widths are converted to pixels during field initialisation, using the application
     * context's screen density.
     */
    float midRingWidth = dpToPx(3.5F), thinRingWidth = dpToPx(2.0F), thickRingWidth = dpToPx(5.0F);
    Paint rippleFillPaint;
    Paint rippleStrokePaint;
    Paint rippleFillPaintOuter;
    Paint rippleStrokePaintOuter;
    Paint circleStrokePaint;
    Path overlayPath;
    float centerX;
    float centerY;
    /**
     * Written by the inner ripple animator on each frame and read by onDraw.
     */
    float rippleRadius;
    /**
     * Written by the outer ripple animator on each frame and read by onDraw.
     */
    float rippleRadiusOuter;
    /**
     * Starts at the screen height, is animated down by startPulse, and is set back in
     * onAnimationEnd.
     */
    float circleRadius;
    int rippleFillColor;
    int rippleStrokeColor;
    /**
     * Becomes true once the ripples start; it gates ripple drawing, a second startRipple and the
     * restart on attach.
     */
    boolean animating = false;
    /**
     * Both ripples and the pulse share this one interpolator with a factor of 1.1.
     */
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(1.1f);
    private AnimatorSet rippleAnimation;

    public ClippedCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    // Two endlessly repeating ripples, the second starting half a cycle later, fading as they grow.
    public void startRipple(final float maxRadius) {
        AnimatorSet animation = new AnimatorSet();
        ValueAnimator innerRipple = ValueAnimator.ofFloat(0, maxRadius);
        ValueAnimator outerRipple = ValueAnimator.ofFloat(0, maxRadius);
        innerRipple.setInterpolator(interpolator);
        outerRipple.setInterpolator(interpolator);
        // The start delay applies only before the first run, not between repeats, so the offset
        // between the two rings holds for every cycle.
        outerRipple.setStartDelay(900);
        innerRipple.setDuration(1800);
        outerRipple.setDuration(1800);
        innerRipple.setRepeatCount(ValueAnimator.INFINITE);
        outerRipple.setRepeatCount(ValueAnimator.INFINITE);
        innerRipple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                rippleRadius = (float) valueAnimator.getAnimatedValue();
                // Alpha falls linearly as the ring grows. With maxRadius 100 and radius 25 the
                // factor is 0.75, giving stroke alpha 191 and fill alpha 57.
                float alphaPercent = (maxRadius - rippleRadius) / maxRadius;
                rippleStrokePaint.setAlpha((int) (255 * alphaPercent));
                rippleFillPaint.setAlpha((int) (77 * alphaPercent));
                invalidate();
            }
        });
        outerRipple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                rippleRadiusOuter = (float) valueAnimator.getAnimatedValue();
                float alphaPercent = (maxRadius - rippleRadiusOuter) / maxRadius;
                rippleFillPaintOuter.setAlpha((int) (77 * alphaPercent));
                rippleStrokePaintOuter.setAlpha((int) (255 * alphaPercent));
                invalidate();
            }
        });
        animation.playTogether(innerRipple, outerRipple);
        // Kept so that onAttachedToWindow and onDetachedFromWindow can restart or cancel the
        // ripples.
        rippleAnimation = animation;
        animation.start();
    }

    /**
     * Multiplies by the screen density; at a density of 2.0, 3.5 dp gives 7 px.
     */
    public float dpToPx(float dp) {
        final float scale = SDApplication.getContext().getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * An int overload of dpToPx; at a density of 2.0, 5 dp gives 10 px.
     */
    public float dpIntToPx(int dp) {
        final float scale = SDApplication.getContext().getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    public void initPaints(Context context) {
        // centerX is half the screen width, and circleRadius starts as the full screen height;
        // centerY is read after AppUtils.initDisplay() runs.
        centerX = AppUtils.getScreenWidth() / 2.0F;
        circleRadius = AppUtils.getScreenHeight();
        AppUtils.initDisplay();
        centerY = AppUtils.getStatusBarHeight();
        rippleFillColor = context.getResources().getColor(R.color.sd_ripple_fill);
        rippleStrokeColor = context.getResources().getColor(R.color.sd_ripple_stroke);

        overlayPaint = new Paint();
        overlayPaint.setColor(context.getResources().getColor(R.color.sd_green_overlay));
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setAntiAlias(true);

        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setAntiAlias(true);

        thinRingPaint = new Paint();
        // The ring colours are black with falling alpha bytes: 0x20, then 0x10 for the mid ring,
        // then 0x04 for the thick ring.
        thinRingPaint.setColor(0x20000000);
        thinRingPaint.setStyle(Paint.Style.STROKE);
        thinRingPaint.setStrokeWidth(thinRingWidth);
        thinRingPaint.setAntiAlias(true);

        midRingPaint = new Paint();
        midRingPaint.setColor(0x10000000);
        midRingPaint.setStyle(Paint.Style.STROKE);
        midRingPaint.setStrokeWidth(midRingWidth);
        midRingPaint.setAntiAlias(true);

        thickRingPaint = new Paint();
        thickRingPaint.setColor(0x04000000);
        thickRingPaint.setStyle(Paint.Style.STROKE);
        thickRingPaint.setStrokeWidth(thickRingWidth);
        thickRingPaint.setAntiAlias(true);

        rippleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rippleFillPaint.setStyle(Paint.Style.FILL);
        rippleFillPaint.setColor(rippleFillColor);

        rippleFillPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        rippleFillPaintOuter.setStyle(Paint.Style.FILL);
        rippleFillPaintOuter.setColor(rippleFillColor);

        rippleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rippleStrokePaint.setStyle(Paint.Style.STROKE);
        rippleStrokePaint.setColor(rippleStrokeColor);
        rippleStrokePaint.setStrokeWidth(dpToPx(1.5f));

        rippleStrokePaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        rippleStrokePaintOuter.setStyle(Paint.Style.STROKE);
        rippleStrokePaintOuter.setColor(rippleStrokeColor);
        rippleStrokePaintOuter.setStrokeWidth(dpToPx(1.5f));

        circleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setColor(context.getResources().getColor(R.color.sd_green_overlay_circle_stroke));
        circleStrokePaint.setStrokeWidth(dpToPx(2.0f));

        // The pulse starts from the constructor, before the view is attached.
        startPulse();
    }

    public void startRippleIfIdle() {
        if (!animating) {
            // The ripples grow to 5 dp less than the hole's radius. Setting the flag afterwards
            // makes later calls do nothing.
            startRipple(circleRadius - dpIntToPx(5));
            animating = true;
        }
    }

    // Shrinks the cut-out circle from five times its radius down to its final size.
    public void startPulse() {
        // With a radius of 1000 px, the hole starts at 5000 px and shrinks to 1000 px in 750 ms.
        ValueAnimator circleAnimator = ValueAnimator.ofFloat(5 * circleRadius, circleRadius);
        circleAnimator.setInterpolator(interpolator);
        circleAnimator.setDuration(750);
        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                circleRadius = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        circleAnimator.setRepeatCount(0);
        circleAnimator.addListener(this);
        circleAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Puts the radius back to the screen height, which is the value the pulse ends at when
        // started from initPaints.
        circleRadius = AppUtils.getScreenHeight();
        startRippleIfIdle();

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a cancel on detach the set is no longer started, so it is restarted only if the
        // ripples had already begun.
        if (animating && rippleAnimation != null && !rippleAnimation.isStarted()) {
            rippleAnimation.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the endlessly repeating ripple animators while the view is off screen.
        if (rippleAnimation != null) {
            rippleAnimation.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        canvas.save();

        // The overlay rectangle is rebuilt on every draw to match the view's current size.
        overlayPath = new Path();
        overlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);

        Path circle = new Path();
        circle.addCircle(centerX, centerY, circleRadius, Path.Direction.CW);

        // Fill everything except the circle with the overlay.
        canvas.clipPath(circle, Region.Op.DIFFERENCE);
        canvas.drawPath(overlayPath, overlayPaint);
        // Restoring drops the clip, so the rings and ripples below can draw inside the hole.
        canvas.restore();

        Path thickRingPath = new Path();
        // Each ring sits half its stroke width in from the edge, so the stroke stays inside the
        // hole. For example, the 5 dp ring is centred 2.5 dp in and spans from the radius minus 5
        // dp up to the radius.
        thickRingPath.addCircle(centerX, centerY, circleRadius - thickRingWidth / 2, Path.Direction.CW);
        Path midRingPath = new Path();
        midRingPath.addCircle(centerX, centerY, circleRadius - midRingWidth / 2, Path.Direction.CW);
        Path thinRingPath = new Path();
        thinRingPath.addCircle(centerX, centerY, circleRadius - thinRingWidth / 2, Path.Direction.CW);
        Path bordersPath = new Path();
        bordersPath.addCircle(centerX, centerY, circleRadius, Path.Direction.CW);

        canvas.drawPath(thickRingPath, thickRingPaint);
        canvas.drawPath(midRingPath, midRingPaint);
        canvas.drawPath(thinRingPath, thinRingPaint);
        canvas.drawPath(bordersPath, circleStrokePaint);

        // Ripples are drawn only after startRippleIfIdle has run, each as a fill and then a stroke
        // at the same radius.
        if (animating) {
            canvas.drawCircle(centerX, centerY, rippleRadius, rippleFillPaint);
            canvas.drawCircle(centerX, centerY, rippleRadius, rippleStrokePaint);
            canvas.drawCircle(centerX, centerY, rippleRadiusOuter, rippleFillPaintOuter);
            canvas.drawCircle(centerX, centerY, rippleRadiusOuter, rippleStrokePaintOuter);
        }
    }
}
