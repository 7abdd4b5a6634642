/*
 * Turns a rightward drag on the image handle into a confirm event by moving the handle container's
 * left margin. The constructor inflates the layout and applies the styled text and colors.
 * onTouchEvent claims a gesture only when it starts on the handle and follows rightward moves
 * through swipeLayoutParams. On release it either calls the SwipeListener or snaps the handle back
 * through resetSwipeAnimation. A touch that starts off the handle plays a short out-and-back nudge
 * through swipeAnimator instead; the drag, the nudge and the reset all edit the same
 * swipeLayoutParams object, captured on the first ACTION_DOWN.
 */
package com.lorvinor.sharedriver.custom;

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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.MotionEventCompat;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.listener.SwipeListener;

/**
 * Swipe-to-confirm control: the driver drags the image handle right, and a drag longer than 70% of
 * getWidth() fires the SwipeListener.
 */
public class ShareDriverSwipeButton extends LinearLayout {

    /**
     * Id of the pointer that went down first; only moves and releases from this id drive the
     * handle.
     */
    int activePointerId;
    /**
     * Touch-down x in this view's coordinates; the release test measures travel from here.
     */
    float downX;

    String text = "";
    /**
     * Captured lazily from swipeContainer on the first ACTION_DOWN and reused afterwards; it stays
     * null until then.
     */
    RelativeLayout.LayoutParams swipeLayoutParams;
    int textBackgroundColor = Color.GREEN, imageBackgroundColor = Color.GREEN;
    private final TextView swipeText;
    private RelativeLayout swipeContainer, imageLayout;
    private CardView cardView;
    int swipeOffset = 0;
    private SwipeListener swipeListener;
    private boolean isSwipeResetRequired, isSwiping;
    /**
     * Left margin of the handle container at the first touch; resetSwipeAnimation restores it.
     */
    int initialLeftMargin;

    public ShareDriverSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.OSDriverCustom, 0, 0);
        try {
            // getString returns null when sdText is not set, replacing the initial value.
            text = a.getString( R.styleable.OSDriverCustom_sdText );
            // Both colors fall back to green when their attributes are unset.
            textBackgroundColor = a.getColor(R.styleable.OSDriverCustom_textBackgroundColor, textBackgroundColor);
            imageBackgroundColor = a.getColor(R.styleable.OSDriverCustom_imgBackgroudColor, imageBackgroundColor);
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are dropped; they are set by
        // hand below before addView.
        View view = inflater.inflate(R.layout.sd_swipe_button,null,false);

        imageLayout = (RelativeLayout) view.findViewById(R.id.layout_img);
        imageLayout.setBackgroundColor(imageBackgroundColor);

        swipeText = (TextView) view.findViewById(R.id.text_swipe);
        swipeText.setText(text);
        swipeText.setBackgroundColor(textBackgroundColor);

        swipeContainer = (RelativeLayout) view.findViewById(R.id.img_swipe_container);
        cardView = (CardView)view.findViewById(R.id.parent_card_view_swipe_button);

        ViewGroup.MarginLayoutParams layoutParams =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        addView(view);
    }

    /**
     * Shared with the touch handler, which refuses a new drag while it runs, and with
     * resetSwipeAnimation, which cancels it.
     */
    ValueAnimator swipeAnimator;

    // Nudges the swipe handle forward and back to hint that it must be dragged
    private void animateWrongTouch(final boolean fromMiddle) {
        Logger.log("Revamp:animateWrongTouch, Started +++++++");

        // Runs from 0 to the container's width in 250 ms; each update moves the margin by the
        // change since the previous frame.
        swipeAnimator = ValueAnimator.ofFloat(0, swipeContainer.getWidth());

        swipeAnimator.setDuration(250L);
        swipeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percentage = (Float) animation.getAnimatedValue();
                // Adding each truncated step to lastValue keeps the total moved equal to the
                // truncated current value, so a leg ends exactly one width away; e.g. values 10.7
                // then 25.2 give steps of 10 and 15.
                int movedBy = (int) percentage - lastValue;
                // The outward leg (fromMiddle true) pushes the handle right, and the return leg
                // pulls it back by the same total.
                if (fromMiddle) {
                    swipeLayoutParams.setMargins(swipeLayoutParams.leftMargin + movedBy, swipeLayoutParams.topMargin, swipeLayoutParams.rightMargin, swipeLayoutParams.bottomMargin);
                } else {
                    swipeLayoutParams.setMargins(swipeLayoutParams.leftMargin - movedBy, swipeLayoutParams.topMargin, swipeLayoutParams.rightMargin, swipeLayoutParams.bottomMargin);
                }
                swipeContainer.setLayoutParams(swipeLayoutParams);
                lastValue += movedBy;
            }
        });

        swipeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The return leg starts only when the outward leg ends.
                if (fromMiddle) {
                    animateWrongTouch(false);
                }
            }
        });
        swipeAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        final int index = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, index);
        int curX;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Captured once; animateWrongTouch depends on it being set before the nudge runs.
                if (swipeLayoutParams == null) {
                    swipeLayoutParams = (RelativeLayout.LayoutParams) swipeContainer.getLayoutParams();
                    initialLeftMargin = swipeLayoutParams.leftMargin;
                }
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                downX = MotionEventCompat.getX(ev, index);
                swipeOffset = (int) downX;
                float downY = MotionEventCompat.getY(ev, index);
                // Only a touch inside the handle's bounds starts a drag; returning true is what
                // delivers the rest of the gesture to this view.
                if (downX > imageLayout.getLeft() && downX < imageLayout.getRight()
                        && downY > imageLayout.getTop() && downY < imageLayout.getBottom()) {
                    // A drag cannot start while the nudge is still moving the handle.
                    if (!(swipeAnimator != null && swipeAnimator.isRunning())) {
                        isSwiping = true;
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // A touch elsewhere plays the nudge unless one is already playing, and the
                    // gesture is not claimed.
                    if (!(swipeAnimator != null && swipeAnimator.isRunning())) {
                        animateWrongTouch(true);
                    }
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                isSwiping = true;

                curX = (int) MotionEventCompat.getX(ev, index);

                int pointerTop = (int) MotionEventCompat.getY(ev, index);

                // swipeOffset holds the x of the last applied move, or the touch-down x before the first.
                int eventMovement = curX - swipeOffset;
                // For ACTION_MOVE the action index is 0, so pointerId here is the first pointer's
                // id.
                if (pointerId == activePointerId) {
                    // Any leftward step ends the gesture: the event is rewritten as ACTION_UP and
                    // handled recursively, so it resolves as a release with the travel so far.
                    if (eventMovement < 0) {
                        ev.setAction(MotionEvent.ACTION_UP);
                        onTouchEvent(ev);
                        return false;
                    }
                    // Example: swipeOffset 300 and curX 340 add 40 px to the margin, and
                    // swipeOffset becomes 340.
                    swipeLayoutParams.setMargins(swipeLayoutParams.leftMargin + eventMovement, swipeLayoutParams.topMargin, swipeLayoutParams.rightMargin, swipeLayoutParams.bottomMargin);
                    swipeContainer.setLayoutParams(swipeLayoutParams);
                    swipeOffset = curX;
                } else {
                    // A move reported for another pointer also ends the gesture as a release.
                    ev.setAction(MotionEvent.ACTION_UP);
                    onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                isSwiping = false;
                if (pointerId == activePointerId) {
                    // getWidth() is the view's own width. For example, with a width of 1000 px the
                    // handle must travel more than 700 px past downX.
                    final float triggerPoint = getWidth()*0.7f;
                    // After firing, the handle stays where it was dropped unless
                    // isSwipeResetRequired is set.
                    if ((swipeOffset - downX) > triggerPoint && swipeListener != null) {
                        swipeOffset = 0;
                        Logger.log("Revamp:SwipeEventPosted +++++++");
                        swipeListener.onSwipeEvent();
                        if (isSwipeResetRequired) {
                            resetSwipeAnimation();
                        }
                    } else {
                        // Short drags, and any drag with no listener set, snap back.
                        resetSwipeAnimation();
                    }
                } else {
                    resetSwipeAnimation();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always snaps back without firing.
                resetSwipeAnimation();
                return true;
        }
        // Other actions are not handled here.
        return false;
    }

    public void setCornerRadius(float radius) {
        if (cardView != null) {
            cardView.setRadius(radius);
        }
    }

    public void setText(int resId) {
        swipeText.setText(resId);
    }
    public void setTextSize(float size) {
        if (swipeText != null) {
            swipeText.setTextSize(size);
        }
    }

    public void setOnSwipeListener(SwipeListener eventsListener) {
        this.swipeListener = eventsListener;
    }


    public void resetSwipeAnimation() {
        Logger.log("Revamp:resetSwipeAnimation");
        isSwiping = false;
        if (swipeAnimator != null && swipeAnimator.isRunning()) {
            // Listeners are removed first because cancel also delivers onAnimationEnd, which would
            // start the nudge's return leg.
            swipeAnimator.removeAllListeners();
            swipeAnimator.cancel();
        }

        // Before the first touch there is no captured margin to restore.
        if (swipeLayoutParams != null) {
            swipeLayoutParams.setMargins(initialLeftMargin, swipeLayoutParams.topMargin, swipeLayoutParams.rightMargin, swipeLayoutParams.bottomMargin);
            swipeContainer.setLayoutParams(swipeLayoutParams);
            swipeOffset = 0;
        }

    }

    public boolean isSwiping() {
        return isSwiping;
    }


    /**
     * When true, the handle snaps back right after the listener is called; when false it stays at
     * the dropped position.
     */
    public void setIsSwipeResetRequired(boolean isSwipeResetRequired) {
        this.isSwipeResetRequired = isSwipeResetRequired;
    }

    /** The swipe did its work: the handle stays where it was dropped. */
    public void completeSwipe() {
        // Only clears flags; the margin is left as is, and a later resetSwipeAnimation still
        // returns it to initialLeftMargin.
        isSwiping = false;
        isSwipeResetRequired = false;
    }
}
