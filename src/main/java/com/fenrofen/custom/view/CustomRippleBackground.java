/*
 * Draws a set of ripples that grow and fade in a loop behind whatever children this layout holds.
 * Construction reads styled attributes and builds one RippleCircle child per ripple, all with the
 * same size and position rule. Each child gets three looping animators, for X scale, Y scale and
 * alpha, and all of them run together in one AnimatorSet. The children share the outer paint,
 * stroke width and cached arc bounds, so they look alike and differ only in timing. startAnimation
 * and stopAnimation toggle the set through the animationRunning flag, and window attach and detach
 * call them.
 */
package com.fenrofen.custom.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.lorvinor.oladriver.R;

import java.util.ArrayList;


public class CustomRippleBackground extends RelativeLayout {

    private float rippleStrokeWidth;
    private float rippleRadius;
    private int rippleColor;
    private int rippleDurationTime;
    private int rippleAmount;
    private float rippleScale;
    /**
     * 0 means half-circle arcs anchored top-centre; any other value means full circles centred in
     * the layout.
     */
    private int rippleType;
    private Paint paint;
    private int rippleDelay;
    /**
     * 0 selects filled ripples; any other value selects stroked outlines of rippleStrokeWidth.
     */
    private int start;
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animatorList;
    private ArrayList<RippleCircle> rippleCircles = new ArrayList<>();
    private LayoutParams rippleParams;
    private boolean animationRunning = false;
    /**
     * Lives in the outer view, so every RippleCircle reuses the same bounds once the first arc
     * draw has built them.
     */
    private RectF rectF;

    public CustomRippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
    }


    private void readAttrs(Context context, AttributeSet attrs) {
        // In the layout editor this returns before any paint, child or animator exists, which is
        // why onAttachedToWindow also skips starting there.
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            // Only instances created with an attribute set can be built; a null set fails at
            // construction.
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomRippleBackground);
        rippleColor = typedArray.getColor(R.styleable.CustomRippleBackground_rb_color, getResources().getColor(R.color.rippleColorBlue));
        rippleStrokeWidth = typedArray.getDimension(
                R.styleable.CustomRippleBackground_rb_strokeWidth, getResources()
                        .getDimension(R.dimen.rippleStrokeWidth));
        rippleRadius = typedArray.getDimension(R.styleable.CustomRippleBackground_rb_radius,
                getResources().getDimension(R.dimen.rippleRadius));
        rippleDurationTime = typedArray.getInt(R.styleable.CustomRippleBackground_rb_duration, 3000);
        rippleAmount = typedArray.getInt(R.styleable.CustomRippleBackground_rb_rippleAmount, 6);
        rippleScale = typedArray.getFloat(R.styleable.CustomRippleBackground_rb_scale, 6.0f);
        start = typedArray.getInt(R.styleable.CustomRippleBackground_rb_stroke, 0);
        rippleType = typedArray.getInt(R.styleable.CustomRippleBackground_rb_type, 0);
        typedArray.recycle();
        // Integer division: 3000 ms over 6 ripples gives 500 ms between ripple starts; an
        // rb_rippleAmount of 0 throws ArithmeticException here.
        rippleDelay = rippleDurationTime / rippleAmount;
        paint = new Paint();
        paint.setAntiAlias(true);
        if (start == 0) {
            // Fill mode zeroes the stroke so the child size below is just twice the radius.
            rippleStrokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(rippleStrokeWidth);
        }
        paint.setColor(rippleColor);

        // The child is a square large enough for the circle plus its stroke on both sides, e.g.
        // radius 64 and stroke 2 give 132 px.
        int rippleDiameter = (int) ((rippleRadius + rippleStrokeWidth) * 2);
        rippleParams = new LayoutParams(rippleDiameter, rippleDiameter);
        if (rippleType == 0) {
            rippleParams.addRule(CENTER_HORIZONTAL, TRUE);
            rippleParams.addRule(ALIGN_PARENT_TOP, TRUE);
        } else {
            rippleParams.addRule(CENTER_IN_PARENT, TRUE);
        }
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorList = new ArrayList<>();

        // With 6 ripples and 500 ms spacing, ripple 0 starts at once and runs 5500 ms, while
        // ripple 5 starts at 2500 ms and runs 3000 ms, so every first cycle ends at 5500 ms.
        for (int i = 0; i < rippleAmount; i++) {
            int reverse = rippleAmount - i - 1;
            RippleCircle rippleView = new RippleCircle(getContext(), rippleRadius, rippleType);
            addView(rippleView, rippleParams);
            rippleCircles.add(rippleView);

            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f,
                    rippleScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * rippleDelay);
            // Earlier ripples get longer durations by reverse times the delay, which lines up the
            // end of their first cycle with the later ones.
            scaleXAnimator.setDuration(rippleDurationTime + reverse * rippleDelay);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f,
                    rippleScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * rippleDelay);
            scaleYAnimator.setDuration(rippleDurationTime + reverse * rippleDelay);


            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f,
                    0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * rippleDelay);
            alphaAnimator.setDuration(rippleDurationTime + reverse * rippleDelay);


            animatorList.add(scaleXAnimator);
            animatorList.add(scaleYAnimator);
            animatorList.add(alphaAnimator);
        }
        animatorSet.playTogether(animatorList);
        // Starts as soon as the view is built; the later attach call then does nothing because
        // animationRunning is already true.
        startAnimation();
    }

    private class RippleCircle extends View {

        private float radius;
        private int rippleType;

        public RippleCircle(Context context, final float radius, int rippleType) {
            super(context);
            this.radius = radius;
            this.rippleType = rippleType;
            // Hidden until startAnimation makes the children visible.
            this.setVisibility(INVISIBLE);
        }

        //this determines the width of the arches we will be drawing
        private RectF getArcBounds() {
            final int mWidth = getWidth();
            final int mHeight = getHeight();
            int rippleDrawableSize = Math.min(mWidth, mHeight);
            rippleDrawableSize /= 2;
            // Built once from the first measured size; later size changes don't rebuild it.
            if (rectF == null) {
                rectF = new RectF(mWidth / 2 - rippleDrawableSize, 0, mWidth / 2
                        + rippleDrawableSize, rippleDrawableSize * 2 + rippleStrokeWidth);
            }
            return rectF;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (rippleType == 0) {
                // Sweeping 180 degrees clockwise from the 3 o'clock position draws the lower half
                // of the oval, without lines to the centre.
                canvas.drawArc(getArcBounds(), 0f, 180f, false, paint);
            } else {
                canvas.drawCircle(getHeight() / 2, getWidth() / 2, radius,
                        paint);
            }
        }

    }


    public void startAnimation() {
        // The flag guards against restarting a set that is already playing.
        if (!animationRunning) {
            for (RippleCircle rippleView : rippleCircles) {
                rippleView.setVisibility(View.VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopAnimation() {
        if (animationRunning) {
            for (Animator animator : animatorList) {
                animator.removeListener(repeatListener);
            }
            animatorSet.end();
            animationRunning = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public boolean isRunning() {
        return animationRunning;
    }

    private final Animator.AnimatorListener repeatListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // Restarts the animator whenever it reports a repeat.
            animation.start();
        }
    };

}
