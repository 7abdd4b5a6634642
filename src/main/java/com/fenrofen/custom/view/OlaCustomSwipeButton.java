/*
 * Implements a swipe-to-confirm bar in which the user drags a handle container to the right across
 * a text strip. A drag longer than 30 percent of the view's width fires SwipeListener.onSwipe
 * once. The constructor inflates the swipe_button layout and colours it from XML attributes, but
 * bike package or bike MP bookings force fixed colours, and the two colour setters keep those
 * unless a bike MP booking has been initiated. onTouchEvent moves the handle by changing the left
 * margin of its RelativeLayout params, which are captured on the first touch down, and resetSwipe
 * restores that margin and clears the completed flag. A tap outside the handle instead plays a
 * short forward-and-back hint animation of the same margin.
 */
package com.fenrofen.custom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import com.lorvinor.oladriver.R;


import app.util.BookingFlags;

public class OlaCustomSwipeButton extends LinearLayout {

    /**
     * disabled starts true, but updateEnabledState runs only from setDisabled, so the card stays
     * at full alpha until that setter is called.
     */
    private boolean resetRequired, swiping, disabled = true;
    private SwipeListener swipeListener;
    private final TextView textView;
    String text = "";
    int textBackgroundColor = 0xFF00FF00;
    int buttonColor = 0xFF00FF00;
    /**
     * lastTouchX is the x of the last applied move, or the touch-down x at the start of a drag;
     * initialMargin is the handle's left margin before any swipe.
     */
    int lastTouchX = 0, initialMargin;
    private CardView cardView;
    RelativeLayout.LayoutParams swipeParams;
    float touchDownX;
    int activePointerId;
    private RelativeLayout imageLayout, swipeContainer;
    ValueAnimator swipeAnimator;

    /**
     * Set when onSwipe fires and cleared only by resetSwipe, so one swipe cannot fire the listener
     * twice.
     */
    private boolean swipeCompleted;

    public OlaCustomSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OlaCustomSwipeButton, 0, 0);
        try {
            text = typedArray.getString(R.styleable.OlaCustomSwipeButton_swipeText);
            // The bike flags are read once here; XML colours are ignored for those bookings.
            if (BookingFlags.Companion.isBikePackage() || BookingFlags.Companion.isBikeMp()) {
                textBackgroundColor = 0xFF000000;
                buttonColor = ContextCompat.getColor(context, R.color.grey_5C);
            } else {
                textBackgroundColor = typedArray.getColor(R.styleable.OlaCustomSwipeButton_swipeTextBackgroundColor, textBackgroundColor);
                buttonColor = typedArray.getColor(R.styleable.OlaCustomSwipeButton_swipeButtonColor, buttonColor);
            }
        } finally {
            typedArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.swipe_button, null, false);
        imageLayout = v.findViewById(R.id.layout_img);
        imageLayout.setBackgroundColor(buttonColor);
        textView = v.findViewById(R.id.text_swipe);
        textView.setText(text);
        textView.setBackgroundColor(textBackgroundColor);
        swipeContainer = v.findViewById(R.id.img_swipe_container);
        cardView = v.findViewById(R.id.parent_card_view_swipe_button);
        v.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The inflated tree fills this LinearLayout's width and wraps its content height.
        addView(v);
    }

    private void animateSwipe(final boolean forward) {
        // Animates from 0 to the handle container's width, so one run shifts the margin by exactly
        // that width.
        swipeAnimator = ValueAnimator.ofFloat(0, swipeContainer.getWidth());
        swipeAnimator.setDuration(250);
        swipeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int previousValue = 0; // Use this to store the changes

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The float is truncated to int, and only the change since the previous frame is
                // applied; because previousValue accumulates those changes, a 120 px wide
                // container moves by exactly 120 px in total.
                int currentValue = (int) ((float) (valueAnimator.getAnimatedValue()));
                int deltaX = currentValue - previousValue;
                if (forward) {
                    swipeParams.setMargins(swipeParams.leftMargin + deltaX, swipeParams.topMargin,
                            swipeParams.rightMargin, swipeParams.bottomMargin);
                } else {
                    swipeParams.setMargins(swipeParams.leftMargin - deltaX, swipeParams.topMargin,
                            swipeParams.rightMargin, swipeParams.bottomMargin);
                }
                swipeContainer.setLayoutParams(swipeParams);
                previousValue = previousValue + deltaX;
            }
        });
        swipeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The forward run chains a backward run, so the hint ends with the handle back
                // where it started.
                if (forward) {
                    animateSwipe(false);
                }
            }
        });
        swipeAnimator.start();
    }

    /**
     * Only the card's alpha and clickability change; onTouchEvent does not read disabled. A
     * clickable card takes the whole gesture before onTouchEvent, so disabled makes it clickable.
     */
    private void updateEnabledState() {
        if (disabled) {
            cardView.setAlpha(.5f);
            cardView.setClickable(true);
        } else {
            cardView.setAlpha(1f);
            cardView.setClickable(false);
        }
    }

    public void resetSwipe() {
        swiping = false;
        if (swipeAnimator != null && swipeAnimator.isRunning()) {
            // Listeners are removed before cancel because cancel also reports onAnimationEnd,
            // which would otherwise start the return run.
            swipeAnimator.removeAllListeners();
            swipeAnimator.cancel();
        }
        // swipeParams stays null until the first touch down, and before that there is no margin to
        // restore.
        if (swipeParams != null) {
            swipeParams.setMargins(initialMargin, swipeParams.topMargin, swipeParams.rightMargin,
                    swipeParams.bottomMargin);
            swipeContainer.setLayoutParams(swipeParams);
            lastTouchX = 0;
        }
        swipeCompleted = false;
    }

    public void applyFont() {
        if(textView != null) {
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/gentona_book.ttf");
            textView.setTypeface(myTypeface);
        }
    }

    public void setButtonColor(int buttonColor, boolean bookingInitiated) {
        // Colours apply for any non-bike booking, and for bike MP only once bookingInitiated is
        // true; bike package bookings never change.
        if (!BookingFlags.Companion.isBikePackage()
                && (!BookingFlags.Companion.isBikeMp() || bookingInitiated)) {
            this.buttonColor = buttonColor;
            imageLayout.setBackgroundColor(buttonColor);
        }
    }

    public void setTextBackgroundColor(int textBackgroundColor, boolean bookingInitiated) {
        if (!BookingFlags.Companion.isBikePackage()
                && (!BookingFlags.Companion.isBikeMp() || bookingInitiated)) {
            this.textBackgroundColor = textBackgroundColor;
            textView.setBackgroundColor(textBackgroundColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = MotionEventCompat.getActionMasked(motionEvent);
        int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
        // For ACTION_MOVE the action index is 0, so pointerId is the first pointer's id.
        int pointerId = MotionEventCompat.getPointerId(motionEvent, actionIndex);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Captured on the first down only; initialMargin then stays the reset target for
                // the life of the view.
                if (swipeParams == null) {
                    swipeParams = (RelativeLayout.LayoutParams) swipeContainer.getLayoutParams();
                    initialMargin = swipeParams.leftMargin;
                }
                activePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
                touchDownX = MotionEventCompat.getX(motionEvent, actionIndex);
                float touchDownY = MotionEventCompat.getY(motionEvent, actionIndex);
                // A down inside the handle's bounds starts a drag and returns true so the rest of
                // the gesture arrives here.
                if (touchDownX > imageLayout.getLeft() && touchDownX < imageLayout.getRight()
                        && touchDownY > imageLayout.getTop() && touchDownY < imageLayout.getBottom()) {
                    // While the hint animation runs, touches are declined so the drag and the
                    // animation don't both move the margin.
                    if (swipeAnimator != null && swipeAnimator.isRunning()) {
                        return false;
                    }
                    lastTouchX = (int) touchDownX;
                    swiping = true;
                    return true;
                }
                if (swipeAnimator != null && swipeAnimator.isRunning()) {
                    return false;
                }
                // A down outside the handle plays the hint and returns false, so no further events
                // of that gesture reach this view.
                animateSwipe(true);
                return false;

            case MotionEvent.ACTION_MOVE:
                swiping = true;
                int touchX = (int) MotionEventCompat.getX(motionEvent, actionIndex);
                MotionEventCompat.getY(motionEvent, actionIndex);
                // lastTouchX holds the touch-down x at the start of a swipe, so the first move
                // shifts the margin by the finger's movement.
                int touchDiff = touchX - lastTouchX;
                if(pointerId==activePointerId){
                    // Any leftward movement ends the drag: the event is rewritten as ACTION_UP and
                    // handled again, so it is either accepted as a swipe or reset.
                    if (touchDiff < 0) {
                        motionEvent.setAction(MotionEvent.ACTION_UP);
                        onTouchEvent(motionEvent);
                        return false;
                    } else {
                        // Rightward movement adds the difference to the margin, e.g. a finger
                        // moving from x 150 to 190 shifts the handle 40 px.
                        swipeParams.setMargins(swipeParams.leftMargin + touchDiff, swipeParams.topMargin,
                                swipeParams.rightMargin, swipeParams.bottomMargin);
                        swipeContainer.setLayoutParams(swipeParams);
                        lastTouchX = touchX;
                    }
                } else {
                    // Movement reported for a different pointer also ends the drag.
                    motionEvent.setAction(MotionEvent.ACTION_UP);
                    onTouchEvent(motionEvent);
                }
                return true;
            case MotionEvent.ACTION_UP:
                swiping = false;
                if (pointerId == activePointerId) {
                    // getWidth() is the view's own width. With a width of 1000 px, the drag must
                    // exceed 300 px.
                    float widthPercentage = (3f / 10f);// 30 percent of the width
                    float swipePercentage = widthPercentage * getWidth();
                    // Uses lastTouchX from the last accepted move, not the x of the up event
                    // itself.
                    if (lastTouchX - touchDownX > swipePercentage) {
                        if (swipeListener != null && !swipeCompleted) {
                            swipeCompleted = true;
                            lastTouchX = 0;
                            swipeListener.onSwipe();
                            // Without a reset the handle stays where it was dropped and
                            // swipeCompleted stays true, so later swipes don't fire until
                            // resetSwipe is called.
                            if (resetRequired) {
                                resetSwipe();
                            }
                            return true;
                        } else {
                            // With no listener, or after a swipe has already fired, the handle
                            // just snaps back.
                            resetSwipe();
                        }
                    } else {
                        resetSwipe();
                    }
                } else {
                    resetSwipe();
                }
                // The break falls through to return true, so the up event counts as handled.
                break;
            case MotionEvent.ACTION_CANCEL:
                resetSwipe();
                break;
            default:
                return false;
        }
        return true;
    }

    public void setCornerRadius(float radius) {
        if(cardView != null) {
            cardView.setRadius(radius);
        }
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        updateEnabledState();
    }

    public void setTextSize(float size) {
        if(textView != null){
            textView.setTextSize(size);
        }
    }

    public void setmText(String text) {
        // Unlike setText(int), this also keeps the text field in sync with the label.
        this.text = text;
        this.textView.setText(text);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Always passes true whatever the child asks, so ancestors stop intercepting the current
        // gesture once any descendant makes this call.
        super.requestDisallowInterceptTouchEvent(true);

    }

    public void setIsSwipeResetRequired(boolean required) {
        // When true, the handle snaps back right after onSwipe fires.
        this.resetRequired = required;
    }

    public void setOnSwipeListener(SwipeListener swipeEvent) {
        this.swipeListener = swipeEvent;
    }

    public void setSwipeBtnTextAllCaps(boolean mode){
        this.textView.setAllCaps(mode);
    }

    public void setText(int textResId)
    {
        textView.setText(textResId);
    }
}
