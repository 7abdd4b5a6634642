/*
 * Implements a swipe-to-confirm control: a label beside a handle that the user drags to the right
 * to trigger a SwipeListener callback. The constructor reads the text and two colors from styled
 * attributes and inflates the inner layout. Touch events then move the handle by rewriting the
 * left margin of the handle container's RelativeLayout params, which are captured on the first
 * touch-down. A touch outside the handle plays a short right-and-back hint animation instead. On
 * release the code either fires the listener or calls resetSwipe, which moves the handle back to
 * its captured start. swipeFired stops the listener from firing again until that reset.
 */
package com.fenrofen.custom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvinor.oladriver.R;

import androidx.core.view.MotionEventCompat;

public class ShareDriverSwipeButton extends LinearLayout {
    String label;
    int labelBackgroundColor, imgBackgroundColor;
    /**
     * Pointer id taken at touch-down; moves and releases from any other pointer end the gesture.
     */
    int activePointerId;
    /**
     * Left margin the handle had at the first touch-down; resetSwipe restores it.
     */
    int initialLeftMargin;
    ValueAnimator swipeAnimator;
    /**
     * Holds the touch-down x after ACTION_DOWN, then the x of the latest rightward move. It is
     * both the baseline for move deltas and the end point for the release distance test.
     */
    int swipeOffset;
    /**
     * Null until the first ACTION_DOWN. The same params object is changed and reapplied to
     * imgContainer by dragging, by the hint animation and by resetSwipe.
     */
    RelativeLayout.LayoutParams swipeParams;
    float touchDownX;
    private final TextView labelView;
    private RelativeLayout imgContainer;
    private RelativeLayout imgLayout;
    private boolean resetRequired;
    /**
     * Set when the listener fires; cleared only by resetSwipe.
     */
    private boolean swipeFired;
    private SwipeListener swipeListener;

    public ShareDriverSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.label = "";
        this.labelBackgroundColor = Color.GREEN;
        this.imgBackgroundColor = Color.GREEN;
        this.swipeOffset = 0;
        // When the color attributes are absent, the green defaults set above are kept. The recycle
        // in finally releases the array even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OSDriverCustom, 0, 0);
        try {
            this.label = a.getString(R.styleable.OSDriverCustom_sdText);
            this.labelBackgroundColor = a.getColor(R.styleable.OSDriverCustom_textBackgroundColor, labelBackgroundColor);
            this.imgBackgroundColor = a.getColor(R.styleable.OSDriverCustom_imgBackgroudColor, imgBackgroundColor);
        } finally {
            a.recycle();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params are set explicitly below before
        // it is added to this LinearLayout.
        View view = inflater.inflate(R.layout.swipe_button, null, false);
        this.imgLayout = view.findViewById(R.id.layout_img);
        this.imgLayout.setBackgroundColor(this.imgBackgroundColor);
        this.labelView = view.findViewById(R.id.text_swipe);
        this.labelView.setText(this.label);
        this.labelView.setBackgroundColor(this.labelBackgroundColor);
        this.imgContainer = view.findViewById(R.id.img_swipe_container);
        view.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    // Nudges the swipe handle right and, when swipeRight is set, back again as a hint.
    private void animateSwipe(final boolean swipeRight) {
        // Runs from 0 to the handle container's current width in 250 ms. It relies on swipeParams
        // being set, which holds because it is only started from ACTION_DOWN after the params are
        // captured.
        this.swipeAnimator = ValueAnimator.ofFloat(0.0f, this.imgContainer.getWidth());
        this.swipeAnimator.setDuration(250);
        this.swipeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Total pixels already applied in this run. Each frame applies only the difference, so
            // the integer steps add up to the truncated animated value; for a 120-pixel container
            // the margin moves 120 in all.
            private int appliedOffset;

            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (int) ((Float) animation.getAnimatedValue()).floatValue() - this.appliedOffset;
                if (swipeRight) {
                    ShareDriverSwipeButton.this.swipeParams.setMargins(ShareDriverSwipeButton.this.swipeParams.leftMargin + offset, ShareDriverSwipeButton.this.swipeParams.topMargin, ShareDriverSwipeButton.this.swipeParams.rightMargin, ShareDriverSwipeButton.this.swipeParams.bottomMargin);
                } else {
                    ShareDriverSwipeButton.this.swipeParams.setMargins(ShareDriverSwipeButton.this.swipeParams.leftMargin - offset, ShareDriverSwipeButton.this.swipeParams.topMargin, ShareDriverSwipeButton.this.swipeParams.rightMargin, ShareDriverSwipeButton.this.swipeParams.bottomMargin);
                }
                ShareDriverSwipeButton.this.imgContainer.setLayoutParams(ShareDriverSwipeButton.this.swipeParams);
                this.appliedOffset += offset;
            }
        });
        this.swipeAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // The return leg runs with swipeRight false, and its end starts nothing, so the
                // hint moves right once and back once.
                if (swipeRight) {
                    ShareDriverSwipeButton.this.animateSwipe(false);
                }
            }
        });
        this.swipeAnimator.start();
    }

    public void resetSwipe() {
        if (this.swipeAnimator != null && this.swipeAnimator.isRunning()) {
            // Listeners are removed before cancel because cancel still calls onAnimationEnd, which
            // would otherwise start the return leg.
            this.swipeAnimator.removeAllListeners();
            this.swipeAnimator.cancel();
        }
        // swipeParams is null before any touch-down; in that case only swipeFired is cleared.
        if (this.swipeParams != null) {
            this.swipeParams.setMargins(this.initialLeftMargin, this.swipeParams.topMargin, this.swipeParams.rightMargin, this.swipeParams.bottomMargin);
            this.imgContainer.setLayoutParams(this.swipeParams);
            this.swipeOffset = 0;
        }
        this.swipeFired = false;
    }

    // A swipe fires the listener once the handle has moved past 30% of the view's width.
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = MotionEventCompat.getActionMasked(event);
        int actionIndex = MotionEventCompat.getActionIndex(event);
        int pointerId = MotionEventCompat.getPointerId(event, actionIndex);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                if (this.swipeParams == null) {
                    this.swipeParams = (RelativeLayout.LayoutParams) this.imgContainer.getLayoutParams();
                    this.initialLeftMargin = this.swipeParams.leftMargin;
                }
                this.activePointerId = MotionEventCompat.getPointerId(event, 0);
                this.touchDownX = MotionEventCompat.getX(event, actionIndex);
                // Seeds the move baseline, so the first ACTION_MOVE delta is measured from the
                // touch-down point.
                this.swipeOffset = (int) this.touchDownX;
                float touchDownY = MotionEventCompat.getY(event, actionIndex);
                // Inside the handle's bounds, returning true claims the gesture so MOVE and UP
                // arrive here, but not while the hint animation runs. Returning false from
                // ACTION_DOWN means this view gets no further events of that gesture.
                if (this.touchDownX > this.imgLayout.getLeft() && this.touchDownX < this.imgLayout.getRight() && touchDownY > this.imgLayout.getTop() && touchDownY < this.imgLayout.getBottom()) {
                    return this.swipeAnimator == null || !this.swipeAnimator.isRunning();
                } else if (this.swipeAnimator == null || !this.swipeAnimator.isRunning()) {
                    // A touch anywhere else plays the hint and returns false, so the rest of that
                    // gesture is not delivered here.
                    animateSwipe(true);
                    return false;
                } else {
                    break;
                }
            case MotionEvent.ACTION_UP:
                if (pointerId == this.activePointerId) {
                    // The distance from touch-down to the last move must exceed 30% of getWidth().
                    // With getWidth() 1000 and touch-down at 50, the last x must pass 350.
                    // swipeFired blocks repeat firing until resetSwipe.
                    if (this.swipeOffset - this.touchDownX > 0.3f * getWidth() && this.swipeListener != null && !this.swipeFired) {
                        this.swipeFired = true;
                        this.swipeOffset = 0;
                        this.swipeListener.onSwipe();
                        // Without resetRequired, the handle stays where it was released and
                        // swipeFired stays true. Later swipes then cannot fire until resetSwipe is
                        // called from outside.
                        if (this.resetRequired) {
                            resetSwipe();
                        }
                        return true;
                    }
                    // A swipe that is too short, has no listener or has already fired snaps the
                    // handle back.
                    resetSwipe();
                    return true;
                }
                // A release by a pointer other than the tracked one also snaps back without
                // firing.
                resetSwipe();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = (int) MotionEventCompat.getX(event, actionIndex);
                MotionEventCompat.getY(event, actionIndex);
                // diffX is measured from the previous move's x (or the touch-down x), held in swipeOffset.
                int diffX = x - this.swipeOffset;
                if (pointerId == this.activePointerId) {
                    if (diffX < 0) {
                        // Any leftward movement ends the gesture. It is re-dispatched as ACTION_UP
                        // so the release logic decides between firing and resetting.
                        event.setAction(MotionEvent.ACTION_UP);
                        onTouchEvent(event);
                        return false;
                    }
                    // Example: swipeOffset 50 and x 80 give diffX 30, so the left margin grows by
                    // 30 and swipeOffset becomes 80.
                    this.swipeParams.setMargins(this.swipeParams.leftMargin + diffX, this.swipeParams.topMargin, this.swipeParams.rightMargin, this.swipeParams.bottomMargin);
                    this.imgContainer.setLayoutParams(this.swipeParams);
                    this.swipeOffset = x;
                    return true;
                }
                // A move from any other pointer ends the gesture the same way. setAction changes
                // the passed event itself before it is re-dispatched.
                event.setAction(MotionEvent.ACTION_UP);
                onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never fires the listener; the handle returns to its start.
                resetSwipe();
                return true;
        }
        return false;
    }

    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The argument is ignored and every request is forwarded as true. Ancestors are therefore
        // asked not to intercept this view's touches, even when a child asks to allow it.
        super.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * When true, the handle snaps back and swipeFired is cleared right after the listener runs.
     */
    public void setIsSwipeResetRequired(boolean resetRequired) {
        this.resetRequired = resetRequired;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Updates only the displayed text; the label field keeps its earlier value.
     */
    public void setText(int resId) {
        this.labelView.setText(resId);
    }

    /**
     * Takes a color int, not a resource id, and repaints the handle background at once.
     */
    public void setmImgBackgroundColorInt(int mImgBackgroundColorInt) {
        this.imgBackgroundColor = mImgBackgroundColorInt;
        this.imgLayout.setBackgroundColor(this.imgBackgroundColor);
    }

    public void setmText(String mText) {
        this.label = mText;
        this.labelView.setText(this.label);
    }

    public void setmTextBackgroudColorInt(int mTextBackgroudColorInt) {
        this.labelBackgroundColor = mTextBackgroudColorInt;
        this.labelView.setBackgroundColor(this.labelBackgroundColor);
    }
}
